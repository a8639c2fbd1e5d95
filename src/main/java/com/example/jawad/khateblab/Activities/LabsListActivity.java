/*
 * Shows the list of labs fetched from listLabs.php and lets the user narrow it with a clearable
 * search box. A GetLabsAsync task downloads the JSON on a background thread and parses it into Lab
 * items, installing a LabAdapter when any are found. FlipLayout switches between the waiting,
 * no-connection, no-data and list containers as the task proceeds. The search box passes its text
 * to the adapter's filter, so filtering works only after a non-empty load has set an adapter.
 * Loads start in onCreate and again from the retry button and swipe-to-refresh.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.jawad.khateblab.Adapters.LabAdapter;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.Classes.Lab;
import com.example.jawad.khateblab.Listeners.DrawableClickListener;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;
import com.example.jawad.khateblab.Views.autocomplete.ClearableAutoCompleteTextView;

import java.util.List;

public class LabsListActivity extends AppCompatActivity {

    /**
     * Its left drawable acts as a clear button, wired below.
     */
    ClearableAutoCompleteTextView searchauto;
    RecyclerView labslist;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout waitinglayout, noconnectionlayout,nodatalayout;
    Button Retrybtn;
    ProgressWheel progress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labs_layout);
        searchauto=(ClearableAutoCompleteTextView)findViewById(R.id.searchauto);
        labslist=(RecyclerView)findViewById(R.id.Analysislist);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
        waitinglayout=(RelativeLayout)findViewById(R.id.waitinglayout);
        noconnectionlayout=(RelativeLayout)findViewById(R.id.noconnectionlayout);
        nodatalayout=(RelativeLayout)findViewById(R.id.nodatalayout);
        Retrybtn=(Button)findViewById(R.id.Retrybtn);
        progress=(ProgressWheel)findViewById(R.id.progress);
        progress.spin();
        searchauto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first non-empty load there is no adapter, so typed text is ignored
                // rather than filtered. After that, the filter is re-run on every keystroke with
                // the whole current text.
                if(labslist.getAdapter()!= null)
                    ((LabAdapter)labslist.getAdapter()).getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchauto.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // Only the left drawable clears the box. Setting empty text fires onTextChanged,
                // which re-filters with an empty string.
                if(target == DrawablePosition.LEFT)
                    searchauto.setText("");
            }
        });
        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task is created each time, since an AsyncTask instance runs only once.
                new GetLabsAsync().execute(Utl.Mainurl+"listLabs.php");
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(swipeRefreshLayout.isRefreshing()) {
                    // Stops the swipe spinner before fetching, so the waiting layout shown by
                    // onPreExecute becomes the loading indicator.
                    swipeRefreshLayout.setRefreshing(false);
                    new GetLabsAsync().execute(Utl.Mainurl+"listLabs.php");
                }
            }
        });
        new GetLabsAsync().execute(Utl.Mainurl+"listLabs.php");
    }
    /**
     * Resolves a theme attribute with references followed and returns the TypedValue data word,
     * which is the packed color for a color attribute.
     */
    public int getattrcolor(Context context,int attrcolor){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrcolor, typedValue, true);
        return typedValue.data;
    }

    public class GetLabsAsync extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread, and its string goes unchanged to onPostExecute on the UI
            // thread, which is where views are touched.
            return JsonParser.getJson(params[0],10000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FlipLayout(ConnectionState.Loading);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A result equal to Error Connection marks a failed download; anything else is parsed
            // as the labs JSON.
            if(s.equals("Error Connection"))
                FlipLayout(ConnectionState.ErrorConnection);
            else {
                List<Lab> lst = JsonParser.getLabs(s);
                // On an empty result the earlier adapter, if any, is kept, so the search filter
                // still acts on the previous list while NoData is shown.
                if(lst.size()>0) {
                    // The adapter gets the activity as its context, and a new LinearLayoutManager
                    // is attached with it on every non-empty load.
                    labslist.setAdapter(new LabAdapter(LabsListActivity.this, lst));
                    labslist.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    FlipLayout(ConnectionState.Succesload);
                }
                else
                    FlipLayout(ConnectionState.NoData);
            }
        }
    }
    /**
     * Exactly one of the four containers is visible per state and the other three are set to GONE,
     * so two states never show at once.
     */
    public void FlipLayout(ConnectionState con){
        switch (con)
        {
            case Succesload: swipeRefreshLayout.setVisibility(View.VISIBLE);waitinglayout.setVisibility(View.GONE);noconnectionlayout.setVisibility(View.GONE);nodatalayout.setVisibility(View.GONE);
                break;
            case ErrorConnection: noconnectionlayout.setVisibility(View.VISIBLE);swipeRefreshLayout.setVisibility(View.GONE);waitinglayout.setVisibility(View.GONE);nodatalayout.setVisibility(View.GONE);
                break;
            case Loading: waitinglayout.setVisibility(View.VISIBLE);noconnectionlayout.setVisibility(View.GONE);swipeRefreshLayout.setVisibility(View.GONE);nodatalayout.setVisibility(View.GONE);
                break;
            case NoData:nodatalayout.setVisibility(View.VISIBLE);waitinglayout.setVisibility(View.GONE);noconnectionlayout.setVisibility(View.GONE);swipeRefreshLayout.setVisibility(View.GONE);
                break;
        }
    }
}
