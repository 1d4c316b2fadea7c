/*
 * Runs the image step of a car listing form. It loads the listing by slug through
 * ListingFormPresenter, fills a preview list from the listing's stored images, and lets the user
 * add more from the camera or a gallery picker, up to a limit the server supplies. Presenter
 * answers come back through the ListingFormView callbacks, which update the shared imageArrayList
 * that the preview adapter displays. When a SellYourCarEvent.ChangeToImageUploadActivity is posted
 * on the EventBus, the display order of image ids is packed into an ImageOrderObject and handed to
 * the host through FragmentChangeListener.
 */
package com.daltevel.mmcarsdb.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.activities.CustomAlbumSelectActivity;
import com.daltevel.mmcarsdb.adapter.ImageUploadPreviewAdapter;
import com.daltevel.mmcarsdb.events.SellYourCarEvent;
import com.daltevel.mmcarsdb.models.CreateListingImage;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.mvp.presenters.ListingFormPresenter;
import com.daltevel.mmcarsdb.mvp.views.ListingFormView;
import com.daltevel.mmcarsdb.util.NotificationHelper;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.activities.AlbumSelectActivity;
import com.sjd.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageUploadFragment extends Fragment implements ListingFormView {


    @BindView(R.id.rv_image)
    RecyclerView recyclerView;

    /**
     * Set from the host context in onAttach; it receives the order object when the image step
     * finishes.
     */
    FragmentChangeListener fragmentChangeListener;

    @BindView(R.id.fl_upload_image)
    FrameLayout flUploadImage;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.rl_choose_image)
    RelativeLayout rlChooseImage;

    @BindView(R.id.ll_count)
    LinearLayout llCount;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_limit)
    TextView tvLimit;

    @BindView(R.id.fl_upload_image_disable)
    FrameLayout flUploadImageDisable;

    /**
     * The same list instance is given to every ImageUploadPreviewAdapter built here. Changes must
     * be made on it in place and followed by a notify call, or the preview will not show them.
     */
    ArrayList<Image> imageArrayList;
    ImageUploadPreviewAdapter adapter;

    ListingFormPresenter listingFormPresenter;
    private ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;

    Listings.ListingsData listingsObj;
    /**
     * A null or empty slug means there is no listing to load; onViewCreated then skips all setup.
     */
    String slug = "";
    /**
     * Upper bound on images. It starts at 9 and is replaced by the count argument whenever
     * arguments exist; that is 0 when only a slug was passed, since getInt defaults to 0.
     * getImageNumber later replaces it with the server's limit.
     */
    int max = 9;
    DashboardFragment.CarType carType;

    CreateListingImage images;


    ArrayList<Image> imagesToUpload;

    private static final String ARG_SLUG = "slug";
    private static final String ARG_COUNT = "count";
    private static final String ARG_CARTYPE= "cartype";

    /**
     * Permission request codes. 2000 is also the gallery activity request code, which does not
     * clash because permission results and activity results arrive through separate callbacks.
     */
    private static final int PERMISSIONS_REQUEST_EXTERNAL_STORAGE_CAMERA = 2000;
    private static final int PERMISSIONS_REQUEST_EXTERNAL_STORAGE_GALLERY = 3000;
    public static final int ORDER_REQUEST_CODE = 4000;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why state travels in the argument bundle.
     */
    public ImageUploadFragment() {
    }

    public static ImageUploadFragment newInstance() {
        ImageUploadFragment fragment = new ImageUploadFragment();
        return fragment;
    }

    /**
     * ARG_COUNT is left unset here, so onCreate reads max as 0 for this overload.
     */
    public static ImageUploadFragment newInstance(String slug) {
        ImageUploadFragment fragment = new ImageUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SLUG, slug);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageUploadFragment newInstance(String slug, int count, DashboardFragment.CarType cartype) {
        ImageUploadFragment fragment = new ImageUploadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SLUG, slug);
        args.putInt(ARG_COUNT, count);
        args.putSerializable(ARG_CARTYPE, cartype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            slug = getArguments().getString(ARG_SLUG);
            max = getArguments().getInt(ARG_COUNT);
            carType = (DashboardFragment.CarType) getArguments().getSerializable(ARG_CARTYPE);
        }

        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //Make call to Listing Presenter
        listingFormPresenter = new ListingFormPresenter(this, getActivity().getApplicationContext());
        listingFormPresenter.onCreate();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_your_car_page_three, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        if (listingFormPresenter != null)
            listingFormPresenter.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentChangeListener; otherwise this cast throws
        // ClassCastException at attach time.
        fragmentChangeListener = (FragmentChangeListener) context;
    }

    /**
     * Delivered on the main thread. It rebuilds ids from the adapter's images in display order, so
     * images with ids 12 then 7 give ["12", "7"]. The order is passed on only when the adapter
     * reports it is finished, though ids is rebuilt either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlaceListLoadedEvent(SellYourCarEvent.ChangeToImageUploadActivity message) {
        ids = new ArrayList<>();

        for (Image image : adapter.getImages())
            ids.add(String.valueOf(image.id));

        if (adapter.isFinished())
            fragmentChangeListener.onDataPass(null, getOrderObject());
    }

    @Override
    public void getListing(Listings.ListingsData listingsObj) {
        this.listingsObj = listingsObj;
    }


    @Override
    public void getListingError(String msg) {
    }

    @Override
    public void getListingBySlug(Listings.ListingsData listingsObj) {
        // The progress dialog shown by fetchListing stays up here. It is dismissed when the
        // image-count request answers, in getImageNumber or getImageNumberError.
        this.listingsObj = listingsObj;
        getImageCount();
        showImages();
    }

    @Override
    public void getListingBySlugError(String msg) {
        // On failure the form continues with no stored images. listingsObj is cleared so
        // showImages builds an empty adapter, and the limit is still fetched.
        progressDialog.dismiss();
        this.listingsObj = null;
        getImageCount();
        showImages();
    }

    @Override
    public void createList(JsonElement arg) {
    }

    @Override
    public void createListError(HttpException e) {
    }

    @Override
    public void updateList(JsonElement arg) {
    }

    @Override
    public void updateListError(HttpException e) {
    }

    @Override
    public void getImageNumber(JsonElement arg) {
        // Expects a JSON object with an integer limit field: {"limit": 12} sets max to 12 and the
        // label to "/12". A response without limit makes get return null, and getAsInt then throws
        // NullPointerException.
        max = arg.getAsJsonObject().get("limit").getAsInt();
        progressDialog.dismiss();
        tv_desc.setText("Note : Maximum image upload limit is " + max + ". Maximum image size is 1MB.");
        tvLimit.setText("/" + max);
    }

    @Override
    public void getImageNumberError(String msg) {
        progressDialog.dismiss();
    }

    @Override
    public void orderImage(JsonElement arg) {
    }

    @Override
    public void orderImageError(String arg) {
    }

    @Override
    public void deletePhoto(JsonElement arg) {
        // Only closes the progress dialog. deleteImage already removed the image from the local
        // lists before this answer arrived.
        progressDialog.dismiss();
    }

    @Override
    public void deletePhotoError(String msg) {
        progressDialog.dismiss();
    }

    /**
     * Image ids as strings in display order. PlaceListLoadedEvent fills this list and
     * getOrderObject reads it.
     */
    ArrayList<String> ids = new ArrayList<>();
    View.OnClickListener imagePickerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The count is what the adapter shows, stored listing images included. At the limit
            // the picker is not opened; the error dialog appears instead and the upload button is
            // swapped for its disabled copy.
            if (adapter.getItemCount() < max)
                showImagePickerDialog();
            else {
                showErrorDialog();
                flUploadImage.setVisibility(View.GONE);
                flUploadImageDisable.setVisibility(View.VISIBLE);

            }
        }
    };

    private void showErrorDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("Image Limit Reached")
                .setMessage("Already Selected " + max + " images")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }


                })
                .show();
    }

    /**
     * Absolute path of the file the camera app was told to write. getCameraImage sets it, and it
     * is read when the camera result arrives under request code 2.
     */
    String path = null;

    private void getCameraImage() {
        String providerName = getContext().getPackageName() + ".fileprovider";
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The target is a new timestamped JPEG in the public DCIM folder,
        // CarsDB-<currentTimeMillis>.jpg, so each capture gets its own file name.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        file = new File(file, "CarsDB-" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        // When Utils.isAtLeast24Api() holds, the file is shared as a FileProvider content URI. Its
        // authority is the package name plus .fileprovider, which must match the provider declared
        // for the app. Otherwise a plain file URI is passed.
        if (Utils.isAtLeast24Api())
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), providerName, file));
        else
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));

        // The path is recorded before the permission check. If the camera only starts later from
        // onRequestPermissionsResult, that call re-enters this method and records a fresh file
        // name.
        path = file.getAbsolutePath();

        // On Android 13 and later READ_MEDIA_IMAGES is checked. Earlier versions check
        // WRITE_EXTERNAL_STORAGE and request it only when Utils.isMarshmallow() holds; if it is
        // neither granted nor requested, nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PERMISSIONS_REQUEST_EXTERNAL_STORAGE_CAMERA);
            } else startActivityForResult(cameraIntent, 2);

        } else {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Utils.isMarshmallow())
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_EXTERNAL_STORAGE_CAMERA);
            } else startActivityForResult(cameraIntent, 2);
        }
    }

    private void getGalleryImage() {
        Intent galleryIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            galleryIntent = new Intent(getContext(), CustomAlbumSelectActivity.class);
            // The picker's limit is the room left: max 9 with 4 images shown allows 5 more.
            // Android 13 and later use CustomAlbumSelectActivity, older versions the library's
            // AlbumSelectActivity.
            galleryIntent.putExtra("limit", max - imageArrayList.size());

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, PERMISSIONS_REQUEST_EXTERNAL_STORAGE_GALLERY);
            } else
                startActivityForResult(galleryIntent, 2000);

        } else {
            galleryIntent = new Intent(getContext(), AlbumSelectActivity.class);
            galleryIntent.putExtra("limit", max - imageArrayList.size());


            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Utils.isMarshmallow())
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_EXTERNAL_STORAGE_GALLERY);
            } else startActivityForResult(galleryIntent, 2000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // A granted result re-enters the same method, which now passes its permission check and
        // starts the camera or gallery. A denial or an empty result does nothing.
        if (requestCode == PERMISSIONS_REQUEST_EXTERNAL_STORAGE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getCameraImage();
            }
        } else if (requestCode == PERMISSIONS_REQUEST_EXTERNAL_STORAGE_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getGalleryImage();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a slug there is no listing to load, so setup stops after hiding the keyboard. No
        // adapter or lists are created and the picker button gets no click listener.
        hideKeyboard(getActivity(), getView());

        //image picker
        if (slug == null || slug.equals(""))
            return;
        else
            initData();

    }

    /**
     * Hides the soft keyboard for the window that holds view, so view must not be null.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * The progress dialog must be built before fetchListing shows it. The adapter made here
     * deletes only on the close icon and is never attached to the RecyclerView; setUpAdapter
     * replaces it once the listing answer arrives.
     */
    private void initData() {
        //set up Dialog
        setUpDialog();
        setUpMaxCount();


        flUploadImage.setOnClickListener(imagePickerListener);

        //fetch data form here
        fetchListing(slug);

        imageArrayList = new ArrayList<>();

        //set up imagesToUpload
        imagesToUpload = new ArrayList<>();

        adapter = new ImageUploadPreviewAdapter(slug, imageArrayList, getContext());
        adapter.setOnItemClickListener(new ImageUploadPreviewAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {

                if (v.getId() == R.id.img_close)
                    deleteImage(v, position, id);
            }
        });
    }

    /**
     * Sends the delete request first, then removes the item locally without waiting for the
     * answer, and re-enables the upload button when below the limit. For a loaded listing, the
     * stored entry at that position is removed only while the stored list holds at least as many
     * entries as imageArrayList. With 3 stored and 2 newly picked, 3 < 5, so only imageArrayList
     * changes.
     */
    private void deleteImage(View v, int position, long id) {
        progressDialog.show();
        // The adapter's long id is narrowed to int for the presenter.
        deleteImage((int) id);
        if (listingsObj == null) {
            imageArrayList.remove(position);
            adapter.notifyDataSetChanged();
            tvLimit.setText("/" + max);
            tvCount.setText(String.valueOf(imageArrayList.size()));
        } else {
            if (listingsObj.images.size() >= imageArrayList.size())
                listingsObj.images.remove(position);

            imageArrayList.remove(position);
            adapter.notifyDataSetChanged();
            tvLimit.setText("/" + max);
            tvCount.setText(String.valueOf(imageArrayList.size()));
        }
        if (imageArrayList.size() < max) {
            flUploadImage.setVisibility(View.VISIBLE);
            flUploadImageDisable.setVisibility(View.GONE);
        }
    }

    private void setUpDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.label_loading));
    }

    /**
     * A max of 0, as when only a slug was passed, leaves the note text unchanged.
     */
    private void setUpMaxCount() {
        if (max != 0)
            tv_desc.setText("Note : Maximum image upload limit is " + max + ". Maximum image size is 1MB.");
    }

    private void fetchListing(String slug) {
        NotificationHelper helper = new NotificationHelper(getContext());
        helper.cancelNoti();

        progressDialog.show();
        listingFormPresenter.getListingBySlug(slug);
    }

    /**
     * Builds a fresh adapter over imageArrayList and attaches it. The four-argument constructor
     * also receives the listing's stored images when there are any. Unlike the adapter from
     * initData, any item click here is treated as a delete.
     */
    private void setUpAdapter(Listings.ListingsData obj) {
        setUpRecyclerView();

        if (obj != null) {
            if (obj.images.size() > 0)
                adapter = new ImageUploadPreviewAdapter(imageArrayList, getActivity(), slug, obj.images);
            else
                adapter = new ImageUploadPreviewAdapter(slug, imageArrayList, getActivity());

        } else if (obj == null) {
            adapter = new ImageUploadPreviewAdapter(slug, imageArrayList, getActivity());
        }

        adapter.setOnItemClickListener(new ImageUploadPreviewAdapter.ClickListener() {
            @Override
            public void onItemClick(View v, int position, long id) {
                deleteImage(v, position, id);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void setUpRecyclerView() {
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getImageCount() {
        listingFormPresenter.getImageCount();
    }

    public void deleteImage(int id) {
        listingFormPresenter.deletePhoto(slug, id);
    }


    public void reloadAndUpdateData(String slug) {
        this.slug = slug;
        // Re-runs the full setup for a new slug: a new dialog, new empty lists and adapter, and a
        // fresh fetch. Images picked so far drop out of the preview.
        initData();
    }


    public void showImagePickerDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme).create();
        View layoutInflater = LayoutInflater.from(getContext()).inflate(R.layout.layout_take_photo, null);
        dialog.setTitle("Image Upload");
        dialog.setView(layoutInflater);
        dialog.show();
        LinearLayout llTakePhoto = (LinearLayout) layoutInflater.findViewById(R.id.ll_take_photo);
        LinearLayout llChoosePhoto = (LinearLayout) layoutInflater.findViewById(R.id.ll_choose_photo);
        llTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraImage();
                dialog.dismiss();
            }
        });
        llChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGalleryImage();
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the adapter first, then appends each stored image as an Image with its id, a
     * timestamp name and the large URL. The adapter sees them through the shared list on the final
     * notify. With stored images the empty-state box is hidden and the counter shown, so 4 stored
     * images read "4" over "/max".
     */
    public void showImages() {
        rlChooseImage.setVisibility(View.VISIBLE);

        tvLimit.setText("/" + max);


        if (listingsObj != null) {
            setUpAdapter(listingsObj);
            if (listingsObj.images.size() == 0)
                rlChooseImage.setVisibility(View.VISIBLE);
            else {
                rlChooseImage.setVisibility(View.GONE);

                for (int i = 0; i < listingsObj.images.size(); i++) {
                    imageArrayList.add(new Image(listingsObj.images.get(i).id, String.valueOf(System.currentTimeMillis()), listingsObj.images.get(i).large, false));
                }

                llCount.setVisibility(View.VISIBLE);
            }
        } else if (listingsObj == null) {
            setUpAdapter(null);
            if (imageArrayList.size() == 0)
                rlChooseImage.setVisibility(View.VISIBLE);
        }


        adapter.notifyDataSetChanged();
        tvCount.setText(String.valueOf(imageArrayList.size()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled camera or picker changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                // Request code 2000 is the gallery picker, which returns the chosen images as a
                // parcelable list under "images". They are appended after any images already
                // shown.
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                imageArrayList.addAll(images);
                rlChooseImage.setVisibility(View.GONE);
                adapter.isEdit = false;
                adapter.notifyDataSetChanged();
                rlChooseImage.setVisibility(View.GONE);
                llCount.setVisibility(View.VISIBLE);

                tvLimit.setText("/" + max);
                tvCount.setText(String.valueOf(imageArrayList.size()));

                for (Image image : images) {
                    Listings.ListingImages imgs = new Listings().new ListingImages();
                    imgs.id = imagesToUpload.indexOf(image);
                }

                // Equality disables the upload button once the count reaches max, for example 9 of
                // 9.
                if (max == imageArrayList.size()) {
                    flUploadImage.setVisibility(View.GONE);
                    flUploadImageDisable.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 2) {
                Listings.ListingImages imgs;
                // Request code 2 is the camera. The new image has id 0 because it has no server id
                // yet, and it points at the path chosen in getCameraImage.
                Image image = new Image(0, "camera_image", path, false);
                imageArrayList.add(image);
                rlChooseImage.setVisibility(View.GONE);
                adapter.isEdit = false;
                adapter.notifyDataSetChanged();
                rlChooseImage.setVisibility(View.GONE);
                llCount.setVisibility(View.VISIBLE);

                tvLimit.setText("/" + max);
                tvCount.setText(String.valueOf(imageArrayList.size()));

                imgs = new Listings().new ListingImages();
                imgs.id = imagesToUpload.size() - 1;
                if (max == imageArrayList.size()) {
                    flUploadImage.setVisibility(View.GONE);
                    flUploadImageDisable.setVisibility(View.VISIBLE);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Built only when a listing is loaded: it pairs the listing id with the ids order as a String
     * array. With no listing the result is null.
     */
    @NonNull
    private ImageOrderObject getOrderObject() {
        ImageOrderObject imageOrderObject = null;

        if (listingsObj != null) {
            String[] array = new String[ids.size()];
            array = ids.toArray(array);
            imageOrderObject = new ImageOrderObject();
            imageOrderObject.used_car_listing_id = listingsObj.id;
            imageOrderObject.order = array;
        }
        return imageOrderObject;
    }


}
