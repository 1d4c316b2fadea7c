/*
 * Builds ViewPager pages of customer testimonials from a CustomerSay list. instantiateItem
 * inflates one page per entry, fills it with that entry's name and quote, attaches it to the
 * container and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes the same view. A page width of 0.90 makes each page take 90%
 * of the pager width, so the next page shows at the edge. Returning POSITION_NONE makes the pager
 * drop and rebuild every page on notifyDataSetChanged.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CustomerSay;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * getCount and instantiateItem both index this list by page position.
     */
    private List<CustomerSay> mCustomerSay;

    public SliderAdapter(Context mContext, List<CustomerSay> mCustomerSay) {
        this.mContext = mContext;
        this.mCustomerSay = mCustomerSay;
    }

    @Override
    public int getCount() {
        return mCustomerSay.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Change this to change Page's width
        return 0.90f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater= LayoutInflater.from(mContext);
        View view= inflater.inflate(R.layout.customer_say_layout,null);

        TextView name=view.findViewById(R.id.tv_customer_say);
        TextView says=view.findViewById(R.id.tv_customer);

        name.setText(mCustomerSay.get(position).getName());
        says.setText(mCustomerSay.get(position).getSays());
        container.addView(view);
        return  view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        return PagerAdapter.POSITION_NONE;
    }
}
