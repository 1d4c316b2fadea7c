/*
 * Turns known phone numbers inside a TextView into tappable links that place a call, asking for
 * the CALL_PHONE permission first when it is missing. yangonPhoneNumbers stores the host activity
 * in ctxYgn and attaches one span per number. callPhone relies on ctxYgn and callPhoneMdy on
 * ctxMdy, so the matching field must be set before either runs. Each number has its own request
 * code, and onRequestPermissionsResult uses that code to dial the same number again once
 * permission is granted.
 */
package com.daltevel.mmcarsdb.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.daltevel.mmcarsdb.MMCDBApp;

public class CallPhoneNumbersUtil extends AppCompatActivity {
    /**
     * One request code per number, so the result handler can tell which number to dial again.
     */
    private static final int PERMISSIONS_REQUEST_CALL_PHONEONE = 1000;
    private static final int PERMISSIONS_REQUEST_CALL_PHONETWO = 1001;
    private static final int PERMISSIONS_REQUEST_CALL_PHONETHREE = 1002;
    private static final int PERMISSIONS_REQUEST_CALL_MDYONE = 1003;
    private static final int PERMISSIONS_REQUEST_CALL_MDYTWO = 1004;

    /**
     * Host activities used for permission checks, permission requests and starting the call. Only
     * ctxYgn is assigned in this class, by yangonPhoneNumbers.
     */
    Activity ctxYgn = null;
    Activity ctxMdy = null;

    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

        // Without the permission, no call is placed now. When Utils.isMarshmallow() holds, a
        // request goes out under the matching number's code; a number equal to none of the three
        // gets no request.
        if (ContextCompat.checkSelfPermission(ctxYgn, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Utils.isMarshmallow()) {
                if (phone.equals(Constant.getPhoneOne())) {
                    ActivityCompat.requestPermissions(ctxYgn, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONEONE);
                } else if (phone.equals(Constant.getPhoneTwo())) {
                    ActivityCompat.requestPermissions(ctxYgn, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONETWO);
                } else if (phone.equals(Constant.getPhoneThree())) {
                    ActivityCompat.requestPermissions(ctxYgn, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONETHREE);
                }
            }
            // Returns early, so the call can start only through the result handler after a grant.
            return;
        } else {
            // The event is logged only on the path that actually starts the call.
            MMCDBApp.track_event("dashboard","call");
            ctxYgn.startActivity(intent);
        }

    }

    /**
     * Same flow as callPhone, but against ctxMdy and the two Mdy numbers.
     */
    public void callPhoneMdy(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));

        if (ContextCompat.checkSelfPermission(ctxMdy, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Utils.isMarshmallow()) {
                if (phone.equals(Constant.getMdyPhoneOne())) {
                    ActivityCompat.requestPermissions(ctxMdy, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_MDYONE);
                } else if (phone.equals(Constant.getMdyPhoneTwo())) {
                    ActivityCompat.requestPermissions(ctxMdy, new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_MDYTWO);
                }
            }
            return;
        } else {
            MMCDBApp.track_event("dashboard","call");
            ctxMdy.startActivity(intent);
        }

    }

    /**
     * An empty grantResults or a denial does nothing. A grant calls the number tied to the request
     * code again, which now passes the permission check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CALL_PHONEONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(Constant.getPhoneOne());
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CALL_PHONETWO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(Constant.getPhoneTwo());
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CALL_PHONETHREE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(Constant.getPhoneThree());
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CALL_MDYONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneMdy(Constant.getMdyPhoneOne());
            }
        } else if (requestCode == PERMISSIONS_REQUEST_CALL_MDYTWO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhoneMdy(Constant.getMdyPhoneTwo());
            }
        }
    }

    /**
     * phno must contain all three numbers from Constant. Each span covers the first occurrence of
     * its number.
     */
    public void yangonPhoneNumbers(final Activity context, TextView phone, final int color, String phno) {
        ctxYgn = context;
        // All three spans are added to this one SpannableString.
        SpannableString ss = new SpannableString(phno);
        ClickableSpan clickableSpanOne = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone(Constant.getPhoneOne());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // color is a resource id, resolved through the activity's resources at draw time.
                // Links are drawn without an underline.
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(color));
            }
        };
        // Covers the number's first occurrence: in "Call 123 or 456", a number "123" spans indices
        // 5 to 8. SPAN_INCLUSIVE_INCLUSIVE extends the span over text inserted at either edge.
        ss.setSpan(clickableSpanOne, phno.indexOf(Constant.getPhoneOne()), phno.indexOf(Constant.getPhoneOne()) + Constant.getPhoneOne().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        phone.setText(ss);

        ClickableSpan clickableSpanTwo = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone(Constant.getPhoneTwo());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(color));
            }
        };
        ss.setSpan(clickableSpanTwo, phno.indexOf(Constant.getPhoneTwo()), phno.indexOf(Constant.getPhoneTwo()) + Constant.getPhoneTwo().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        phone.setText(ss);

        ClickableSpan clickableSpanThree = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone(Constant.getPhoneThree());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(context.getResources().getColor(color));
            }
        };
        ss.setSpan(clickableSpanThree, phno.indexOf(Constant.getPhoneThree()), phno.indexOf(Constant.getPhoneThree()) + Constant.getPhoneThree().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // setText runs after each span is added; this last call shows the text with all three
        // spans attached.
        phone.setText(ss);
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the links
        // would not respond.
        phone.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
