/*
 * Supplies a list of selected images to an AdapterView as a BaseAdapter, with one preview and a
 * close button for each image. getView reuses or inflates a row, binds a holder to it, tags the
 * close button with the row position, and loads the image path through Glide. A click on the close
 * button reports that tag to the listener set with setOnItemClickListener. The four-argument
 * constructor sets up edit mode: it stores the slug and listing images, creates a progress dialog
 * with a deleting message, and sets isEdit, but the rows shown still come from imageArrayList.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.models.Image;

import java.util.ArrayList;

public class ProductImageUploadAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Every item method reads this list; both constructors set it, and it is held by reference.
     */
    ArrayList<Image> imageArrayList;
    public static final int UPLOAD = 1;
    public static final int EDIT = 2;

    /**
     * OnClickListener
     */
    private ClickListener onClickListener;

    ArrayList<Image> imageList;
    ProgressDialog dialog;
    String slug = null;
    boolean isEdit = false;
    ArrayList<Listings.ListingImages> listingImages;

    public ProductImageUploadAdapter(ArrayList<Image> arrayList, Context c) {
        this.imageArrayList = arrayList;
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return imageArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift when earlier images are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.product_image_upload_preview, parent, false);
        }
        // A new holder is bound on every call, even for a reused row, so each call also sets a new
        // click listener on the close button.
        ViewHolder vh = new ViewHolder(convertView);

        // onClick reads this tag back, so a click reports the position from the row's latest bind,
        // not from its first one.
        vh.img_close.setTag(position);
        Glide.with(vh.image.getContext())
                .load(Utils.appendSchemaToUrl(imageArrayList.get(position).path))
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.image);


        return convertView;
    }

    /**
     * Uses RecyclerView.ViewHolder only for its constructor; this BaseAdapter never hands the
     * holder to a RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_recent_image)
        ImageView image;
        @BindView(R.id.img_close)
        ImageView img_close;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            img_close.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (onClickListener != null) {
                // The cast unboxes the Integer tag that getView set on the close button.
                onClickListener.onItemClick(v, ((int) v.getTag()));
            }
        }
    }


    public interface ClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sets onClick listener
     *
     * @param onClickListener Click Listener
     */

    public void setOnItemClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ProductImageUploadAdapter(ArrayList<Image> listingImages, Context c, String slug, ArrayList<Listings.ListingImages> lisitngImages) {
        // Fills imageList and listingImages, and also imageArrayList, which getCount, getItem
        // and getView read. It also turns on edit mode with a deleting-image progress dialog.
        this.imageList = listingImages;
        this.imageArrayList = listingImages;
        this.mContext = c;
        this.slug = slug;
        this.listingImages = lisitngImages;
        isEdit = true;
        // The dialog is only created and given its message here; it is not shown.
        dialog = new ProgressDialog(c);
        dialog.setMessage(c.getString(R.string.label_deleting_image));
    }
}
