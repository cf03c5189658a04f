/*
 * Lists every available product from ProductHelper as a card with its display text and unit price,
 * and narrows the list by search text. Each filter run searches the full catalogue again, then
 * replaces the shown list and redraws every row. Tapping a card, or the details button inside it,
 * plays a click animation and opens SelectedItemActivity with that product's code.
 */
package com.my.admin.basmoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.admin.basmoto.R;
import com.my.admin.basmoto.SelectedItemActivity;
import com.my.admin.basmoto.constants.Appconstants;
import com.my.admin.basmoto.helper.GeneralHelper;
import com.my.admin.basmoto.helper.ProductHelper;
import com.my.admin.basmoto.model.SparesModel;

import java.util.ArrayList;
import java.util.List;

public class List1Adapter extends RecyclerView.Adapter<List1Adapter.MyViewHolder>
implements Filterable{
    /**
     * The list currently shown; it starts as the whole catalogue and is swapped for each filter
     * result.
     */
    private List<SparesModel> sparesModelList;
    /**
     * Holds the last filter result, which is handed to publishResults through FilterResults.
     */
    private List<SparesModel> mFilteredList;

    Context context;
    public List1Adapter(List<SparesModel> myData, Context context){
        this.context=context;
        // The catalogue is read from the spreadsheet asset on the first call only; later adapters
        // share the same cached list.
        sparesModelList = ProductHelper.getAllProductsList(context);
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;

        public MyViewHolder(LinearLayout v) {
            super(v);
            layout = v;
        }
    }

    @Override
    public List1Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_eachitem, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Card children are found by position in activity_eachitem: 0 image, 1 text, 2 price.
        // Reordering that layout breaks these casts.
        CardView cardView = (CardView)holder.layout.getChildAt(0);
        ImageView imageView = (ImageView)cardView.getChildAt(0);
        TextView textView = (TextView)cardView.getChildAt(1);
        TextView priceView = (TextView)cardView.getChildAt(2);
        SparesModel sparesModel = sparesModelList.get(position);
        imageView.setImageResource(R.drawable.brake_shoe);
        textView.setText(GeneralHelper.constructDisplayText(sparesModel));
        // Shows the unit price from the catalogue, not a cart total.
        priceView.setText("RS " + sparesModel.getPrice());

        // Same row rule as the cart list: rows 0, 1, 3 and 5 show brake shoe, speedometer, disc
        // and speedometer.
        if(position % 2 == 0) {
            imageView.setImageResource(R.drawable.brake_shoe);
        } else if(position % 3 == 0 || position == 0) {
            imageView.setImageResource(R.drawable.disc);
        } else {
            imageView.setImageResource(R.drawable.bullet_speedometer);
        }

        // Views are recycled, so both listeners are set again on every bind to point at this row's
        // product.
        callOnclickEachItem(cardView, sparesModel);

    }

    @Override
    public int getItemCount() {
        return sparesModelList.size();
    }

    private void callOnclickEachItem(final CardView item, final SparesModel sparesModel){
        item.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                 // The animation is started on the tapped card and the activity is launched right
                 // away, without waiting for the animation to finish.
                 view.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.android_animatin_click));
                Intent intent = new Intent(view.getContext(), SelectedItemActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Appconstants.SELECTED_OPTION, sparesModel.getProductCode());
                context.startActivity(intent);
            }
        });
        // The details button lives inside each card and is found there, and its tap is passed on
        // to the card's listener, so both follow one path.
        Button buttonDetails = (Button) item.findViewById(R.id.button_view_details_each_item);
        buttonDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.performClick();
            }
        });
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread.
                String charString = charSequence.toString();

                // An empty query restores the whole catalogue.
                if (charString.isEmpty()) {
                    mFilteredList = ProductHelper.getAllProductsList(context);
                } else {
                    List<SparesModel> filteredList = new ArrayList<>();

                    // Keeps the products whose display text holds the query, ignoring case.
                    for (SparesModel sparesModel : ProductHelper.getAllProductsList(context)) {

                        // Matching is a plain substring test on brand, model and name joined with
                        // spaces, so the query "disc" matches "Disc" anywhere in that text.
                        if(GeneralHelper.constructDisplayText(sparesModel).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(sparesModel);
                        }
                    }
                    mFilteredList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Each query is taken from the whole catalogue, so only the shown list is replaced.
                sparesModelList = (ArrayList<SparesModel>) filterResults.values;
                // The whole list may change, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }

}
