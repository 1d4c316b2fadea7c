/*
 * Builds the seller block of a listing screen from a Listings.ListingsData: the seller name and
 * avatar, a masked main number, masked other numbers behind a drop-down, and, for premium dealers,
 * a rating and a link to their cars. setListingData, and optionally setViewDealerVisible, must be
 * called before getView, which inflates the layout, fills it and attaches the click listeners.
 * Tapping a number opens a dialog to call it, copy it, or save the car for later, which needs a
 * login. Dialogs, calls and activity launches all use the context given to the constructor.
 */
package com.daltevel.mmcarsdb.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.ui.DealerCarsActivity;
import com.daltevel.mmcarsdb.ui.LoginActivity;
import com.daltevel.mmcarsdb.util.CircleTransform;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.SavedCarsUtils;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class SellerInfoViewSection {

    private TextView tv_user_name;
    private ImageView img_user, img_drop_down;
    private RatingBar rb_drealer_rating;
    private Button btn_view_dealer, btn_call_phone;
    private Listings.ListingsData mListingData;
    private RelativeLayout rl_dealer;

    private SavedCarsUtils mSavedCarsUtils;

    /**
     * mAlert holds the latest first-level dialog, either the single-number dialog or the list of
     * other numbers. mAlertDialog holds the per-number dialog opened from that list.
     */
    private AlertDialog mAlert, mAlertDialog;

    private final int PERMISSIONS_REQUEST_CALL_PHONE = 1000;

    private Context mCtx;

    /**
     * Masked copies of user.other_numbers in the same order, so a list position also indexes the
     * unmasked array.
     */
    private ArrayList<String> spinner_numbers;

    /**
     * False by default, so the view-dealer button stays hidden unless setViewDealerVisible(true)
     * runs before getView.
     */
    private boolean isViewDealerVisible = false;

    /**
     * Only stores the context; nothing is inflated until getView.
     */
    public SellerInfoViewSection(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Glide.with rejects an activity that is destroyed, so loads are skipped for destroyed or
     * finishing activities. Below API 17 the check is skipped because Activity.isDestroyed is not
     * available there. A null context gives false, and any non-activity context gives true.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    public View getView() {

        LayoutInflater inflater = LayoutInflater.from(mCtx);

        // Inflated without a parent, so layout params on the root of section_seller_info are not
        // applied here.
        View v = inflater.inflate(R.layout.section_seller_info, null);

        tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
        btn_call_phone = (Button) v.findViewById(R.id.btn_call_phone);
        img_user = (ImageView) v.findViewById(R.id.img_user);
        rb_drealer_rating = (RatingBar) v.findViewById(R.id.rb_drealer_rating);
        btn_view_dealer = (Button) v.findViewById(R.id.btn_view_dealer);
        img_drop_down = (ImageView) v.findViewById(R.id.img_drop_down);
        rl_dealer = (RelativeLayout) v.findViewById(R.id.rl_dealer);

        // Created on each getView call; the Call Later buttons use it to save the listing id.
        mSavedCarsUtils = new SavedCarsUtils(mCtx);

        // populateResult reads mListingData, so setListingData must already have run. Listeners
        // are attached only after the content is filled.
        populateResult();
        setUpListener();

        return v;
    }

    /**
     * Offers three actions for one number. Call dials it; Copy puts it on the clipboard as plain
     * text; Call Later saves the listing for a logged-in user and otherwise sends the user to
     * LoginActivity.
     */
    private void callContactPhone(final String number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle(number);
        builder.setNeutralButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callPhone(number);
            }
        });
        builder.setNegativeButton("Copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClipboardManager clipboard = (ClipboardManager)
                        mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copy", number);
                clipboard.setPrimaryClip(clip);
                Utils.toastMessage(mCtx, "copied");
            }
        });
        builder.setPositiveButton("Call Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PrefUtils preferenceUtils = PrefUtils.getInstance(mCtx);
                if (preferenceUtils.isLoggedIn()) {
                    mSavedCarsUtils.addToSavedCars(mListingData.id);
                    Utils.toastMessage(mCtx, "Car was successfully added to Saved Cars");
                } else {
                    // When not logged in, the car is not saved: a long toast explains why and the
                    // login screen opens.
                    Toast.makeText(mCtx, mCtx.getString(R.string.label_need_login), Toast.LENGTH_LONG).show();
                    mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
                }
            }
        });

        mAlert = builder.create();
        mAlert.show();
    }

    public void callPhone(String phoneNumber) {
        // Passes the number to Utils.callPhone together with the listing id and the details screen
        // name.
        Utils.callPhone(mCtx, phoneNumber, mListingData.id, mCtx.getString(R.string.activity_details), true);
    }

    private View.OnClickListener mOtherPhonesOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            callOtherPhones();
        }
    };

    /**
     * Lists the masked numbers with the first one preselected. Picking one closes the list and
     * opens the same Call, Copy and Call Later choices for the unmasked number at that index of
     * other_numbers.
     */
    private void callOtherPhones() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mCtx,
                android.R.layout.simple_spinner_dropdown_item, spinner_numbers);

        builder.setSingleChoiceItems(adapter, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        final int item) {
                        dialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                        // The title shows the full unmasked number, even though the list showed it
                        // masked.
                        builder.setTitle(mListingData.user.other_numbers[item]);
                        builder.setNeutralButton("Call", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callPhone(mListingData.user.other_numbers[item]);
                            }
                        });
                        builder.setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ClipboardManager clipboard = (ClipboardManager)
                                        mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("copy", mListingData.user.other_numbers[item]);
                                clipboard.setPrimaryClip(clip);
                                Utils.toastMessage(mCtx, "copied");
                            }
                        });
                        builder.setPositiveButton("Call Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PrefUtils preferenceUtils = PrefUtils.getInstance(mCtx);
                                if (preferenceUtils.isLoggedIn()) {
                                    mSavedCarsUtils.addToSavedCars(mListingData.id);
                                    Utils.toastMessage(mCtx, "Car was successfully added to Saved Cars");
                                } else {
                                    Toast.makeText(mCtx, mCtx.getString(R.string.label_need_login), Toast.LENGTH_LONG).show();
                                    mCtx.startActivity(new Intent(mCtx, LoginActivity.class));
                                }
                            }
                        });

                        mAlertDialog = builder.create();
                        mAlertDialog.show();
                    }
                });

        mAlert = builder.create();
        mAlert.show();
    }

    private View.OnClickListener mViewDealerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goToDealerProfile();
        }
    };

    private void goToDealerProfile() {
        Intent intent = new Intent(mCtx, DealerCarsActivity.class);
        // The dealer screen is keyed by the seller's username, passed as the "username" extra.
        intent.putExtra("username", mListingData.user.username);
        mCtx.startActivity(intent);
    }

    private void populateResult() {

        // Visibility comes from the flag set before getView; GONE also removes the button's space
        // from the layout.
        if (isViewDealerVisible) {
            btn_view_dealer.setVisibility(View.VISIBLE);
        } else {
            btn_view_dealer.setVisibility(View.GONE);
        }

        tv_user_name.setText(mListingData.user.name);

        if (mListingData.user != null) {
            // The avatar loads only while Glide can still use the context. The placeholder shows
            // until it arrives and the colour icon shows if it fails, both cropped by
            // CircleTransform.
            if (isValidContextForGlide(mCtx)) {
                Glide.with(mCtx)
                        .load(Utils.appendSchemaToUrl(mListingData.user.avatar.thumb))
                        .placeholder(R.drawable.user_icon2)
                        .error(R.drawable.user_icon_mmdb_color)
                        .transform(new CircleTransform(mCtx))
                        .into(img_user);
            }
        }

        // With no other numbers the drop-down arrow is hidden, so the other-numbers list cannot be
        // opened empty.
        if (mListingData.user.other_numbers.length == 0) {
            img_drop_down.setVisibility(View.GONE);
        }

        // Masked numbers: first two digits and the last one
        if ((mListingData.user.contact_number == null) || (mListingData.user.contact_number.isEmpty())) {
            btn_call_phone.setText("No contact number");
        } else {
            // Keeps the first two characters and the last one, with seven asterisks between,
            // whatever the length: 0912345678 becomes 09*******8 (substring(0, 2) is 09 and
            // substring(9) is 8).
            btn_call_phone.setText(mListingData.user.contact_number.substring(0, 2) + "*******" + mListingData.user.contact_number.substring(mListingData.user.contact_number.length() - 1));
        }

        spinner_numbers = new ArrayList<>();

        // Applies the same masking to each other number, in order, so index i here matches
        // other_numbers[i].
        for (int i = 0; i < mListingData.user.other_numbers.length; i++) {
            spinner_numbers.add(mListingData.user.other_numbers[i].substring(0, 2) + "*******" + mListingData.user.other_numbers[i].substring(mListingData.user.other_numbers[i].length() - 1));
        }

        // Only premium dealers get the rating bar filled with avg_rating and a clickable dealer
        // row that opens the dealer profile; for other sellers both keep their layout defaults.
        if (mListingData.user.is_premium_dealer) {
            rb_drealer_rating.setVisibility(View.VISIBLE);
            rb_drealer_rating.setRating(mListingData.user.avg_rating);

            rl_dealer.setOnClickListener(mViewDealerOnClickListener);
        }
    }

    private void setUpListener() {
        btn_view_dealer.setOnClickListener(mViewDealerOnClickListener);
        btn_call_phone.setOnClickListener(mPhoneCallOnClickListener);
        img_drop_down.setOnClickListener(mOtherPhonesOnClickListener);
    }

    private View.OnClickListener mPhoneCallOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog receives mListingData.contact, a separate field from the
            // user.contact_number shown masked on this button.
            callContactPhone(mListingData.contact);

        }
    };

    /**
     * Must be called before getView. Filling the view reads this object, and so do the click
     * handlers later.
     */
    public void setListingData(Listings.ListingsData listingData) {
        this.mListingData = listingData;
    }

    public void setViewDealerVisible(boolean viewDealerVisible) {
        isViewDealerVisible = viewDealerVisible;
    }
}
