/*
 * Checks the product list, search, detail screen and cart under Robolectric through Steps. The
 * cart is emptied before each test because the map behind CartHelper is shared state. rows() reads
 * each card's text by child position, which ties the assertions to the row layouts. Prices on
 * screen are totals: quantity times unit price, shown after "RS".
 */
package com.my.admin.basmoto;

import static com.my.admin.basmoto.Steps.chooseQuantity;
import static com.my.admin.basmoto.Steps.openDetail;
import static com.my.admin.basmoto.Steps.openList;
import static com.my.admin.basmoto.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.my.admin.basmoto.helper.CartHelper;
import com.my.admin.basmoto.model.SparesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void emptyCart() {
        CartHelper.getCartMap().clear();
    }

    /** The rows on screen, each as "display text | price". */
    private static List<String> rows(Activity activity, int recyclerId) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // The price's child index: List1Adapter reads 2, CartListAdapter 4.
        int price = recyclerId == R.id.my_recycler_view ? 2 : 4;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Each recycler child is a ViewGroup whose first child is the card that holds the
            // row's texts.
            CardView card = (CardView) ((ViewGroup) recycler.getChildAt(i)).getChildAt(0);
            rows.add(((TextView) card.getChildAt(1)).getText() + " | "
                    + ((TextView) card.getChildAt(price)).getText());
        }
        return rows;
    }

    @Test
    public void productListShowsOnlyAvailableProducts() {
        Activity list = openList();
        // The list's action bar title is "Accessories".
        assertEquals("Accessories", ((AppCompatActivity) list).getSupportActionBar().getTitle());
        // The header row and the row marked No stay out.
        assertEquals(List.of("Bajaj Pulsar 150 Brake Shoe | RS 250", "Honda Shine Disc Plate | RS 1200",
                "TVS Apache RTR 160 Speedometer | RS 1800", "Yamaha FZ-S Clutch Plate | RS 650"),
                rows(list, R.id.my_recycler_view));
    }

    @Test
    public void searchKeepsMatchesAndClearingRestoresAll() throws Exception {
        Activity list = openList();
        SearchView search = Steps.find(list.getWindow().getDecorView(), SearchView.class);
        // The adapter is looked up once and its item count is polled, since the filter's result
        // reaches the screen later.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getAdapter();

        // Submits the query; the match ignores case, as "brake" finds "Brake Shoe". The filter's
        // work is handed to another thread, so the test waits until the count leaves 4.
        search.setQuery("brake", true);
        Steps.waitFor(() -> adapter.getItemCount() != 4);
        assertEquals(List.of("Bajaj Pulsar 150 Brake Shoe | RS 250"), rows(list, R.id.my_recycler_view));

        // Each query starts from the whole catalogue, not from the last result.
        search.setQuery("honda", true);
        // Before and after this query the count is 1, so the wait watches the first row's text
        // instead.
        Steps.waitFor(() -> rows(list, R.id.my_recycler_view).get(0).startsWith("Honda"));
        assertEquals(List.of("Honda Shine Disc Plate | RS 1200"), rows(list, R.id.my_recycler_view));

        // An empty query, even unsubmitted, must bring back all four rows.
        search.setQuery("", false);
        Steps.waitFor(() -> adapter.getItemCount() == 4);
        assertEquals(4, rows(list, R.id.my_recycler_view).size());
    }

    @Test
    public void rowAndDetailsButtonOpenTheProductWhoseQuantitySetsThePrice() {
        Activity list = openList();
        // findViewById returns the first matching button, the one in row 0, so this opens the
        // first product.
        list.findViewById(R.id.button_view_details_each_item).performClick();
        Activity detail = Steps.next();
        assertEquals("Bajaj Pulsar 150 Brake Shoe", ((TextView) detail.findViewById(R.id.text_selected_item)).getText());
        Spinner spinner = detail.findViewById(R.id.spinner_quantity);
        assertEquals(5, spinner.getCount());

        // Quantity 3 at RS 250 each gives the RS 750 shown.
        chooseQuantity(detail, 3);
        assertTrue(((TextView) detail.findViewById(R.id.amount_selected_item)).getText().toString()
                .contains("Price RS 750"));

        // The list activity is still alive, so a second row can be opened from it.
        detail = openDetail(list, 1);
        assertEquals("Honda Shine Disc Plate", ((TextView) detail.findViewById(R.id.text_selected_item)).getText());
        assertEquals(3, ((Spinner) detail.findViewById(R.id.spinner_quantity)).getCount());
    }

    @Test
    public void addingTheSameProductAgainAddsUpAndReprices() {
        Activity detail = openDetail(openList(), 0);
        chooseQuantity(detail, 3);
        tap(detail, R.id.add_cart_selected_item);
        assertEquals("Item has been added to cart", ShadowToast.getTextOfLatestToast());

        // Adding the same product again merges into one line: 3 plus 1 gives 4, and 4 times 250
        // gives "1000".
        chooseQuantity(detail, 1);
        tap(detail, R.id.add_cart_selected_item);
        SparesModel line = CartHelper.getCartList().get(0);
        assertEquals(1, CartHelper.getCartList().size());
        assertEquals(4, line.getCartQuantity());
        assertEquals("1000", line.getCartprice());
    }

    @Test
    public void cartListsEachLineAndOpensItsDetail() {
        Activity list = openList();
        Activity detail = openDetail(list, 0);
        chooseQuantity(detail, 2);
        tap(detail, R.id.add_cart_selected_item);
        detail = openDetail(list, 3);
        tap(detail, R.id.add_cart_selected_item);

        // This menu item opens the cart from the detail screen.
        shadowOf(detail).clickMenuItem(R.id.action_notification1);
        Activity cart = Steps.next();
        assertEquals("CART", ((AppCompatActivity) cart).getSupportActionBar().getTitle());
        RecyclerView recycler = cart.findViewById(R.id.my_recycler_view_cart_list);
        CardView first = (CardView) ((ViewGroup) recycler.getChildAt(0)).getChildAt(0);
        // The cart shows line totals: 2 times 250 gives RS 500, and 1 times 650 gives RS 650.
        assertEquals(List.of("Bajaj Pulsar 150 Brake Shoe | RS 500", "Yamaha FZ-S Clutch Plate | RS 650"),
                rows(cart, R.id.my_recycler_view_cart_list));
        // Child 3 of a cart card holds the line's quantity.
        assertEquals("2", ((TextView) first.getChildAt(3)).getText().toString());

        // Tapping a cart card reopens that product's detail screen.
        first.performClick();
        Activity again = Steps.next();
        assertEquals("Bajaj Pulsar 150 Brake Shoe", ((TextView) again.findViewById(R.id.text_selected_item)).getText());

        // The action bar's home item finishes the cart screen.
        shadowOf(cart).clickMenuItem(android.R.id.home);
        assertTrue(cart.isFinishing());
    }
}
