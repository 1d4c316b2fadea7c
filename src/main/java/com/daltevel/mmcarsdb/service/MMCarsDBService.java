/*
 * Declares the app's REST calls as Retrofit methods, most returning RxJava2 Observables and a few
 * reference-data lookups returning Calls, and builds the clients that run them in the nested
 * Implementation class. A caller picks a factory: get and getAuthorized build a client on
 * Constant.getEndPoint() whose interceptor signs each request, getGhostApi uses the ghost endpoint
 * with a header-only interceptor, and getNewApi_2023 uses a third base URL with no interceptor.
 * Factories write the static flag and context before the signing interceptor is added, because it
 * reads them then, and both interceptors share static scratch fields under a lock on
 * Implementation.
 */
package com.daltevel.mmcarsdb.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonElement;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.data.BuildType;
import com.daltevel.mmcarsdb.data.Colors;
import com.daltevel.mmcarsdb.data.Inspector;
import com.daltevel.mmcarsdb.data.Locations;
import com.daltevel.mmcarsdb.data.Manufacturers;
import com.daltevel.mmcarsdb.data.Models;
import com.daltevel.mmcarsdb.models.AmiInfo;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;
import com.daltevel.mmcarsdb.models.BrandNewModel;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.models.BumpPriceAndOtherInfo;
import com.daltevel.mmcarsdb.models.CarDetailInfo;
import com.daltevel.mmcarsdb.models.ChangePassword;
import com.daltevel.mmcarsdb.models.CreateListingImage;
import com.daltevel.mmcarsdb.models.CreditOrder;
import com.daltevel.mmcarsdb.models.CreditPackage;
import com.daltevel.mmcarsdb.models.CreditTransaction;
import com.daltevel.mmcarsdb.models.DealerReview;
import com.daltevel.mmcarsdb.models.DealerSubscribe;
import com.daltevel.mmcarsdb.models.Dealers;
import com.daltevel.mmcarsdb.models.DirectoryCategory;
import com.daltevel.mmcarsdb.models.DirectoryEntry;
import com.daltevel.mmcarsdb.models.EditProfile;
import com.daltevel.mmcarsdb.models.HotCarsModel;
import com.daltevel.mmcarsdb.models.ImageOrderObject;
import com.daltevel.mmcarsdb.models.ImageUploadResponse;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.models.Login;
import com.daltevel.mmcarsdb.models.MyDealerReview;
import com.daltevel.mmcarsdb.models.News;
import com.daltevel.mmcarsdb.models.NewsTag;
import com.daltevel.mmcarsdb.models.NotificationResultListModel;
import com.daltevel.mmcarsdb.models.NotificationToken;
import com.daltevel.mmcarsdb.models.Orders;
import com.daltevel.mmcarsdb.models.PopularSearchModel;
import com.daltevel.mmcarsdb.models.PremiumAssist;
import com.daltevel.mmcarsdb.models.PremiumObject;
import com.daltevel.mmcarsdb.models.ProductDetail;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.models.Register;
import com.daltevel.mmcarsdb.models.ReportObject;
import com.daltevel.mmcarsdb.models.RequestVerificationCodeModel;
import com.daltevel.mmcarsdb.models.ResetPassword;
import com.daltevel.mmcarsdb.models.Reviews;
import com.daltevel.mmcarsdb.models.SaveSearch;
import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.models.StatsModel;
import com.daltevel.mmcarsdb.models.TestDrive;
import com.daltevel.mmcarsdb.models.UsedCarListings;
import com.daltevel.mmcarsdb.models.UserName;
import com.daltevel.mmcarsdb.models.VerifyPhoneNumberModel;
import com.daltevel.mmcarsdb.models.VersionObject;
import com.daltevel.mmcarsdb.util.ApiSecurity;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.Observable;

import java.io.IOException;
import java.security.SignatureException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MMCarsDBService {

    /**
     * The server reply comes back as an untyped JsonElement for the caller to read; the same holds
     * for every method below declared with JsonElement.
     */
    @GET("images/limit")
    Observable<JsonElement> getImageNumber ();

    @DELETE("logout.json")
    Observable<JsonElement> getLogout ();

    /**
     * The language code goes out as lang; a null language leaves the parameter out, since Retrofit
     * skips null query values.
     */
    @GET("values")
    Observable<BumpPriceAndOtherInfo> getBumpPriceAndOtherInfo
            (@Query("lang") String language);

    /**
     * Unlike most methods here this returns a Retrofit Call, which the caller runs itself with
     * execute or enqueue; the five lookups below do the same, each decoding into the nested
     * request wrapper of its data class.
     */
    @GET("locations.json")
    Call<Locations.LocationsRequest> getLocations ();

    @GET("manufacturers.json")
    Call<Manufacturers.ManufacutrerRequest> getManufacturers ();

    @GET("colors.json")
    Call<Colors.ColorsRequest> getColors ();

    @GET("models.json")
    Call<Models.ModelRequest> getModels ();

    @GET("inspectors.json")
    Call<Inspector.InspectorRequest> getInspector ();

    @GET("build_types.json")
    Call<BuildType.BuildTypeRequest> getBuildTypes ();

    @GET("app/version.json")
    Observable<VersionObject> getVersion ();

    /**
     * Eight methods share the car_listings.json path: this one, the four others that take a set
     * value, the two getListings overloads and getSimilarModel. They differ only in the query
     * parameters they send. Here page and limit are ints and always sent, while a null set or seed
     * is dropped.
     */
    @GET("car_listings.json")
    Observable<Listings> getFeatureCarsListing (@Query("page") int page,
                                                @Query("set") String set,
                                                @Query("limit") int limit,
                                                @Query("seed") String random_limit
    );

    @GET("car_listings/count.json")
    Observable<JsonElement> getListingCount ();

    /**
     * Only page and set are sent, so the set value the caller passes is what tells these four
     * calls apart on the wire.
     */
    @GET("car_listings.json")
    Observable<Listings> getTopspotListing (@Query("page") int page,
                                            @Query("set") String top_spot);

    @GET("car_listings.json")
    Observable<Listings> getPremiumDealersListings (@Query("page") int page,
                                            @Query("set") String premium_dealer_listing);

    @GET("car_listings.json")
    Observable<Listings> getPremiumListings (@Query("page") int page,
                                             @Query("set") String premium);

    @GET("car_listings.json")
    Observable<Listings> getPremiumAssistListings (@Query("page") int page,
                                             @Query("set") String premium_assist);

    /**
     * Java overloads: this form sends only page, the next adds the q search string; both decode
     * into Listings.
     */
    @GET("car_listings.json")
    Observable<Listings> getListings (@Query("page") int page);

    @GET("car_listings.json")
    Observable<Listings> getListings (@Query("q") String query,
                                      @Query("page") int page);

    /**
     * Retrofit URL-encodes the slug before inserting it into the path, and the reply decodes into
     * the nested ListingsData type rather than the Listings page wrapper.
     */
    @GET("car_listings/{slug}.json")
    Observable<Listings.ListingsData> getListing (@Path("slug") String slug);

    /**
     * The Gson converter turns the UsedCarListings object into the JSON body, which the signing
     * interceptor then reads and hashes for Content-MD5 and the signature.
     */
    @Headers("Content-Type:application/json")
    @POST("car_listings.json")
    Observable<JsonElement> createList (@Body UsedCarListings listingInfo);

    /**
     * The {slug} segment takes an int here, written into the path as its decimal text, so 42 gives
     * car_listings/42.json.
     */
    @Headers("Content-Type:application/json")
    @PUT("car_listings/{slug}.json")
    Observable<JsonElement> updateListing (@Path("slug") int slug,
                                          @Body UsedCarListings listingInfo);

    @GET("dashboard.json")
    Observable<Listings> userDashboard (@Query("scope") String scope,
                                        @Query("page") int page);

    /**
     * POST with no body; the listing id in the path is the only input.
     */
    @POST("car_listings/{slug}/impressions.json")
    Observable<JsonElement> incrementListingImpression (@Path("slug") int slug);

    /**
     * Both values travel in the query string of a POST with no body, and since the signed request
     * URI keeps the query, they are covered by the signature.
     */
    @POST("leads.json")
    Observable<JsonElement> incrementListingLead (@Query("leadable_id") int leadable_id,
                                                  @Query("leadable_type") String type);

    /**
     * Same path as showListing below; the HTTP method alone picks the action, DELETE here and POST
     * there.
     */
    @DELETE("car_listings/{slug}/visibility.json")
    Observable<JsonElement> hideListing (@Path("slug") int slug);

    @POST("car_listings/{slug}/visibility.json")
    Observable<JsonElement> showListing (@Path("slug") int slug);

    /**
     * The float is written into the query through its string form, so 12.5f is sent as
     * selling_price_in_lakh=12.5.
     */
    @POST("car_listings/{id}/sale.json")
    Observable<JsonElement> markAsSold (@Path("id") int id,
                                        @Query("selling_price_in_lakh") float selling_price);

    /**
     * This path has no .json suffix; both the path segment and the scope query feed the signed
     * URI.
     */
    @GET("car_listings/{slug}/stats")
    Observable<StatsModel> getStatsData (@Path("slug") String slug,
                                         @Query("scope") String scope);

    /**
     * The Java parameter is named slug but the annotation binds it to {id}; Retrofit goes by the
     * annotation, not the parameter name.
     */
    @PUT("car_listings/{id}/bump.json")
    Observable<JsonElement> bumpListing (@Path("id") int slug);

    /**
     * The String parameter named id fills {slug}, while premium_duration and payment_method go in
     * the query of a PUT with no body.
     */
    @PUT("car_listings/{slug}/upgrade.json")
    Observable<PremiumObject> upgrade (@Path("slug") String id,
                                       @Query("premium_duration") int premium_duration,
                                       @Query("payment_method") String payment_method);

    @PUT("car_listings/{slug}/upgrade_dealer_listing.json")
    Observable<PremiumObject> upgradeDealerListing (@Path("slug") String id);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of
     * appending it to the base URL's path, so the URL becomes the host plus /v2/orders.json; the
     * signing interceptor still finds its /v2/ marker in it.
     */
    @POST("/v2/orders.json")
    Observable<PremiumObject> upgradeListingOrder (@Query("slug") String id,
                                              @Query("order_type") String premium_assist,
                                              @Query("payment_method") String paymentMethod);

    @Headers("Content-Type:application/json")
    @POST("dealers/subscribe.json")
    Observable<JsonElement> dealerSubscriber (@Body DealerSubscribe value);

    /**
     * All ids travel as one ids query value, in whatever joined form the caller builds.
     */
    @GET("car_listings/positions.json")
    Observable<JsonElement> getCarPositions (@Query("ids") String ids);

    /**
     * The int listing id fills {id} and the new order goes as a JSON body built from
     * ImageOrderObject.
     */
    @Headers("Content-Type:application/json")
    @PUT("car_listings/{id}/images/order.json")
    Observable<JsonElement> orderImage (@Path("id") int id,
                                        @Body ImageOrderObject value);

    @GET("car_listings/{slug}/images/count.json")
    Observable<JsonElement> getImagesCount (@Path("slug") String carId);

    /**
     * The image goes inside the CreateListingImage JSON body, not as a multipart part, so the
     * signing interceptor reads its whole content into a string to compute the MD5.
     */
    @Headers("Content-Type:application/json")
    @POST("car_listings/{slug}/images.json")
    Observable<ImageUploadResponse> uploadPhoto (@Path("slug") String carId,
                                                 @Body CreateListingImage listingImage);

    /**
     * Two path values: the listing key as text and the image id as an int.
     */
    @DELETE("car_listings/{slug}/images/{id}.json")
    Observable<JsonElement> deletePhoto (@Path("slug") String carId,
                                         @Path("id") int imageId);

    @GET("profile.json")
    Observable<Profile> getProfile ();

    @Headers("Content-Type:application/json")
    @PUT("profile.json")
    Observable<JsonElement> editProfile (@Body EditProfile editProfile);

    /**
     * PATCH with the locale only in the query string and no body.
     */
    @PATCH("profile/set_locale")
    Observable<JsonElement> setProfileLocale (@Query("locale") String locale);

    /**
     * Three query values; a null q or seed is left out by Retrofit, while page, an int, is always
     * sent.
     */
    @GET("dealers")
    Observable<Dealers> getDealers (@Query("page") int page,
                                    @Query("q") String q,
                                    @Query("seed") String seed);

    @GET("dealers/{username}.json")
    Observable<Profile> getDealerProfile (@Path("username") String username);

    @GET("dealers/{name}/cars.json")
    Observable<Listings> getDealerCars (@Path("name") String name,
                                        @Query("page") int page);

    @GET("saved_searches.json")
    Observable<SaveSearch> getSaveSearch (@Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("saved_searches.json")
    Observable<JsonElement> addToSaveSearch (@Body SearchQuery searchQuery);

    /**
     * Same SearchQuery body as addToSaveSearch; the id in the path picks which saved search this
     * PUT targets.
     */
    @Headers("Content-Type:application/json")
    @PUT("saved_searches/{id}.json")
    Observable<JsonElement> updateSaveSearch (@Path("id") int id,
                                              @Body SearchQuery searchQuery);

    @GET("popular_searches.json")
    Observable<PopularSearchModel> getPopularSearch ();

    @DELETE("saved_searches/{id}.json")
    Observable<JsonElement> deleteSaveSearch (@Path("id") int id);

    @GET("directory/categories.json")
    Observable<DirectoryCategory> getDirectoryCategories ();

    /**
     * category is an int placed in the path, page goes in the query.
     */
    @GET("directory/categories/{category}/entries.json")
    Observable<DirectoryEntry> getDirectoryEntries (@Path("category") int category,
                                                    @Query("page") int page);

    /**
     * Reviews are read under reviewee/{id}; addDealerReview, getMyReview and editMyReview below
     * use the deeper review.json path under the same id.
     */
    @GET("reviewee/{id}.json")
    Observable<Reviews> getDealerReview (@Path("id") int id,
                                         @Query("page") int page);

    @GET("credit_package.json")
    Observable<CreditPackage> getCreditPackages ();

    @GET("credit_transaction.json")
    Observable<CreditTransaction> getCreditTransactions (@Query("page") int page);

    @Headers("Content-Type:application/json")
    @POST("credit.json")
    Observable<PremiumObject> makePayment (@Body CreditOrder creditOrder);

    @Headers("Content-Type:application/json")
    @POST("reports.json")
    Observable<JsonElement> makeReport (@Body ReportObject reportObject);

    /**
     * The key is a query parameter the caller supplies on each call, not a header added by an
     * interceptor; getNewsByTag below hits the same path with an added filter value.
     */
    @GET("content/posts")
    Observable<News> getNews (@Query("key") String apiKey,
                              @Query("page") int page);

    @GET("content/tags")
    Observable<NewsTag> getAllNewsTag (@Query("key") String apiKey,
                                       @Query("page") int page);

    @GET("content/posts")
    Observable<News> getNewsByTag (@Query("key") String apiKey,
                                   @Query("page") int page,
                                   @Query("filter") String slugName);

    /**
     * The licence number goes in the query, URL-encoded by Retrofit, and the reply decodes into
     * CarDetailInfo.
     */
    @GET("used_car_listings/check_licence_number.json")
    Observable<CarDetailInfo> getCarInfoFromPlateCheck (@Query("licence_number") String licenceNumber);

    @Headers("Content-Type:application/json")
    @POST("validates_username.json")
    Observable<JsonElement> validateUserName (@Body UserName userName);

    /**
     * login and register both decode into Login.LoginResponse; phoneRegister below sends the same
     * Register body to a different path.
     */
    @Headers("Content-Type:application/json")
    @POST("login.json")
    Observable<Login.LoginResponse> login (@Body Login login);

    @Headers("Content-Type:application/json")
    @POST("register.json")
    Observable<Login.LoginResponse> register (@Body Register register);

    @Headers("Content-Type:application/json")
    @POST("phone_number/register")
    Observable<Login.LoginResponse> phoneRegister (@Body Register register);

    @Headers("Content-Type:application/json")
    @POST("reset_password.json")
    Observable<JsonElement> resetPassword (@Body ResetPassword resetPassword);

    /**
     * phoneResetPassword and phoneResetPasswordToken share this path and a ResetPassword body;
     * only PUT versus POST tells them apart.
     */
    @Headers("Content-Type:application/json")
    @PUT("phone_number/reset-password")
    Observable<JsonElement> phoneResetPassword (@Body ResetPassword resetPassword);

    @Headers("Content-Type:application/json")
    @POST("phone_number/reset-password")
    Observable<JsonElement> phoneResetPasswordToken (@Body ResetPassword resetPassword);

    @Headers("Content-Type:application/json")
    @PUT("change_password.json")
    Observable<JsonElement> changePassword (@Body ChangePassword changePassword);

    /**
     * getSavedCars and checkSavedCars share this path; checkSavedCars sends only instead of page
     * and gets raw JSON back.
     */
    @GET("saved_cars.json")
    Observable<Listings> getSavedCars (@Query("page") int page);

    /**
     * The car id goes in the query of a POST with no body, while removeFromSavedCars below puts it
     * in the path.
     */
    @POST("saved_cars.json")
    Observable<JsonElement> addToSavedCars (@Query("id") int id);

    @DELETE("saved_cars/{id}.json")
    Observable<JsonElement> removeFromSavedCars (@Path("id") int id);

    @GET("saved_cars.json")
    Observable<JsonElement> checkSavedCars (@Query("only") String id);

    @Headers("Content-Type:application/json")
    @POST("ami.json")
    Observable<JsonElement> sendAmiInfo (@Body AmiInfo amiInfo);

    @Headers("Content-Type:application/json")
    @POST("premium_assist/subscribe")
    Observable<JsonElement> sendPremiumAssistInfo (@Body PremiumAssist premiumAssist);

    @Headers("Content-Type:application/json")
    @POST("test_drive/leads")
    Observable<JsonElement> sendTestDriveInfo (@Body TestDrive testDrive);

    @Headers("Content-Type:application/json")
    @POST("reviewee/{id}/review.json")
    Observable<JsonElement> addDealerReview (@Path("id") int id,
                                             @Body DealerReview review);

    @GET("reviewee/{id}/review.json")
    Observable<MyDealerReview> getMyReview (@Path("id") int id);

    @Headers("Content-Type:application/json")
    @PUT("reviewee/{id}/review.json")
    Observable<JsonElement> editMyReview (@Path("id") int id,
                                          @Body DealerReview review);

    /**
     * Sends only the q value, with no page, on the shared car_listings.json path.
     */
    @GET("car_listings.json")
    Observable<Listings> getSimilarModel (@Query("q") String model);

    @GET("orders.json")
    Observable<Orders> getOrders (@Query("page") int page);

    @GET("orders/{id}.json")
    Observable<JsonElement> getOrder (@Path("id") int id);

    @GET("products")
    Observable<ProductDetail> getProductPrice ();

    /**
     * Same NotificationToken body and path as updateNotificationToken; POST here, PUT there.
     */
    @Headers("Content-Type:application/json")
    @POST("notifications/tokens")
    Observable<JsonElement> sendNotificationToken (@Body NotificationToken notificationToken);

    @Headers("Content-Type:application/json")
    @PUT("notifications/tokens")
    Observable<JsonElement> updateNotificationToken (@Body NotificationToken notificationToken);

    /**
     * getNotiByCreatedAt and getFirstTenNotificaiton share this path; the first adds less_than as
     * an int, the second sends no query at all.
     */
    @GET("users/notifications")
    Observable<NotificationResultListModel> getNotiByCreatedAt (@Query("less_than") int less_than);

    @GET("users/notifications")
    Observable<NotificationResultListModel> getFirstTenNotificaiton ();

    @GET("users/notifications/total_unread")
    Observable<JsonElement> getNotiTotalUnread ();

    @GET("notifications.json")
    Observable<JsonElement> checkNotification ();

    @GET("orders/dealer_listing_limit.json")
    Observable<JsonElement> getDealerListingLimit ();

    @Headers("Content-Type:application/json")
    @PUT("profile/update_phone_number")
    Observable<JsonElement> updatePhoneNumber (@Body EditProfile editProfile);

    /**
     * The path segment is named timestamp but is filled from the int createdAt argument.
     */
    @PUT("users/notifications/{timestamp}/read")
    Observable<JsonElement> readNotification (@Path("timestamp") int createdAt);

    @PUT("users/notifications/mark_all_as_read")
    Observable<JsonElement> markAllRead ();

    @Headers("Content-Type:application/json")
    @POST("phone_number/request_code")
    Observable<JsonElement> getVerificationCode (@Body RequestVerificationCodeModel numberModel);

    @Headers("Content-Type:application/json")
    @POST("phone_number/verify_code")
    Observable<JsonElement> verifyPhoneNumber (@Body VerifyPhoneNumberModel numberModel);

    @GET("brand_new/manufacturers")
    Observable<BrandNewManufacturers> getBrandNewManufacturer ();

    @GET("brand_new/featured")
    Observable<BrandNewModels> getBrandNewFeaturedModels ();

    @GET("brand_new/hot_deals")
    Observable<BrandNewModels> getTestDriveOfferdModels ();

    /**
     * getBrandNewModels and getBrandNewModelswithSlug share this path; one fills {id} from an int,
     * the other from a String, and Retrofit writes either as text.
     */
    @GET("brand_new/manufacturers/{id}/models")
    Observable<BrandNewModels> getBrandNewModels (
            @Path("id") int id);

    @GET("brand_new/manufacturers/{id}/models")
    Observable<BrandNewModels> getBrandNewModelswithSlug (
            @Path("id") String id
    );

    /**
     * getBrandNewModel and getBrandNewModelInCompare share this path; the compare form adds
     * spec_categories as an int query value.
     */
    @GET("brand_new/models/{slug}")
    Observable<BrandNewModel> getBrandNewModel (
            @Path("slug") String id);

    @GET("brand_new/compare")
    Observable<HotCarsModel> getBrandNewHotCar ();

    @GET("brand_new/models/{slug}")
    Observable<BrandNewModel> getBrandNewModelInCompare (
            @Path("slug") String id,
            @Query("spec_categories") int configuration
    );

    /**
     * The three impression calls are POSTs with no body; the key comes from the path alone, a
     * String here and an int in the other two.
     */
    @POST("brand_new/models/{slug}/impressions")
    Observable<JsonElement> incrementModelsImpression (@Path("slug") String slug);

    @POST("brand_new/manufacturers/{id}/impressions")
    Observable<JsonElement> incrementManufacturersImpression (@Path("id") int id);

    @POST("brand_new/dealers/{id}/impressions")
    Observable<JsonElement> incrementDealersImpression (@Path("id") int id);

    /**
     * Static factories that build a new OkHttp client and Retrofit instance on every call and
     * return a generated implementation of the interface; nothing is cached, so each returned
     * service has its own client.
     */
    class Implementation {
        /**
         * Every call to get, getAuthorized or getNewApi_2023 overwrites mAuthorizationNeeded and
         * mContext; the signing interceptor copies them when its client is built. The remaining
         * fields are per-request scratch values that each interception overwrites.
         */
        static String current_date;
        static int endIndex;
        static Boolean mAuthorizationNeeded;
        static Context mContext;
        static String md5_hash;
        static Request newRequest;
        static OkHttpClient.Builder okhttpBuilder;
        /**
         * Holds the URL text from the first /v2/ to the end, query string included, which is
         * signed as part of the canonical string.
         */
        static String req_uri;
        static Request request;
        static String signature = "";
        static int startIndex;

        /**
         * Writes the request body into an okio Buffer and reads it back as UTF-8 text for hashing.
         * A null body gives the empty string, and an IOException while writing gives a fixed
         * message instead, so the MD5 is then taken over that message.
         */
        public static String bodyToString (RequestBody body) {
            try {
                Buffer buffer = new Buffer();
                if (body != null) {
                    body.writeTo(buffer);
                    return buffer.readUtf8();
                }
                return "";
            } catch (IOException e) {
                return "did not work";
            }
        }

        /**
         * Passes Boolean.FALSE with a null context; the context is never read on this path,
         * because the interceptor reads it only in the authorized branch.
         */
        public static MMCarsDBService get () {
            return get(Boolean.FALSE, null);
        }

        /**
         * The interceptor keeps this context and uses it on each request to look up the stored
         * email and token through PrefUtils.
         */
        public static MMCarsDBService getAuthorized (Context context) {
            return get(Boolean.TRUE, context);
        }

        public static MMCarsDBService getGhostApi () {
            return getRetrofitBuilderForGhost().create(MMCarsDBService.class);
        }

        /**
         * The flag and context are written to the shared statics by the builder, so they replace
         * whatever an earlier factory call left there.
         */
        public static MMCarsDBService getNewApi_2023 (Boolean authorizationNeeded, Context context) {
            return getRetrofitBuilderForNew_2023(authorizationNeeded, context).create(MMCarsDBService.class);
        }

        /**
         * Order matters: the static flag and context are written first, then a new static builder
         * is created and setUpRequestData adds the interceptor, which copies those two fields as
         * it is added. Replacing okhttpBuilder on each call keeps interceptors from earlier calls
         * off this client.
         */
        static Retrofit getRetrofitBuilder (Boolean mAuthorizationNeeded, Context mContext) {
            Implementation.mAuthorizationNeeded = mAuthorizationNeeded;
            Implementation.mContext = mContext;
            okhttpBuilder = new OkHttpClient.Builder();
            setUpRequestData();
            OkHttpClient client = okhttpBuilder.build();
            // Gson turns bodies and replies into the model classes and the RxJava2 adapter lets
            // methods return Observable; methods returning Call need no adapter.
            return new Retrofit.Builder().baseUrl(Constant.getEndPoint())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
        }

        /**
         * Same steps as getRetrofitBuilder, but the static flag and context are left untouched
         * because the ghost interceptor reads neither.
         */
        static Retrofit getRetrofitBuilderForGhost () {
            okhttpBuilder = new OkHttpClient.Builder();
            setUpRequestDataForGhost();
            OkHttpClient client = okhttpBuilder.build();
            return new Retrofit.Builder().baseUrl(Constant.getEndPointForGhost())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
        }

        /**
         * No interceptor is added, so requests from this client carry no signature or login
         * headers.
         */
        static Retrofit getRetrofitBuilderForNew_2023 (Boolean mAuthorizationNeeded, Context mContext) {
            Implementation.mAuthorizationNeeded = mAuthorizationNeeded;
            Implementation.mContext = mContext;
            okhttpBuilder = new OkHttpClient.Builder();
            OkHttpClient client = okhttpBuilder.build();
            // Same converter and adapter as the other builders, so the interface's Observable and
            // Call methods work unchanged against this third base URL.
            return new Retrofit.Builder().baseUrl(Constant.getEndPointForNewApi_2023())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).build();
        }

        // Signs every request with an APIAuth HMAC header and, when needed, the user's login token.
        // Each client keeps the flag and context it was built with, and requests running at the
        // same time are signed one after the other, as the shared fields below hold one request.
        public static void setUpRequestData () {
            // Copying into final locals here, before the anonymous class is created, binds each
            // client to the values at build time; reading the statics inside intercept would pick
            // up whatever the latest factory call wrote.
            final Boolean authorizationNeeded = Implementation.mAuthorizationNeeded;
            final Context context = Implementation.mContext;
            okhttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept (Interceptor.Chain chain) throws IOException {
                    Request signed;
                    // The lock covers every write to the shared static scratch fields, so two
                    // requests cannot interleave their URI, date, hash and signature.
                    synchronized (Implementation.class) {
                    Implementation.request = chain.request();
                    String url = String.valueOf(Implementation.request.url());
                    // The signed URI runs from the first /v2/ to the end of the URL, query
                    // included: a URL ending in /v2/car_listings.json?page=2 gives
                    // /v2/car_listings.json?page=2. Every URL sent through this client must
                    // contain /v2/, since indexOf returns -1 otherwise and substring(-1) throws.
                    Implementation.startIndex = url.indexOf("/v2/");
                    Implementation.endIndex = url.length() - 1;
                    Implementation.req_uri = url.substring(Implementation.startIndex);
                    // The same date string goes into both the canonical string and the DATE
                    // header, so both come from this one call.
                    Implementation.current_date = Utils.getHttpDate();
                    Implementation.signature = "";
                    // Starts from the empty-body hash constant and is replaced only when the
                    // request has a body, so requests without a body sign with the constant.
                    Implementation.md5_hash = Constant.EMPTY_MD5_HASH;
                    if (Implementation.request.body() != null) {
                        // The body is read to text and then hashed; the same hash value is later
                        // sent as the Content-MD5 header.
                        Implementation.md5_hash = ApiSecurity.computeMD5Hash(
                                Implementation.bodyToString(Implementation.request.body()));
                    }
                    // Canonical string: method, content type, body MD5, request URI, date
                    String canonical = String.format("%s,%s,%s,%s,%s", Implementation.request.method(),
                            "application/json", Implementation.md5_hash, Implementation.req_uri,
                            Implementation.current_date);
                    try {
                        // HMAC over the canonical string with the secret from Constant; on
                        // SignatureException the trace is printed and signature stays empty, so
                        // the Authorization header then ends with a bare colon.
                        Implementation.signature = ApiSecurity.hmacDigest1(canonical, Constant.getSecretKey());
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    }
                    PackageInfo packageInfo;
                    try {
                        packageInfo = MMCDBApp.getContext().getPackageManager()
                                .getPackageInfo(MMCDBApp.getContext().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        packageInfo = null;
                    }
                    // Joins package name, Android, versionName and versionCode with hyphens:
                    // versionName 1.2 with versionCode 12 gives the package name followed by
                    // -Android-1.2-12.
                    String userAgent = String.format("%s-%s-%s-%s", MMCDBApp.getContext().getPackageName(),
                            "Android", packageInfo.versionName, Integer.valueOf(packageInfo.versionCode));
                    // Unboxes the captured Boolean; get passes FALSE and getAuthorized TRUE, which
                    // select the two branches.
                    if (!authorizationNeeded) {
                        // header replaces any value already present, so the Content-Type from a
                        // method's @Headers annotation is overwritten with the same value; method
                        // and body pass through unchanged.
                        Implementation.newRequest = Implementation.request.newBuilder()
                                .header("User-Agent", userAgent)
                                .header("Content-Type", "application/json")
                                .header("Content-MD5", Implementation.md5_hash)
                                .header("DATE", Implementation.current_date)
                                .header("Authorization", String.format("%s%s:%s", "APIAuth ",
                                        Constant.getAccessId(), Implementation.signature))
                                .method(Implementation.request.method(), Implementation.request.body())
                                .build();
                    } else if (authorizationNeeded) {
                        // Email and token are read from PrefUtils on every request rather than
                        // when the client is built, so values stored after a login are used by the
                        // next request.
                        String email = PrefUtils.getInstance(context).getEmail();
                        String auth = PrefUtils.getInstance(context).getAuth();
                        Implementation.newRequest = Implementation.request.newBuilder()
                                .header("User-Agent", userAgent)
                                .header("Content-Type", "application/json")
                                .header("Content-MD5", Implementation.md5_hash)
                                .header("DATE", Implementation.current_date)
                                .header("Authorization", String.format("%s%s:%s", "APIAuth ",
                                        Constant.getAccessId(), Implementation.signature))
                                .header("X-User-Login", email)
                                .header("X-User-Token", auth)
                                .method(Implementation.request.method(), Implementation.request.body())
                                .build();
                    }
                    // Copied into a local before the lock is released, because the static
                    // newRequest can be overwritten by another request as soon as the block ends.
                    signed = Implementation.newRequest;
                    }
                    // proceed runs outside the synchronized block, so only the signing step is
                    // serialized and the network calls themselves can run in parallel.
                    return chain.proceed(signed);
                }
            });
        }

        // Computes a signature but only sends the Content-Type header to the ghost endpoint.
        public static void setUpRequestDataForGhost () {
            okhttpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept (Interceptor.Chain chain) throws IOException {
                    Request ghost;
                    synchronized (Implementation.class) {
                    Implementation.request = chain.request();
                    String url = String.valueOf(Implementation.request.url());
                    // The ghost base URL must also contain /v2/, as the same substring step runs
                    // here.
                    Implementation.startIndex = url.indexOf("/v2/");
                    Implementation.endIndex = url.length() - 1;
                    Implementation.req_uri = url.substring(Implementation.startIndex);
                    Implementation.current_date = Utils.getHttpDate();
                    Implementation.signature = "";
                    Implementation.md5_hash = Constant.EMPTY_MD5_HASH;
                    // Four fields, without the HTTP method, and the MD5 is always the empty-body
                    // constant here because no body is hashed.
                    String canonical = String.format("%s,%s,%s,%s", "application/json",
                            Implementation.md5_hash, Implementation.req_uri, Implementation.current_date);
                    try {
                        Implementation.signature = ApiSecurity.hmacDigest1(canonical, Constant.getSecretKey());
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    }
                    try {
                        MMCDBApp.getContext().getPackageManager()
                                .getPackageInfo(MMCDBApp.getContext().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Implementation.newRequest = Implementation.request.newBuilder()
                            .header("Content-Type", "application/json")
                            .method(Implementation.request.method(), Implementation.request.body())
                            .build();
                    ghost = Implementation.newRequest;
                    }
                    // As in the signing interceptor, the request is taken out of the lock before
                    // proceed, so network calls are not serialized.
                    return chain.proceed(ghost);
                }
            });
        }

        /**
         * Shared entry point for get and getAuthorized: builds a new Retrofit instance with the
         * signing client and lets it generate the interface implementation.
         */
        public static MMCarsDBService get (Boolean authorizationNeeded, Context context) {
            return getRetrofitBuilder(authorizationNeeded, context).create(MMCarsDBService.class);
        }
    }
}
