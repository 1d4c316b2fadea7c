package com.daltevel.mmcarsdb.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Calling a seller: the permission request the screens answer, and the call itself. */
@RunWith(RobolectricTestRunner.class)
public class UtilsCallPhoneTest {

    @Test
    public void withoutPermissionNothingIsDialledAndCode100IsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.callPhone(activity, "09420000999", "Details");
        ShadowActivity shadow = shadowOf(activity);
        // The only screen started is the system's permission dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
    }

    @Test
    public void withPermissionTheNumberIsCalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Utils.callPhone(activity, "09420000999", "Details");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09420000999", call.getDataString());
    }
}
