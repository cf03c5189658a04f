/*
 * Shows the cart contents in a RecyclerView, one card per product, with its display text, total
 * price and quantity. The rows are copied from CartHelper once, when the adapter is built, so
 * products added to the cart later appear only in a newly built adapter. Each bound card opens
 * SelectedItemActivity for its product code when tapped.
 */
package com.my.admin.basmoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.admin.basmoto.R;
import com.my.admin.basmoto.SelectedItemActivity;
import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.CartHelper;
import com.my.admin.basmoto.helper.GeneralHelper;
import com.my.admin.basmoto.model.SparesModel;

import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.MyViewHolder> {

    Context context;
    private List<SparesModel> cartSparesModelList;

    public CartListAdapter(Context context){
        this.context=context;
        // getCartList returns a fresh list in the order products were first added, so this
        // adapter's rows stay fixed even if the cart map changes.
        cartSparesModelList = CartHelper.getCartList();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;

        public MyViewHolder(LinearLayout v) {
            super(v);
            layout = v;
        }
    }

    @Override
    public CartListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        LinearLayout cartLayout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_cart_eachitem, parent, false);
        return new MyViewHolder(cartLayout);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Card children are found by position in activity_cart_eachitem: 0 image, 1 name, 3
        // quantity, 4 price. Reordering that layout breaks these casts.
        CardView cardView = (CardView)holder.layout.getChildAt(0);
        ImageView imageView = (ImageView)cardView.getChildAt(0);
        TextView nameView = (TextView)cardView.getChildAt(1);
        TextView priceView = (TextView)cardView.getChildAt(4);
        TextView quantity = (TextView)cardView.getChildAt(3);
        SparesModel sparesModel = cartSparesModelList.get(position);
        imageView.setImageResource(R.drawable.brake_shoe);
        nameView.setText(GeneralHelper.constructDisplayText(sparesModel));
        // The cart price is the unit price times the cart quantity, worked out in
        // CartHelper.addModelToCart.
        priceView.setText("RS " + sparesModel.getCartprice());
        quantity.setText(sparesModel.getCartQuantity()+"");

        // Picks an image by row: even rows get the brake shoe, odd multiples of 3 get the disc,
        // and other odd rows get the speedometer; rows 0, 1, 3 and 5 show brake shoe, speedometer,
        // disc and speedometer.
        if(position % 2 == 0) {
            imageView.setImageResource(R.drawable.brake_shoe);
        } else if(position % 3 == 0 || position == 0) {
            imageView.setImageResource(R.drawable.disc);
        } else {
            imageView.setImageResource(R.drawable.bullet_speedometer);
        }

        // Views are recycled, so the listener is set again on every bind to point at this row's
        // product.
        callOnclickEachItem(cardView, sparesModel);

    }

    @Override
    public int getItemCount() {
        return cartSparesModelList.size();
    }

    private void callOnclickEachItem(CardView cartItem, final SparesModel sparesModel){
        cartItem.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SelectedItemActivity.class);
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Appconstants.SELECTED_OPTION, sparesModel.getProductCode());
                context.startActivity(intent);
            }
        });
    }
}
