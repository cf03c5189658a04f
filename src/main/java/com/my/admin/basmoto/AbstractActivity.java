/*
 * Base activity that the screens here extend, giving them a connectivity check, shared cart and
 * back menu handling, reading of the delivery form into a BuyerModel, a reused wait dialog and
 * simple message popups. Subclasses call isOnline before network steps, show and dismiss
 * progressDialog around background work, and pass their delivery dialog to populateBuyerDetails
 * once the user confirms.
 */
package com.my.admin.basmoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.my.admin.basmoto.model.BuyerModel;

public class AbstractActivity extends AppCompatActivity {

    /**
     * Created lazily by progressDialog and kept for the activity's life, so every show and dismiss
     * acts on the same dialog.
     */
    ProgressDialog progress;

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which reports offline; a network that is still
        // connecting already counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The cart item opens CartActivity from any screen using this menu, and the action bar
        // home arrow behaves like the back key.
        switch (item.getItemId()) {
            case R.id.action_notification1:
                Intent cart = new Intent(this, CartActivity.class);
                startActivity(cart);
                return true;
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requires a dialog inflated from the delivery details layout, since each view is looked up by
     * its id there; the text is copied as typed, with no trimming or checks.
     */
    public BuyerModel populateBuyerDetails(final Dialog dialogBox) {

        BuyerModel buyerModel = new BuyerModel();
        TextInputEditText name = (TextInputEditText) dialogBox.findViewById(R.id.id_delivery_name);
        EditText address = (EditText) dialogBox.findViewById(R.id.id_delivery_address);
        EditText number = (EditText) dialogBox.findViewById(R.id.id_delivery_phonenumber);
        EditText mailId = (EditText) dialogBox.findViewById(R.id.id_delivery_mail_address);
        buyerModel.setBuyerName(name.getText().toString());
        buyerModel.setAddress(address.getText().toString());
        buyerModel.setPhoneNumber(number.getText().toString());
        buyerModel.setEmailAddress(mailId.getText().toString());
        return buyerModel;
    }

    public ProgressDialog progressDialog() {
        // The first call builds a non-cancelable spinner, so the user cannot dismiss it with back;
        // later calls return the same instance.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle("");
            progress.setMessage("Please Wait!!");
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        return progress;
    }

    public void displaywait() {
        Toast.makeText(getApplicationContext(), "Please wait!!", Toast.LENGTH_LONG).show();
    }

    public void displayMessageDialog(Activity activity, Context context, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(message);
        // The OK button only closes the popup; nothing else runs when it is tapped.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void enableHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * Turns on the home arrow and shows the bar; subclasses use the returned bar to set their own
     * title.
     */
    public ActionBar getDisplayActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        return actionBar;
    }
}
