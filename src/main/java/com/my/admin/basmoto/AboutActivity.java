/*
 * Shows the about screen by inflating activity_about_us on top of the shared base activity's menu
 * and helpers.
 */
package com.my.admin.basmoto;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class AboutActivity extends AbstractActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
