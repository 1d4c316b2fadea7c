/*
 * Fills each row of a navigation menu list from a NavMenuItem. getView reuses or inflates a row
 * view and keeps its child views in a ViewHolder stored as the view's tag. ViewHolder.setItem then
 * pushes the item's title, icon, arrow, divider and notification count into those views.
 * mMenuItems is the list handed to ArrayAdapter, and getCount and getView read it directly while
 * getId goes through getItem.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.NavMenuItem;

import java.util.List;

public class MenuAdapter extends ArrayAdapter<NavMenuItem> {

    private Context context;
    List<NavMenuItem> mMenuItems;

    public MenuAdapter(Context context, int resourceId, List<NavMenuItem> menuItems){

        super(context,resourceId,menuItems);
        this.mMenuItems = menuItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    /**
     * Returns the id of the item at pos through ArrayAdapter's getItem, so pos must lie between 0
     * and getCount() - 1.
     */
    public int getId(int pos) {
        return getItem(pos).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder as its tag, so inflation and the
        // findViewById lookups happen only for new rows; the tag read below relies on this.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing parent with attachToRoot false lets the row take the parent's layout params
            // while the list adds the view itself.
            convertView = inflater.inflate(R.layout.layout_menu_item,parent, false);
            // The lookups follow the constructor's parameter order: icon, title, arrow, divider,
            // then notification count.
            ViewHolder holder = new ViewHolder(
                    (ImageView) convertView.findViewById(R.id.img_icon),
                    (TextView) convertView.findViewById(R.id.tv_title),
                    (ImageView) convertView.findViewById(R.id.img_arr),
                    (TextView) convertView.findViewById(R.id.tv_divider),
                    (TextView) convertView.findViewById(R.id.txt_noti_count)
            );
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // setItem rewrites every view on each bind, so nothing from the row's previous item
        // survives reuse.
        NavMenuItem menuItem = mMenuItems.get(position);
        holder.setItem(menuItem);
        return convertView;
    }

    //ViewHolder to alleviate calls to findViewById
    static class ViewHolder {

        private TextView tv_name;
        private ImageView img_icon;
        private ImageView img_arr;
        private TextView tv_divider;
        private TextView txt_noti;

        public ViewHolder(ImageView img_icon ,TextView tv_name, ImageView img_arr,TextView tv_divider,TextView txt_noti) {

            this.tv_name = tv_name;
            this.img_icon = img_icon;
            this.img_arr = img_arr;
            this.tv_divider = tv_divider;
            this.txt_noti = txt_noti;
        }

        private void setArrVisibility(boolean isVisible){
            if(isVisible) {
                img_arr.setVisibility(View.VISIBLE);
                tv_divider.setVisibility(View.VISIBLE);
            }
            else {
                img_arr.setVisibility(View.GONE);
                tv_divider.setVisibility(View.GONE);
            }
        }
        private void setDividerVisibility(boolean isVisible){
            tv_divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        private void setIcon(int img_res) {
            // A resource id of zero or below hides the icon, so an item with icon 0 shows only its
            // title and other views.
            if(img_res>0) {
                img_icon.setVisibility(View.VISIBLE);
                img_icon.setImageResource(img_res);
            }
            else
                img_icon.setVisibility(View.GONE);

        }

        private void setNotiCount(int count){
            // The count is turned into a string first because setText with an int would look the
            // number up as a string resource.
            txt_noti.setText(String.valueOf(count));
        }
        private void setNotiCountVisibility(boolean isVisible){
            if(isVisible)
                txt_noti.setVisibility(View.VISIBLE);
            else
                txt_noti.setVisibility(View.GONE);
        }

        private void setText(String text) {
            tv_name.setText(text);

        }

        public void setItem(NavMenuItem item){
            setText(item.title);
            setIcon(item.icon);
            setArrVisibility(item.isArrVisible);
            // setArrVisibility also sets the divider, so this call must come after it. The divider
            // then follows isDividerVisible alone: an item with the arrow shown and
            // isDividerVisible false gets an arrow and no divider.
            setDividerVisibility(item.isDividerVisible);
            setNotiCountVisibility(item.isNotiCountVisible);
            setNotiCount(item.notiCount);
        }


    }
}
