/*
 * Home screen whose cards open the accessories list, the map, a phone call and the about page,
 * while a background task asks ProductHelper for the product list at startup. The map card checks
 * connectivity first, and the contact card goes through the CALL_PHONE runtime permission: if it
 * is missing the request is made, and onRequestPermissionsResult places the call once it is
 * granted.
 */
package com.my.admin.basmoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.view.View;

import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.ProductHelper;

public class HomeActivity extends AbstractActivity {
    /**
     * Set after the listeners are registered; it is only read inside their click handlers.
     */
    Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        callListViewActivity();
        callMapActivity();
        callContactActivity();
        callAboutActivity();
        // The task runs in the background so loading the products does not block the UI thread;
        // nothing here waits for it.
        new LoadDataTask().execute();
        activity = this;
    }

    private void callListViewActivity() {

        CardView cardView = (CardView) findViewById(R.id.bankcardId);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent list = new Intent(v.getContext(), List1Activity.class);
                startActivityForResult(list, 0);
            }
        });
    }

    private void callMapActivity() {

        CardView cardView = (CardView) findViewById(R.id.show_location);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the map is not opened and the internet message is shown instead.
                if (isOnline()) {
                    Intent map = new Intent(v.getContext(), MapActivity.class);
                    startActivityForResult(map, 0);
                } else {
                    displayMessageDialog(activity, context, Appconstants.CHECK_INTERNET);
                }
            }
        });
    }

    private void callContactActivity() {

        CardView cardView = (CardView) findViewById(R.id.contact);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 here must match the check in onRequestPermissionsResult, or a
                // granted permission would not lead to a call.
                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                } else {
                    callForService();
                }
            }
        });
    }

    private void callForService() {
        // ACTION_CALL dials at once without the dialer confirmation, which is why CALL_PHONE must
        // be granted first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:+15550100123"));
        startActivity(intent);
    }

    private void callAboutActivity() {

        CardView cardView = (CardView) findViewById(R.id.about);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent about = new Intent(v.getContext(), AboutActivity.class);
                startActivityForResult(about, 0);
            }
        });
    }

    private class LoadDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The returned list is discarded here and the task returns null.
            ProductHelper.getAllProductsList(context);
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied or cancelled request gives an empty or denied result, so no call is made.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callForService();
            }
        }
    }
}
