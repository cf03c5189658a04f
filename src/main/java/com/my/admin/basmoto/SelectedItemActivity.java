/*
 * Product detail screen for one spare part chosen by a key passed in the intent. onCreate looks up
 * the model from ProductHelper's map, fills in the text, price and a quantity spinner, and wires
 * add to cart and buy now. The spinner listener writes the chosen quantity and computed buy-now
 * price into the model, which add to cart and the emailed order then read. Buy now checks
 * connectivity, opens the delivery dialog, validates the form and sends the email on a worker
 * thread behind the base class's wait dialog.
 */
package com.my.admin.basmoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.CartHelper;
import com.my.admin.basmoto.helper.EmailHelper;
import com.my.admin.basmoto.helper.GeneralHelper;
import com.my.admin.basmoto.helper.ProductHelper;
import com.my.admin.basmoto.model.BuyerModel;
import com.my.admin.basmoto.model.SparesModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedItemActivity extends AbstractActivity {
    /**
     * Set last in onCreate and only read by click handlers, after onCreate has returned.
     */
    Activity activity;
    /**
     * The product looked up by the intent key; the spinner listener updates its quantity and
     * buy-now price in place.
     */
    SparesModel model;
    /**
     * The application context, used for animations and passed to the message dialog helper.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_item);
        // The extra under SELECTED_OPTION is the map key; if the lookup returns null, addValues
        // throws when it reads the model.
        model = ProductHelper.getAllProductsMap(context).get(intent.getStringExtra(Appconstants.SELECTED_OPTION));
        addValues(model);
        clickListenerAddCart();
        clickListenerBuyNow(context);

        // After this call StrictMode stops flagging work on this thread.
        permitAllOnMainThread();

        activity = this;
    }

    private void clickListenerAddCart() {
        Button addCart = (Button) findViewById(R.id.add_cart_selected_item);
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Animation bounce = AnimationUtils.loadAnimation(context, R.anim.android_animatin_click);
                v.startAnimation(bounce);
                // Adds the quantity last chosen in the spinner along with the model itself.
                CartHelper.addModelToCart(model.getSelectedQuantity(), model);
                displaySuccessCart();
            }
        });
    }

    private void clickListenerBuyNow(final Context context) {
        Button buyNow = (Button) findViewById(R.id.buy_now_selected_item);
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Animation bounce = AnimationUtils.loadAnimation(context, R.anim.android_animatin_click);
                v.startAnimation(bounce);
                // Unlike the cart screen, the bounce plays before the connectivity check, so it
                // runs even when offline.
                if (isOnline()) {
                    final Dialog dialog = new Dialog(SelectedItemActivity.this);
                    dialog.setContentView(R.layout.activity_delivery_details);
                    dialog.setTitle("Please provide Details for Delivery");
                    dialog.show();
                    dialogClickEvents(dialog);
                } else {
                    displayMessageDialog(activity, context, Appconstants.CHECK_INTERNET);
                }
            }
        });
    }

    private void addValues(SparesModel model) {
        TextView text = (TextView) findViewById(R.id.text_selected_item);
        // Selecting the view is what starts marquee scrolling if the layout sets that ellipsize
        // mode.
        text.setSelected(true);
        text.setText(GeneralHelper.constructDisplayText(model));
        ImageView imageView = (ImageView) findViewById(R.id.image_selected_item);
        // The same drawable is shown for every product.
        imageView.setImageResource(R.drawable.bullet_speedometer);
        TextView amount = (TextView) findViewById(R.id.amount_selected_item);
        amount.setSelected(true);
        // Shows the unit price from the model; the spinner listener later replaces this with the
        // price times quantity.
        amount.setText("                               Price RS" + model.getPrice() + "                            ");


        // Quantities 1..available for the spinner
        List<String> quantities = new ArrayList<String>();
        // Example: an available quantity of 3 gives the entries "1", "2", "3"; zero or less gives
        // an empty spinner.
        for (int i = 0; i < model.getAvailableQuantity(); i++) {
            quantities.add(String.valueOf(i + 1));
        }

        Spinner spinner = (Spinner) findViewById(R.id.spinner_quantity);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, quantities);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // The listener is attached before the first selection is set, so choosing the first entry
        // can update the model and the price text.
        populateQuantityOnchange(spinner, model, amount);
        spinner.setSelection(0);
    }

    /**
     * Same flow as in the cart screen, but the order sent is this one model rather than the whole
     * cart.
     */
    private void dialogClickEvents(final Dialog dialog) {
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
                // An empty message means the details passed; otherwise the text is shown and
                // nothing is sent.
                String message = ProductHelper.checkBuyerDetails(buyerModel);
                if (message.isEmpty()) {
                    // The quantity and buy-now price travel inside the model.
                    // Sending is network I/O, so it runs on its own thread behind the wait dialog.
                    progressDialog().show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the worker thread; the flag is final so the UI runnable can
                            // read it.
                            final boolean result = EmailHelper.sendEmail(model, buyerModel);
                            // Dialogs and toasts are touched only on the UI thread, so the result
                            // is posted back there.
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
     * A null focus in the dialog makes getWindowToken throw, which is caught and ignored, leaving
     * the keyboard up.
     */
    private void hideKeyboard(Dialog dialog) {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public void permitAllOnMainThread()
    {
        // Above API level 8, permit all operations on the main thread
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.FROYO)
        {
            // The policy applies to the calling thread, here the main thread since onCreate runs
            // there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    private void populateQuantityOnchange(final Spinner spinner, final SparesModel model, final TextView price) {

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The spinner entries are the strings "1" to n, so parsing the selected item gives
                // the quantity directly.
                model.setSelectedQuantity(Integer.parseInt(spinner.getSelectedItem().toString()));
                // The model price must parse as a whole number. Example: price "250" and quantity
                // 3 give a buy-now price of "750".
                model.setBuyNowprice(String.valueOf(Integer.parseInt(model.getPrice()) * model.getSelectedQuantity()));
                price.setText("                               Price RS " + model.getBuyNowprice() + "                            ");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void displaySuccessBuy() {
        Toast.makeText(getApplicationContext(), "Your order has been placed successfully", Toast.LENGTH_LONG).show();
    }

    private void displaySuccessCart() {
        // A Handler created here uses the main thread's looper, so the toast appears about 500 ms
        // after the tap, on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Item has been added to cart", Toast.LENGTH_LONG).show();

            }
        }, 500);
    }


    /**
     * Titles the bar Product with the home arrow and inflates main_menu, so the base class still
     * handles the cart and home items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getDisplayActionBar();
        actionBar.setTitle("Product");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.show();
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
}
