/*
 * Shows the range results for one test. The test id and name come from the launching intent, and
 * the id is appended to listlResultsRange.php under Utl.Mainurl. Each fetch runs a new
 * GetRangetestAsync, whether it starts from onCreate, the retry button or a swipe refresh. Its
 * onPreExecute shows the waiting panel, its background step downloads the JSON, and its
 * onPostExecute parses Rangetest items, installs a fresh RangetestAdapter and picks the panel to
 * show. Only FlipLayout changes panel visibility in this class.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jawad.khateblab.Adapters.AnalysisAdapter;
import com.example.jawad.khateblab.Adapters.RangetestAdapter;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.Classes.Rangetest;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;

import java.util.List;
import java.util.Vector;

public class RangeTestActivity extends AppCompatActivity{

    TextView TestName;
    RecyclerView rangetestlist;
    SwipeRefreshLayout swipeRefreshLayout;

    RelativeLayout waitinglayout;
    RelativeLayout noconnectionlayout;
    RelativeLayout nodatalayout;

    ProgressWheel progress;
    Button Retrybtn;

    /**
     * Sent as the testid query value and read again by every later fetch. If the intent lacks the
     * extra, it is null, and string concatenation writes the text null into the URL.
     */
    public String testid;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rangetest_layout);

        TestName=(TextView) findViewById(R.id.TestName);
        rangetestlist=(RecyclerView) findViewById(R.id.Analysislist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        waitinglayout=(RelativeLayout) findViewById(R.id.waitinglayout);
        noconnectionlayout=(RelativeLayout) findViewById(R.id.noconnectionlayout);
        nodatalayout=(RelativeLayout) findViewById(R.id.nodatalayout);
        Retrybtn=(Button) findViewById(R.id.Retrybtn);


        progress=(ProgressWheel) findViewById(R.id.progress);
        progress.spin();

        // The listeners read testid when they run, so they use the value set from the intent
        // further down.
        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetRangetestAsync().execute(Utl.Mainurl+"listlResultsRange.php?testid="+testid);
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getattrcolor(this,R.attr.colorPrimary )
                , getattrcolor(this,R.attr.colorPrimaryDark), getattrcolor(this,R.attr.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs only while the gesture's indicator is showing. The indicator is switched
                // off at once because the Loading state of FlipLayout hides the whole
                // SwipeRefreshLayout, and the waiting panel shows progress instead.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                    new GetRangetestAsync().execute(Utl.Mainurl+"listlResultsRange.php?testid="+testid);
                }
            }
        });

        // Linear Layout Manager
        rangetestlist.setLayoutManager(new LinearLayoutManager(this));
        // The empty placeholder adapter installed below gives the list an adapter before the first
        // response. onPostExecute replaces it with a RangetestAdapter on every load.
        rangetestlist.setItemAnimator(new DefaultItemAnimator());

        // Set Up adapter
        rangetestlist.setAdapter(new AnalysisAdapter(this, new Vector<>()));


        testid=getIntent().getStringExtra("testid");
        TestName.setText(getIntent().getStringExtra("TestName"));

         new GetRangetestAsync().execute(Utl.Mainurl+"listlResultsRange.php?testid="+testid);

    }

    /**
     * Resolves a theme attribute and follows references because the last argument is true. It
     * returns TypedValue.data, which holds the packed colour for a colour attribute. If the theme
     * lacks the attribute, resolveAttribute returns false and the fresh TypedValue's data stays 0.
     */
    public int getattrcolor(Context context, int attrcolor) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrcolor, typedValue, true);
        return typedValue.data;
    }

    /**
     * Each of the four states makes exactly one panel visible and sets the other three to GONE.
     * The list, the waiting, no-connection and no-data panels therefore never show together.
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

    /**
     * Takes the full request URL as its only argument. AsyncTask runs onPreExecute and
     * onPostExecute on the main thread, so they may touch views. A new task does not cancel a
     * running one, and each replaces the adapter when it ends, so the last to finish is shown.
     */
    public class GetRangetestAsync extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... arg) {
            return JsonParser.getJson(arg[0],10000);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FlipLayout(ConnectionState.Loading);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Downloaded text equal to "Error Connection" selects the no-connection panel. Any
            // other text is parsed as JSON.
            if (s.equals("Error Connection")){
                FlipLayout(ConnectionState.ErrorConnection);
            }
            else{
                List<Rangetest> lst = JsonParser.getRangetest(s);
                rangetestlist.setAdapter(new RangetestAdapter(RangeTestActivity.this, lst));
                // An empty parsed list still gets its adapter above, but the no-data panel is
                // shown instead of the list.
                if(lst.size()>0){
                    FlipLayout(ConnectionState.Succesload);
                }
                else FlipLayout(ConnectionState.NoData);
            }

        }
    }

}
