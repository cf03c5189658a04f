/*
 * Launches the app through its launcher intent and checks that home opens with its four cards
 * visible.
 */
package com.my.admin.basmoto;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeWithItsFourCards() {
        Activity home = Steps.launch();
        assertEquals(HomeActivity.class, home.getClass());
        // getVisibility reads each view's own flag, not whether its parents are shown.
        for (int card : new int[]{R.id.bankcardId, R.id.show_location, R.id.contact, R.id.about}) {
            assertEquals(View.VISIBLE, home.findViewById(card).getVisibility());
        }
    }
}
