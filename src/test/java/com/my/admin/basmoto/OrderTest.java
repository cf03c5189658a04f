/*
 * Runs orders end to end. Each picks a product and quantity through Steps, fills the delivery form
 * dialog and confirms. It then checks the mail held by a local GreenMail SMTP server, the alert
 * and the toast. Before each test the shared cart map is cleared and system properties point the
 * mail host and port at that server, which is stopped afterwards. Sending runs off the main
 * thread, so results are read only after the ProgressDialog is no longer the latest alert.
 * Validation order, the empty cart, failed sends, offline buys, keyboard hiding and the standalone
 * delivery screen are covered too.
 */
package com.my.admin.basmoto;

import static com.my.admin.basmoto.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.CartHelper;
import com.my.admin.basmoto.helper.ProductHelper;
import com.my.admin.basmoto.model.BuyerModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * With authentication disabled, the server accepts mail without checking any credentials.
     */
    private final GreenMail smtp = new GreenMail(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Before
    public void startMailServer() {
        // The cart map outlives a single test, so without this, lines added by earlier tests would
        // appear in this test's email.
        CartHelper.getCartMap().clear();
        // Set before any activity starts, so the values are already in place when a send happens.
        System.setProperty("basmoto.smtp.host", "localhost");
        System.setProperty("basmoto.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        smtp.start();
    }

    @After
    public void stopMailServer() {
        smtp.stop();
    }

    /** The detail screen of the list's row, with the quantity chosen. */
    private static Activity detail(int row, int quantity) {
        // Row is the zero-based position among the list's on-screen children. Quantity is
        // one-based, because chooseQuantity selects quantity minus one.
        Activity detail = Steps.openDetail(Steps.openList(), row);
        Steps.chooseQuantity(detail, quantity);
        return detail;
    }

    /** Fills in the delivery form and taps confirm, which returns before any email is sent. */
    private static void tapConfirm(String name, String address, String phone, String mail) {
        // Must run right after the tap that opened the form, because it takes whichever dialog was
        // shown last.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.id_delivery_name)).setText(name);
        ((EditText) form.findViewById(R.id.id_delivery_address)).setText(address);
        ((EditText) form.findViewById(R.id.id_delivery_phonenumber)).setText(phone);
        ((EditText) form.findViewById(R.id.id_delivery_mail_address)).setText(mail);
        form.findViewById(R.id.button_confirm_buy).performClick();
    }

    /** Waits while the wait dialog is up, until the order's result is shown. */
    private static void waitForResult() throws InterruptedException {
        // ProgressDialog is an AlertDialog, so while it is the latest alert the result is not yet
        // shown. waitFor gives up after 200 polls of 10 ms and continues, leaving the later
        // assertions to fail.
        Steps.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
    }

    /** Confirms and waits for the order's result. */
    private static void confirm(String name, String address, String phone, String mail) throws InterruptedException {
        tapConfirm(name, address, phone, mail);
        waitForResult();
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private String onlyEmail() throws Exception {
        // One message, delivered to each of its two recipients.
        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail stores one copy per recipient, so two copies sharing one Message-ID mean a
        // single send addressed to two recipients.
        assertEquals(2, received.length);
        assertEquals(received[0].getMessageID(), received[1].getMessageID());
        // Line endings are normalised so that the expected text can use plain newlines.
        return ((String) received[0].getContent()).replace("\r\n", "\n");
    }

    @Test
    public void buyNowSendsOneEmailForThisProduct() throws Exception {
        tap(detail(0, 2), R.id.buy_now_selected_item);
        tapConfirm("Ravi", "12 Main Road\nPune", "9876543210", "ravi@example.com");
        // The send runs off the main thread: the tap has returned and the screen shows the wait.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        waitForResult();

        // The newline typed into the address comes out as ", ", and Quantity 2 is the spinner
        // choice made by detail(0, 2).
        assertEquals("Dear Seller,\n\n Order details!\n"
                + "      Brand: Bajaj\n      Model: Pulsar 150\n      Item: Brake Shoe\n      Quantity: 2\n\n"
                + "Buyer details:\n      Name: Ravi\n      Address: 12 Main Road, Pune\n"
                + "      PhoneNumber: 9876543210\n      EmailAddress: ravi@example.com", onlyEmail());
        assertEquals(Appconstants.ORDER_SUCCESS, alert());
        assertEquals("Your order has been placed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartOrderNumbersEveryLineInOneEmail() throws Exception {
        tap(detail(0, 2), R.id.add_cart_selected_item);
        openCartForm(detail(3, 1));
        // An empty email address still lets the order through, because that field is not
        // validated.
        confirm("Ravi", "Pune", "9876543210", "");

        String email = onlyEmail();
        assertTrue(email, email.contains("1)\n      Brand: Bajaj\n      Model: Pulsar 150\n      Item: Brake Shoe\n      Quantity: 2\n\n"
                + "2)\n      Brand: Yamaha\n      Model: FZ-S\n      Item: Clutch Plate\n      Quantity: 1\n\nBuyer details:"));
        assertEquals(Appconstants.ORDER_SUCCESS, alert());
    }

    @Test
    public void emptyCartAsksForItems() {
        // Built straight from the class with the cart emptied in the setup, so the buy button
        // finds no items.
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        tap(cart, R.id.buy_now_cart_item);
        assertEquals(Appconstants.NO_SELECT, alert());
        assertEquals(0, smtp.getReceivedMessages().length);
    }

    @Test
    public void missingDetailsShowTheirMessageInOrderAndSendNothing() throws Exception {
        tap(detail(0, 1), R.id.buy_now_selected_item);
        // Every field is blank, and a single space counts as blank, yet only the name's message
        // shows because the name is checked first.
        confirm(" ", "", "", "");
        assertEquals(Appconstants.CHECK_NAME, alert());
        assertEquals(0, smtp.getReceivedMessages().length);

        // Calls the validator directly without the UI. The address is checked before the phone,
        // and an empty string means every check passed.
        assertEquals(Appconstants.CHECK_ADDRESS, check("Ravi", " ", ""));
        // A blank phone fails, but "98" passes on the next line, so only blankness is checked, not
        // length.
        assertEquals(Appconstants.CHECK_PHONENO, check("Ravi", "Pune", " "));
        // The email address is not checked.
        assertEquals("", check("Ravi", "Pune", "98"));
    }

    private static String check(String name, String address, String phone) {
        BuyerModel buyer = new BuyerModel();
        buyer.setBuyerName(name);
        buyer.setAddress(address);
        buyer.setPhoneNumber(phone);
        buyer.setEmailAddress("");
        return ProductHelper.checkBuyerDetails(buyer);
    }

    @Test
    public void failedSendShowsTheFailureDialogAndKeepsTheForm() throws Exception {
        // With the server stopped before confirming, the send cannot connect and the failure path
        // runs.
        smtp.stop();
        Activity detail = detail(0, 1);
        tap(detail, R.id.buy_now_selected_item);
        assertFailedOrderKeepsTheForm();

        // The same detail screen is reused for the cart path, and openCartForm adds its product
        // before opening the cart's form.
        openCartForm(detail);
        assertFailedOrderKeepsTheForm();
    }

    /** Adds the detail's product to the cart, opens the cart and taps its buy button. */
    private static void openCartForm(Activity detail) {
        tap(detail, R.id.add_cart_selected_item);
        shadowOf(detail).clickMenuItem(R.id.action_notification1);
        tap(Steps.next(), R.id.buy_now_cart_item);
    }

    private static void assertFailedOrderKeepsTheForm() throws InterruptedException {
        Dialog form = ShadowDialog.getLatestDialog();
        confirm("Ravi", "Pune", "9876543210", "ravi@example.com");
        assertEquals(Appconstants.ORDER_FAILED, alert());
        // The form stays open after a failure so the buyer can confirm again, and no success toast
        // is shown.
        assertTrue(form.isShowing());
        assertNotEquals("Your order has been placed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineBuyShowsTheInternetMessageAndNoForm() {
        Activity detail = detail(0, 1);
        // Clears the recorded dialogs, so the latest dialog afterwards can only come from the
        // offline tap.
        ShadowDialog.reset();
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(detail, R.id.buy_now_selected_item);
        assertEquals(Appconstants.CHECK_INTERNET, alert());
        // The latest dialog is the internet alert, which has no confirm button, so no form was
        // shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm_buy));
    }

    @Test
    public void tapOnTheFormBackgroundHidesTheKeyboard() {
        Activity detail = detail(0, 1);
        tap(detail, R.id.buy_now_selected_item);
        assertBackgroundTapHidesKeyboard();

        openCartForm(detail);
        assertBackgroundTapHidesKeyboard();
    }

    private static void assertBackgroundTapHidesKeyboard() {
        Dialog form = ShadowDialog.getLatestDialog();
        EditText name = form.findViewById(R.id.id_delivery_name);
        // The field needs focus before showSoftInput, or the shadow keyboard would not report
        // itself visible.
        name.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(name, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // A click on the form's background layout is what should hide the keyboard.
        form.findViewById(R.id.ll_delivery_details).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void deliveryDetailsScreenShowsTheFormWithTheSharedMenu() {
        // Built straight from its class without an intent. The form is its own content here, not a
        // dialog.
        Activity screen = Robolectric.buildActivity(DeliveryDetailsActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.button_confirm_buy).isShown());
        // The same menu item as on the detail screen opens the cart.
        shadowOf(screen).clickMenuItem(R.id.action_notification1);
        assertEquals(CartActivity.class, Steps.next().getClass());
    }
}
