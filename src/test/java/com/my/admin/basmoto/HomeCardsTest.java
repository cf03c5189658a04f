/*
 * Drives the home screen's location, contact and about cards through Steps under Robolectric,
 * checking what each one starts. Each test launches home afresh. Started activities are taken one
 * at a time from the application shadow's queue, either by Steps.next or directly. Offline
 * behaviour comes from clearing the shadow ConnectivityManager's active network. The call
 * permission flow is driven by calling onRequestPermissionsResult by hand.
 */
package com.my.admin.basmoto;

import static com.my.admin.basmoto.Steps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.my.admin.basmoto.constants.Appconstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @Test
    public void locationOpensTheMapWithTheShopMarker() {
        tap(Steps.launch(), R.id.show_location);
        Activity map = Steps.next();
        assertEquals(MapActivity.class, map.getClass());
        TextView marker = Steps.find(map.getWindow().getDecorView(), TextView.class);
        // The map writes each marker as its title, then its latitude and longitude in parentheses,
        // then a newline, so one marker gives exactly this text.
        assertEquals("Marker (-33.796923, 150.922433)\n", marker.getText().toString());
    }

    @Test
    public void locationOfflineShowsTheInternetMessage() {
        Activity home = Steps.launch();
        // With no active network, the tap must show the CHECK_INTERNET alert instead of starting
        // the map.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(home, R.id.show_location);
        assertEquals(Appconstants.CHECK_INTERNET,
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Null means the queue holds no started activity, so the offline tap opened nothing.
        assertNull(Steps.next());
    }

    @Test
    public void callAsksForThePermissionAndCallsOnlyOnceGranted() {
        Activity home = Steps.launch();
        tap(home, R.id.contact);
        // The request code recorded here is passed back unchanged below, because the activity's
        // callback is matched on it.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The system's permission screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Answers the request by hand as a denial. The permission screen's intent was already
        // taken from the queue above, so anything left there would come from the denial.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The permission is granted first, so a permission check made inside the callback also
        // succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100123", call.getDataString());
    }

    @Test
    public void aboutOpensTheAboutPage() {
        tap(Steps.launch(), R.id.about);
        Activity about = Steps.next();
        assertEquals(AboutActivity.class, about.getClass());
        // Searches depth first from the content root and takes the first TextView found.
        TextView page = Steps.find(about.findViewById(android.R.id.content), TextView.class);
        assertEquals(true, page.getText().toString().startsWith("BasMoto sells spare parts"));
    }
}
