/*
 * Lists analysis results for the lab identified by the client value in
 * MyApplication.persharedUtil, with a right-side navigation drawer and a collapsible panel that
 * leads to name and date searches. GetAnalysisAsync fetches listlabResults.php for that lab on a
 * background thread and parses the JSON into Analysis items. It then installs a fresh
 * AnalysisAdapter and calls FlipLayout to show the list, the no-data panel or the no-connection
 * panel. The first load starts in onCreate. The retry button and swipe-to-refresh start later
 * loads, each reading the client value again when it builds the request URL.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jawad.khateblab.Adapters.AnalysisAdapter;
import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.MyDrawar;
import com.example.jawad.khateblab.Views.ProgressWheel;

import java.util.List;
import java.util.Vector;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView searchbtn, homebtn;
    LinearLayout advancesearch;
    TextView searchdate, searchname;
    RecyclerView Analysislist;
    SwipeRefreshLayout swipeRefreshLayout;
    MyDrawar myDrawar;
    DrawerLayout drawar;
    RelativeLayout waitinglayout, noconnectionlayout, nodatalayout;
    Button Retrybtn;
    Button logout;
    ProgressWheel progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchbtn = (ImageView) findViewById(R.id.searchbtn);
        advancesearch = (LinearLayout) findViewById(R.id.advancesearch);
        searchname = (TextView) findViewById(R.id.searchname);
        searchdate = (TextView) findViewById(R.id.searchdate);
        Analysislist = (RecyclerView) findViewById(R.id.Analysislist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

        homebtn = (ImageView) findViewById(R.id.homebtn);
        waitinglayout = (RelativeLayout) findViewById(R.id.waitinglayout);
        noconnectionlayout = (RelativeLayout) findViewById(R.id.noconnectionlayout);
        nodatalayout = (RelativeLayout) findViewById(R.id.nodatalayout);
        progress = (ProgressWheel) findViewById(R.id.progress);
        Retrybtn=(Button)findViewById(R.id.Retrybtn);
        // Started once here; later FlipLayout calls change container visibility, not the wheel.
        progress.spin();
        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lab id is read from the shared client value at click time, so the next retry
                // uses a changed client.
                new GetAnalysisAsync().execute(Utl.Mainurl + "listlabResults.php?Lab=" + MyApplication.persharedUtil.getClient());
            }
        });
        // MyDrawar is given the home button, and building returns the DrawerLayout that the home
        // button toggles below.
        myDrawar = new MyDrawar(this, homebtn);
        drawar = myDrawar.building();

        homebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the right edge, and each click toggles it between open and
                // closed.
                if (drawar.isDrawerOpen(Gravity.RIGHT))
                    drawar.closeDrawer(Gravity.RIGHT);
                else
                    drawar.openDrawer(Gravity.RIGHT);
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlipSnippet();
            }
        });
        searchname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FlipSnippet toggles the panel before the search screen opens, so a panel that
                // was open is collapsed when the user comes back.
                FlipSnippet();
                startActivity(new Intent(MainActivity.this, SearchNameActivity.class));
            }
        });
        searchdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlipSnippet();
                startActivity(new Intent(MainActivity.this, SearchDateActivity.class));
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getattrcolor(this, R.attr.colorPrimary), getattrcolor(this, R.attr.colorPrimaryDark), getattrcolor(this, R.attr.colorAccent));
        Analysislist.setLayoutManager(new LinearLayoutManager(this));
        Analysislist.setItemAnimator(new DefaultItemAnimator());
        // An empty adapter is set up front so the RecyclerView has an adapter before the first
        // load completes; each load replaces it.
        Analysislist.setAdapter(new AnalysisAdapter(this, new Vector<Analysis>()));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (swipeRefreshLayout.isRefreshing()) {
                    // Clears the pull indicator at once, leaving the waiting layout from
                    // onPreExecute as the only progress display.
                    swipeRefreshLayout.setRefreshing(false);

                    new GetAnalysisAsync().execute(Utl.Mainurl + "listlabResults.php?Lab=" + MyApplication.persharedUtil.getClient());
                }
            }
        });
        new GetAnalysisAsync().execute(Utl.Mainurl + "listlabResults.php?Lab=" + MyApplication.persharedUtil.getClient());
    }

    /**
     * Resolves a theme attribute with references followed and returns the TypedValue data. For the
     * colorPrimary, colorPrimaryDark and colorAccent attributes used above, that is the packed
     * ARGB color.
     */
    public int getattrcolor(Context context, int attrcolor) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrcolor, typedValue, true);
        return typedValue.data;
    }

    /**
     * Toggles advancesearch between VISIBLE and GONE. Any state other than VISIBLE, including
     * INVISIBLE, becomes VISIBLE.
     */
    public void FlipSnippet() {
        if (advancesearch.getVisibility() == View.VISIBLE)
            advancesearch.setVisibility(View.GONE);
        else
            advancesearch.setVisibility(View.VISIBLE);
    }

    /**
     * Several tasks may run at once, for example a retry tap during a refresh. None is cancelled,
     * so the last one to finish sets the adapter and the layout.
     */
    public class GetAnalysisAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread. onPreExecute and onPostExecute run on the UI thread, so
            // only they touch views.
            return JsonParser.getJson(params[0], 10000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FlipLayout(ConnectionState.Loading);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Error Connection is the sentinel string for a failed request; any other text is
            // parsed as analysis JSON.
            if (s.equals("Error Connection")) {
                FlipLayout(ConnectionState.ErrorConnection);
            } else {
                List<Analysis> lst = JsonParser.getAnalysis(s);
                // The adapter is replaced before the size check, so an empty result also clears
                // rows left from a previous load.
                Analysislist.setAdapter(new AnalysisAdapter(MainActivity.this, lst));
                if (lst.size() > 0)
                    FlipLayout(ConnectionState.Succesload);
                else
                    FlipLayout(ConnectionState.NoData);
            }
        }
    }

    /**
     * Each case sets exactly one of the four containers to VISIBLE and the rest to GONE. For
     * example, NoData shows nodatalayout and hides the swipe refresh layout and the waiting and
     * no-connection panels.
     */
    public void FlipLayout(ConnectionState con) {
        switch (con) {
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
}
