/*
 * Lists accessories in a recycler view and filters them from a search field in the action bar.
 * Submitting a query passes it to the adapter's filter, and clearing the field filters with an
 * empty string to reset the list.
 */
package com.my.admin.basmoto;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.my.admin.basmoto.adapter.List1Adapter;

public class List1Activity extends AbstractActivity {

    private RecyclerView mRecyclerView;
    private List1Adapter list1Adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wait dialog is shown and dismissed within onCreate itself, around the adapter setup.
        progressDialog().show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        context = getApplicationContext();
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        list1Adapter = new List1Adapter(null, context);

        mRecyclerView.setAdapter(list1Adapter);
        progressDialog().dismiss();
        enableHomeButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar actionBar = getDisplayActionBar();
        actionBar.setTitle("Accessories");
        actionBar.show();
        getMenuInflater().inflate(R.menu.accesories_menu, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.app_bar_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search widget comes from the menu item's action view, so the menu must be inflated
        // first.
        SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        // Ties the widget to this activity's searchable configuration from the SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Filtering happens on submit, not on every keystroke; returning true marks the
                // event handled.
                list1Adapter.getFilter().filter(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the search text resets the filter
                if (TextUtils.isEmpty(s)) {
                    list1Adapter.getFilter().filter("");
                }
                // Typing without clearing leaves the current filter as it is until the query is
                // submitted.
                return true;
            }
        });
        return true;
    }
}
