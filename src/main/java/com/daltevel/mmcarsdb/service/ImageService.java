/*
 * Uploads a listing's picked images one at a time, showing progress and the outcome in a
 * notification. onHandleIntent queues the images and starts the first upload. Each success records
 * the path, takes the next image from the queue and uploads it, and checkFinished reports success
 * once every image is recorded. On an upload error, checkImagesCount asks the server how many
 * images it holds, then retries the same image or moves on, and reports failure when the shared
 * tryCount reaches 10. The queue, the uploaded list and the counters are fields that all of these
 * callbacks change.
 */
package com.daltevel.mmcarsdb.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.CreateListingImage;
import com.daltevel.mmcarsdb.models.ImageUploadResponse;
import com.daltevel.mmcarsdb.util.CompressBitmap;
import com.daltevel.mmcarsdb.util.DisposableUtil;
import com.daltevel.mmcarsdb.util.NotificationHelper;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;
import com.sjd.multipleimageselect.models.Image;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class ImageService extends IntentService {

    public static final String SLUG = "slug";
    public static final String URI = "uri";
    public static final String ARG_PRODUCT = "MarketplaceProduct";
    /**
     * Only this type value starts uploading. With any other type the slug is registered but no
     * image is sent.
     */
    public static final String ARG_LISTING = "UsedCarListing";

    /**
     * Identifies the listing on the server and is used by the upload, the count query and the
     * outcome notifications.
     */
    String slug = null;
    ArrayList<Image> imageArrayList;
    Queue<Image> imageQueue;
    /**
     * Paths the server has confirmed. Its size is compared with the server's images_count and with
     * the total to detect completion.
     */
    ArrayList<String> imageUploaded;
    CreateListingImage images;
    NotificationHelper notificationHelper;
    /**
     * Index used in the uploaded file name. It grows only when a new image is taken from the
     * queue, so a retry reuses the same name.
     */
    int runUploadCount = 0;
    /**
     * One counter for the whole batch. It is not reset per image, so errors on different images
     * and failed count queries add up together.
     */
    int tryCount = 0;
    String type = "";

    public ImageService() {
        super("ImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        imageArrayList = intent.getParcelableArrayListExtra(URI);
        slug = intent.getStringExtra(SLUG);
        type = intent.getStringExtra("type");
        notificationHelper = new NotificationHelper(getBaseContext());

        // Add service into persist manager
        PrefUtils.getInstance(getBaseContext()).addToServicesInProgress(slug);

        // Copied into a separate queue so that polling leaves imageArrayList intact, since that
        // list stays the total for progress and completion.
        imageQueue = new LinkedList<>(imageArrayList);
        images = new CreateListingImage();
        imageUploaded = new ArrayList<>();
        // The first image goes out with index 0. If the list is empty, poll returns null and no
        // notification or upload happens.
        Image image = imageQueue.poll();
        if (image != null) {
            if (type.equals(ARG_LISTING)) {
                notificationHelper.createNotification();
                uploadListingImage(image, runUploadCount);
            }
        }
    }

    /**
     * Compresses one image to base64 and posts it as the listing's single image payload; for
     * example, imageIndex 2 names the file image2.jpeg. The shared images object is overwritten on
     * each call. Only one upload is in flight at a time, because each next call starts from a
     * callback of the previous one.
     */
    protected void uploadListingImage(Image image, int imageIndex) {

        CompressBitmap compressBitmap = new CompressBitmap(image.path);
        String base64 = compressBitmap.getBase64Image();

        CreateListingImage.CreateListingImageObject images_1 = images.new CreateListingImageObject();
        images_1.image = base64;
        images_1.original_filename = "image" + imageIndex + ".jpeg";
        images_1.content_type = "image/jpeg";
        images.image = images_1;

        CompositeDisposable compositeDisposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();

        new MMCarsDBService.Implementation();
        MMCarsDBService service1 = MMCarsDBService.Implementation.getAuthorized(getBaseContext());

        compositeDisposable.add(service1.uploadPhoto(slug, images)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<ImageUploadResponse>() {
                    @Override
                    public void onNext(ImageUploadResponse listResponse) {
                        // Progress is computed before the current image is added, using integer
                        // division. With 4 images, the first success shows 0*100/4 = 0% and the
                        // third shows 2*100/4 = 50%.
                        notificationHelper.progressUpdate(imageUploaded.size() * 100 / imageArrayList.size());
                        notificationHelper.textUpdate(imageUploaded.size(), imageArrayList.size());
                        imageUploaded.add(image.path);
                        Image nextImage = imageQueue.poll();
                        if (nextImage != null) {
                            runUploadCount++;
                            uploadListingImage(nextImage, runUploadCount);
                        }
                        // Runs after the next upload is started. When the queue was empty, the
                        // uploaded size now equals the total and success is shown.
                        checkFinished();
                        DisposableUtil.destroyDisposable(compositeDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The count check waits 5 seconds before asking what the server actually received
                        checkImagesCount(image);
                        DisposableUtil.destroyDisposable(compositeDisposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Settles an upload error by comparing the server's images_count with the local confirmed
     * count after a delay of 5 seconds. With 2 confirmed, a server count of 2 means the image is
     * missing and it is sent again. A count of 3 means it arrived, so it is recorded and the next
     * image starts. A smaller count matches neither branch, so the callback only disposes.
     */
    private void checkImagesCount(Image image) {

        CompositeDisposable compositeDisposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();

        new MMCarsDBService.Implementation();
        // This query uses Implementation.get(), while the upload uses getAuthorized.
        MMCarsDBService service1 = MMCarsDBService.Implementation.get();

        compositeDisposable.add(service1.getImagesCount(slug)
                .delaySubscription(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement result) {
                        int imageCount = result.getAsJsonObject().get("images_count").getAsInt();
                        if (imageCount == imageUploaded.size()) {
                            // The image did not reach the server: retry it, up to 10 times
                            tryCount++;
                            // Once failure is shown, no further upload or query is started for
                            // this batch.
                            if (tryCount == 10) {
                                notificationHelper.failure(slug);
                            } else {
                                if (type.equals(ARG_LISTING)) {
                                    // A retry passes the unchanged runUploadCount, so the re-sent
                                    // file keeps its earlier name.
                                    uploadListingImage(image, runUploadCount);
                                }
                            }
                        } else if (imageCount > imageUploaded.size()) {
                            // The image reached the server despite the error: go on with the next one
                            imageUploaded.add(image.path);

                            Image nextImage = imageQueue.poll();
                            if (nextImage != null) {
                                runUploadCount++;
                                if (type.equals(ARG_LISTING)) {
                                    uploadListingImage(nextImage, runUploadCount);
                                }
                            }
                            // Completion is checked here as well, because a recovered final image
                            // never reaches the success path of uploadListingImage.
                            checkFinished();
                        }
                        DisposableUtil.destroyDisposable(compositeDisposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed count query is repeated after the delay, drawing on the same 10 attempts.
                        tryCount++;
                        if (tryCount == 10) {
                            notificationHelper.failure(slug);
                        } else {
                            checkImagesCount(image);
                        }
                        DisposableUtil.destroyDisposable(compositeDisposable);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void checkFinished() {
        if (imageUploaded.size() == imageArrayList.size()) {
            notificationHelper.success(slug);
        }
    }
}
