/*
 * Shows the delivery details layout as a screen of its own, the same layout the buy dialogs use.
 */
package com.my.admin.basmoto;

import android.os.Bundle;

public class DeliveryDetailsActivity  extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_details);
    }


}
