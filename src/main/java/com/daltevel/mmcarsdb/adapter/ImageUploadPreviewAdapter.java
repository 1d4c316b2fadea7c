/*
 * Shows a list of picked images as rows and uploads images to a listing on the server when their
 * rows are first bound. Binding starts an upload through UploadImageProgress. It compresses the
 * file to a Base64 JPEG, posts it under slug and, on the main thread, stores the returned id on
 * the Image and enables the row's controls again. The counter finished rises for each started
 * upload and falls for each answer. isFinished reports when it is zero and then disposes the
 * shared CompositeDisposable. The up control moves an image to the front, where row 0 is labelled
 * as the cover. The close control passes the row's position and image id to ClickListener.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.CreateListingImage;
import com.daltevel.mmcarsdb.models.ImageUploadResponse;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.CompressBitmap;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.models.Image;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class ImageUploadPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int UPLOAD = 1;
    public static final int EDIT = 2;

    private ClickListener onClickListener;
    private Context mContext;
    ArrayList<Image> imageList;
    ArrayList<Image> imageArrayList;
    private LayoutInflater inflater;
    public boolean isEdit = false;
    /**
     * Images already stored for the listing: rows at positions below its size count as stored and
     * are not uploaded, e.g. with two stored images only positions 2 and up are sent.
     */
    ArrayList<Listings.ListingImages> listingImages;

    /**
     * Identifies the listing that uploadPhoto sends every image to.
     */
    String slug;
    CreateListingImage images;
    ProgressDialog dialog;

    /**
     * Uploads started but not yet answered: onBindViewHolder adds one per Image sent, and onNext
     * or onError takes one away, all on the main thread.
     */
    int finished = 0;

    /**
     * Holds the subscriptions of all uploads; uploadListingImage creates it when it is null or
     * already disposed, so uploads begun after isFinished get a fresh one.
     */
    CompositeDisposable disposable = null;

    /**
     * Compares Images by identity, so rebinding a row after scrolling or notifyDataSetChanged does
     * not send the same object twice, while two distinct but equal Images are each sent.
     */
    private final Set<Image> uploadStarted = Collections.newSetFromMap(new IdentityHashMap<Image, Boolean>());

    /**
     * Returns the list passed to the constructor in its current order, including moves made by the
     * up control and ids set by onNext.
     */
    public ArrayList<Image> getImages() {
        return imageArrayList;
    }

    @Override
    public int getItemCount() {
        return imageArrayList.size();
    }

    /**
     * Returns true only when no upload is pending, disposing all subscriptions at that point; this
     * also holds before any row has been bound.
     */
    public boolean isFinished(){
        if(finished == 0) {
            DisposableUtil.destroyDisposable(disposable);
            return true;
        }
        return false;
    }

    /**
     * Row holder that handles clicks on its own close and up controls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_recent_image)
        ImageView image;
        @BindView(R.id.img_close)
        ImageView img_close;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_cover)
        TextView tvCover;
        @BindView(R.id.tv_up)
        ImageView tvUp;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            img_close.setOnClickListener(this);
            tvUp.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The position comes from the close view's tag set in onBindViewHolder, and the id
                // reported is that of the Image at that index.
                case R.id.img_close:
                    if (onClickListener != null)
                        onClickListener.onItemClick(v, (int) v.getTag(), imageArrayList.get((int)v.getTag()).id);
                    break;
                case R.id.tv_up:
                    if(getAdapterPosition()==RecyclerView.NO_POSITION)
                        break;
                    if(getAdapterPosition()<0) {
                        for(int i = getAdapterPosition();i<0;i = i+1){
                            Collections.swap(imageArrayList,i,i+1);
                        }
                    }
                    else{
                        // move the tapped image to the front so it becomes the cover
                        for(int i = getAdapterPosition();i>0;i = i-1){
                            // For position 3 the swaps (3,2), (2,1), (1,0) carry the image to
                            // index 0 and shift the ones before it back by one, so [A,B,C,D]
                            // becomes [D,A,B,C].
                            Collections.swap(imageArrayList,i,i-1);
                        }
                    }
                    // With isEdit set, later binds start no uploads and hide the progress bars;
                    // notifyDataSetChanged rebinds every row so names, tags, cover label and up
                    // controls follow the new order.
                    isEdit = true;
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.img_close.setTag(position);
            // The thumbnail comes from the image path after Utils.appendSchemaToUrl, with the
            // placeholder shown while loading and on error.
            Glide.with(viewHolder.image.getContext()).load(Utils.appendSchemaToUrl(imageArrayList.get(position).path))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.image);

            // Names are 1-based and follow the current order: position 0 shows IMG_1.jpeg.
            String index = String.valueOf(position+1);

            viewHolder.tvName.setText("IMG_"+index+".jpeg");
            viewHolder.img_close.setTag(position);
            viewHolder.tvUp.setTag(position);
            // Row 0 is the cover, so it shows the cover label and hides the up control; every
            // other row shows up instead.
            if(position !=0){
                viewHolder.tvUp.setVisibility(View.VISIBLE);
                viewHolder.tvCover.setVisibility(View.GONE);
            }else {
                viewHolder.tvUp.setVisibility(View.GONE);
                viewHolder.tvCover.setVisibility(View.VISIBLE);
            }

            // images beyond the already stored listing images still need to be uploaded
            if(!isEdit && (listingImages!=null && position >=listingImages.size()||listingImages==null)
                    && !uploadStarted.contains(imageArrayList.get(position))){
                // The row's controls stay disabled until onNext re-enables them. After an error
                // only the close control is enabled again.
                viewHolder.img_close.setEnabled(false);
                viewHolder.tvUp.setEnabled(false);
                // The callbacks change these holder views rather than views tied to the image, so
                // if the holder has been rebound to another position by then, that row's controls
                // are the ones updated.
                UploadImageProgress uploadImageProgress = new UploadImageProgress(viewHolder.progressBar,viewHolder.img_close,viewHolder.tvUp);
                uploadImageProgress.uploadListingImage(imageArrayList.get(position),position);
                // Once recorded, later binds of this Image take the else branch and show a full
                // bar even while its upload is still running.
                uploadStarted.add(imageArrayList.get(position));
                // Counted once per Image, matching the single decrement in onNext or onError.
                finished++;

            } else {
                // Stored images, uploads already started and every row in edit mode get a full
                // determinate bar; in edit mode the bar is also hidden.
                viewHolder.progressBar.setIndeterminate(false);
                viewHolder.progressBar.setProgress(100);
                if(isEdit)
                    viewHolder.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_upload_preview, parent, false);
        return new ViewHolder(view);

    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.onClickListener = mItemClickListener;
    }

    /**
     * Receives close clicks with the tagged row position and the id of the Image at that index.
     */
    public interface ClickListener {
        public void onItemClick(View v, int position,long id);
    }

    /**
     * Upload mode: isEdit is false and listingImages null, so each Image is uploaded the first
     * time its row is bound.
     */
    public ImageUploadPreviewAdapter(String slug, ArrayList<Image> imageArrayList, Context mContext) {
        this.imageArrayList = imageArrayList;
        this.mContext = mContext;
        this.slug = slug;
        images = new CreateListingImage();

    }

    /**
     * Edit mode: isEdit is true, so binding uploads nothing until a caller sets it back to false.
     * Only positions at or beyond listingImages.size() are then sent. The dialog gets the deleting
     * message here but is not shown.
     */
    public ImageUploadPreviewAdapter(ArrayList<Image> imageArrayList, Context mContext,String slug,ArrayList<Listings.ListingImages> listingImages) {
        this.imageArrayList = imageArrayList;
        this.mContext = mContext;
        this.slug = slug;
        this.listingImages = listingImages;
        images = new CreateListingImage();
        isEdit = true;
        dialog = new ProgressDialog(mContext);
        dialog.setMessage(mContext.getString(R.string.label_deleting_image));
    }


    /**
     * Holds one row's progress bar and controls for the length of a single upload.
     */
    public class UploadImageProgress{
        ProgressBar progressBar;
        ImageView iv_close;
        ImageView tvUp;


        public UploadImageProgress(ProgressBar progressBar,ImageView iv_close,ImageView tvUp){
            this.progressBar = progressBar;
            this.iv_close = iv_close;
            this.tvUp = tvUp;
        }
        /**
         * index is the bind position, so the image at position 0 is sent as image0.jpeg while its
         * row shows IMG_1.jpeg.
         */
        public void uploadListingImage(Image image, int index){
            // Compression and Base64 encoding run at once on the calling thread, which is the bind
            // on the main thread.
            String imageString = new CompressBitmap(image.path).getBase64Image();
            CreateListingImage images = new CreateListingImage();
            CreateListingImage.CreateListingImageObject imageObject = images.new CreateListingImageObject();
            imageObject.image = imageString;
            imageObject.original_filename = "image"+index+".jpeg";
            imageObject.content_type = "image/jpeg";
            // Each upload sends its own request object holding only this image.
            images.image = imageObject;
            if(disposable == null || disposable.isDisposed())
                disposable = DisposableUtil.createDisposable();
            Utils.permitThreadPolicy();
            // The request runs on the io scheduler and its callbacks on the main thread, so the
            // view changes and the counter updates in them happen on the UI thread.
            disposable.add(new MMCarsDBService.Implementation().getAuthorized(mContext).uploadPhoto(slug,images)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<ImageUploadResponse>() {
                        @Override
                        public void onNext(ImageUploadResponse singleListingResponse) {
                            // Storing the server id on the Image lets a later close click report
                            // it through ClickListener.
                            image.id = singleListingResponse.image.id;
                            iv_close.setEnabled(true);
                            tvUp.setEnabled(true);
                            progressBar.setIndeterminate(false);
                            progressBar.setProgress(100);
                            finished--;

                        }
                        @Override
                        public void onError(Throwable e) {
                            // Errors also count as answered, so that isFinished can reach zero.
                            // The user is told, and can remove the photo that was not stored.
                            Toast.makeText(mContext, R.string.api_default_err, Toast.LENGTH_SHORT).show();
                            iv_close.setEnabled(true);
                            finished--;
                        }
                        @Override
                        public void onComplete() {
                        }
                    }));
        }

    }

}
