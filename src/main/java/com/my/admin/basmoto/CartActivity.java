/*
 * Shows the cart contents in a list and turns the whole cart into one emailed order. Buy now
 * checks connectivity and that the cart is not empty, then opens a delivery details dialog;
 * confirming it reads the form through the base class, validates it, and sends the email on a
 * worker thread while the shared wait dialog is up, reporting the outcome back on the UI thread.
 */
package com.my.admin.basmoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.my.admin.basmoto.adapter.CartListAdapter;
import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.CartHelper;
import com.my.admin.basmoto.helper.EmailHelper;
import com.my.admin.basmoto.helper.ProductHelper;
import com.my.admin.basmoto.model.BuyerModel;

public class CartActivity extends AbstractActivity {

    private RecyclerView mRecyclerView;
    /**
     * Set at the end of onCreate and only read inside click handlers, which run after onCreate has
     * finished.
     */
    private Activity activity;
    /**
     * The application context, used for loading animations and passed to the message dialog
     * helper.
     */
    private Context context;
    private RecyclerView.Adapter cartListAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_list);

        context = getApplicationContext();

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view_cart_list);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        cartListAdapter = new CartListAdapter(context);
        mRecyclerView.setAdapter(cartListAdapter);

        clickListenerBuyNow(context);
        activity = this;
    }

    private void clickListenerBuyNow(final Context context) {
        Button buyNow = (Button) findViewById(R.id.buy_now_cart_item);
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Connectivity is checked before anything else, so with no network the user sees
                // the internet message even if the cart is empty.
                if (isOnline()) {
                    Animation bounce = AnimationUtils.loadAnimation(context, R.anim.android_animatin_click);
                    v.startAnimation(bounce);
                    // An empty cart map stops the order before any form is shown.
                    if (CartHelper.getCartMap().size() == 0) {
                        displayMessageDialog(activity, context, Appconstants.NO_SELECT);
                    } else {
                        final Dialog dialog = new Dialog(CartActivity.this);
                        dialog.setContentView(R.layout.activity_delivery_details);
                        dialog.setTitle("Please provide Details for Delivery");
                        dialog.show();
                        // Listeners are wired after setContentView, so the dialog's views exist to
                        // be found by id.
                        dialogClickEvents(dialog);
                    }
                } else {
                    displayMessageDialog(activity, context, Appconstants.CHECK_INTERNET);
                }
            }
        });
    }

    /**
     * Wires the delivery dialog: a tap on its background hides the keyboard, and the confirm
     * button validates the form and places the order.
     */
    public void dialogClickEvents(final Dialog dialog) {
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_delivery_details);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(dialog);
            }
        });

        Button confirmBuy = (Button) dialog.findViewById(R.id.button_confirm_buy);
        confirmBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation bounce = AnimationUtils.loadAnimation(context, R.anim.android_animatin_click);
                v.startAnimation(bounce);
                BuyerModel buyerModel = populateBuyerDetails(dialog);
                // An empty message means the buyer details passed; any other text is shown to the
                // user as the reason.
                String message = ProductHelper.checkBuyerDetails(buyerModel);
                if (message.isEmpty()) {
                    // Every cart line goes out in a single email.
                    // Sending is network I/O, so it runs on its own thread behind the wait dialog.
                    progressDialog().show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread; the result flag is final so the UI runnable
                            // below can read it.
                            final boolean result = EmailHelper.sendEmail(CartHelper.getCartList(), buyerModel);
                            // Dialogs and toasts must be touched on the UI thread, so the outcome
                            // is handed back here.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog().dismiss();
                                    // Only a sent order closes the form; after a failure the
                                    // details stay for another try.
                                    if (result) {
                                        displayMessageDialog(activity, context, Appconstants.ORDER_SUCCESS);
                                        dialog.dismiss();
                                        displaySuccessBuy();
                                    } else
                                        displayMessageDialog(activity, context, Appconstants.ORDER_FAILED);
                                }
                            });
                        }
                    }).start();
                } else
                    displayMessageDialog(activity, context, message);
            }
        });
    }

    /**
     * If nothing in the dialog has focus, getCurrentFocus returns null and the resulting exception
     * is swallowed, leaving the keyboard as it is.
     */
    private void hideKeyboard(Dialog dialog) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void displaySuccessBuy() {
        Toast.makeText(getApplicationContext(), "Your order has been placed successfully", Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the base menu setup to title the bar CART and show the home arrow, inflating the
     * same main_menu so the base class still handles its items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getDisplayActionBar();
        actionBar.setTitle("CART");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.show();
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
}
