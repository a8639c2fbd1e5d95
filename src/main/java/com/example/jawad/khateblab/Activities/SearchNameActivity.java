/*
 * Searches a lab's analyses by patient name. The text in the auto-complete field is sent
 * URL-encoded to listlResultsPname.php under Utl.Mainurl, together with the client from
 * MyApplication.persharedUtil, and only when it is longer than two characters. The field's right
 * drawable, the retry button and a swipe refresh start the request through GetAnalysisAsync. It
 * shows the waiting panel, downloads the JSON, parses Analysis items, installs a new
 * AnalysisAdapter and lets FlipLayout show the list, the no-connection panel or the no-data panel.
 * The left drawable empties the field, and a text watcher shows its button only while the text is
 * not blank.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.jawad.khateblab.Adapters.AnalysisAdapter;
import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.Listeners.DrawableClickListener;
import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;
import com.example.jawad.khateblab.Views.autocomplete.ClearableAutoCompleteTextView;

import java.util.List;
import java.util.Vector;

public class SearchNameActivity extends AppCompatActivity {

    ClearableAutoCompleteTextView searchEditText;
    RecyclerView Analysislist;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout waitinglayout;
    RelativeLayout noconnectionlayout;
    RelativeLayout nodatalayout;

    ProgressWheel progress;
    Button Retrybtn;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchname_layout);

        searchEditText=(ClearableAutoCompleteTextView) findViewById(R.id.searchEditText);
        Analysislist=(RecyclerView) findViewById(R.id.Analysislist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        waitinglayout=(RelativeLayout) findViewById(R.id.waitinglayout);
        noconnectionlayout=(RelativeLayout) findViewById(R.id.noconnectionlayout);
        nodatalayout=(RelativeLayout) findViewById(R.id.nodatalayout);
        Retrybtn=(Button) findViewById(R.id.Retrybtn);


        progress=(ProgressWheel) findViewById(R.id.progress);
        progress.spin();

        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same more-than-two-characters rule as the other triggers: "ab" starts
                // nothing and "abc" starts a search. Here the text is sent untrimmed, and
                // Uri.encode turns a space into %20, so "ab c" goes out as ab%20c.
                if(searchEditText.getText().toString().length()>2){
                    new GetAnalysisAsync().execute(Utl.Mainurl + "listlResultsPname.php?","PatName="+Uri.encode(searchEditText.getText().toString())+ "&Lab="+ MyApplication.persharedUtil.getClient() );
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is trimmed first, so text made only of spaces counts as empty and hides
                // the button.
                if (charSequence.toString().trim().equals("")) {
                    searchEditText.hideClearButton();
                }
                else {
                    searchEditText.showClearButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEditText.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                // LEFT empties the field. setText also fires the watcher above, which hides the
                // button for empty text, and the next line hides it directly as well. RIGHT
                // searches with the trimmed text, though the length test counts the untrimmed
                // text.
                if(target == DrawablePosition.LEFT){
                    searchEditText.setText("");
                    searchEditText.hideClearButton();
                }
                else if (target == DrawablePosition.RIGHT) {
                    if(searchEditText.getText().toString().length()>2){
                        new GetAnalysisAsync().execute(Utl.Mainurl + "listlResultsPname.php?","PatName="+Uri.encode(searchEditText.getText().toString().trim())+ "&Lab="+ MyApplication.persharedUtil.getClient());
                    }
                }
            }
        });


        swipeRefreshLayout.setColorSchemeColors(getattrcolor(this,R.attr.colorPrimary )
                , getattrcolor(this,R.attr.colorPrimaryDark), getattrcolor(this,R.attr.colorAccent));

        // Linear Layout Manager
        Analysislist.setLayoutManager(new LinearLayoutManager(this));
        Analysislist.setItemAnimator(new DefaultItemAnimator());
        // Set Up adapter
        Analysislist.setAdapter(new AnalysisAdapter(this, new Vector<Analysis>()));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is switched off at once because the Loading state hides the whole
                // SwipeRefreshLayout. With two characters or fewer, nothing is fetched and the
                // current panel stays.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                    if(searchEditText.getText().toString().length()>2){
                        new GetAnalysisAsync().execute(Utl.Mainurl + "listlResultsPname.php?","PatName="+Uri.encode(searchEditText.getText().toString().trim())+ "&Lab="+ MyApplication.persharedUtil.getClient());
                    }
                }
            }
        });


    }

    /**
     * Returns TypedValue.data, the packed colour for a colour attribute, with references followed.
     * It stays 0 if the theme lacks the attribute.
     */
    public int getattrcolor(Context context, int attrcolor) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrcolor, typedValue, true);
        return typedValue.data;
    }

    /**
     * Each of the four states makes exactly one panel visible and sets the other three to GONE.
     */
    public void FlipLayout(ConnectionState connectionState){
        switch (connectionState){
            case Succesload:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                waitinglayout.setVisibility(View.GONE);
                noconnectionlayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                break;
            case ErrorConnection:
                noconnectionlayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                waitinglayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                break;
            case Loading:
                waitinglayout.setVisibility(View.VISIBLE);
                noconnectionlayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                break;
            case NoData:
                nodatalayout.setVisibility(View.VISIBLE);
                waitinglayout.setVisibility(View.GONE);
                noconnectionlayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                break;
        }
    }

    public class GetAnalysisAsync extends AsyncTask<String, Void, String> {

        // Expects the base url and the query parameters as two separate arguments
        protected String doInBackground(String... arg) {
            // The base ends in '?' and the second argument starts with PatName=. For the name abc,
            // the joined address is listlResultsPname.php?PatName=abc&Lab= followed by the client
            // value.
            return JsonParser.getJson(arg[0]+arg[1],10000);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FlipLayout(ConnectionState.Loading);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Text equal to "Error Connection" selects the no-connection panel. Any other text is
            // parsed as JSON.
            if (s.equals("Error Connection")){
                FlipLayout(ConnectionState.ErrorConnection);
            }
            else{
                List<Analysis> lst = JsonParser.getAnalysis(s);
                // Every finished load replaces the previous adapter, so when requests overlap, the
                // last to finish is shown. An empty list shows the no-data panel instead.
                Analysislist.setAdapter(new AnalysisAdapter(SearchNameActivity.this, lst));
                if(lst.size()>0){
                    FlipLayout(ConnectionState.Succesload);
                }
                else FlipLayout(ConnectionState.NoData);
            }

        }
    }



}
