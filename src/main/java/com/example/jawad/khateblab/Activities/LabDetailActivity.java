/*
 * Loads and shows the Testing items for the CommandId passed in the launching intent, and puts the
 * PatName extra in the PatName text view. Each fetch runs a getTestingAsync task. The task pulls
 * JSON from listResults.php on a background thread, parses it into Testing items and installs a
 * new TestingAdapter, while FlipLayout switches between the waiting, no-connection, no-data and
 * list containers. A fetch starts in onCreate, and again from the retry button and from a
 * swipe-to-refresh gesture.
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

import com.example.jawad.khateblab.Adapters.TestingAdapter;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.Classes.Testing;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;

import java.util.List;

public class LabDetailActivity extends AppCompatActivity {
    public TextView PatName;
    /**
     * Read once from the launching intent. If the extra is missing, getStringExtra returns null
     * and string concatenation puts the text null into the query.
     */
    public String CommandId;
    RecyclerView testinglist;
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout waitinglayout, noconnectionlayout,nodatalayout;
    Button Retrybtn;
    ProgressWheel progress;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.labdetail_layout);
        CommandId=getIntent().getStringExtra("CommandId");
        testinglist=(RecyclerView)findViewById(R.id.testinglist);
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swiperefreshlayout);
        PatName=(TextView)findViewById(R.id.PatName);
        PatName.setText(getIntent().getStringExtra("PatName"));
        waitinglayout=(RelativeLayout)findViewById(R.id.waitinglayout);
        noconnectionlayout=(RelativeLayout)findViewById(R.id.noconnectionlayout);
        nodatalayout=(RelativeLayout)findViewById(R.id.nodatalayout);
        Retrybtn=(Button)findViewById(R.id.Retrybtn);
        progress=(ProgressWheel)findViewById(R.id.progress);
        // The wheel is started once here and never stopped by this class; FlipLayout changes only
        // the containers' visibility.
        progress.spin();
        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // A new task is created per click because an AsyncTask instance can be
                    // executed only once.
                    new getTestingAsync().execute(Utl.Mainurl+"listResults.php?CommandId="+CommandId);
            }
        });
        // Tints the refresh spinner with the three theme colors resolved by getattrcolor.
        swipeRefreshLayout.setColorSchemeColors(getattrcolor(this,R.attr.colorPrimary),getattrcolor(this,R.attr.colorPrimaryDark),getattrcolor(this,R.attr.colorAccent));
        testinglist.setLayoutManager(new LinearLayoutManager(this));
        testinglist.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(swipeRefreshLayout.isRefreshing()) {
                    // The swipe indicator is cleared at once, and the waiting layout brought up by
                    // the task's onPreExecute shows progress instead.
                    swipeRefreshLayout.setRefreshing(false);

                        new getTestingAsync().execute(Utl.Mainurl+"listResults.php?CommandId="+CommandId);

                }
            }
        });
        new getTestingAsync().execute(Utl.Mainurl+"listResults.php?CommandId="+CommandId);
    }
    /**
     * Resolves a theme attribute with references followed (resolveRefs true) and returns the
     * TypedValue data word, which for these color attributes is the packed ARGB color.
     */
    public int getattrcolor(Context context,int attrcolor){
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrcolor, typedValue, true);
        return typedValue.data;
    }

    /**
     * Nothing cancels an earlier task, so when a retry and a refresh overlap, the task that
     * finishes last decides the adapter and the visible layout.
     */
    public class getTestingAsync extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... params) {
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
            // The exact string Error Connection is treated as a failed request; any other result
            // is handed to the parser as JSON.
            if(s.equals("Error Connection"))
                FlipLayout(ConnectionState.ErrorConnection);
            else {
                List<Testing> lst = JsonParser.getTesting(s);
                // The adapter is replaced even when the list is empty, so rows from an earlier
                // load disappear before NoData is shown.
                testinglist.setAdapter(new TestingAdapter(getBaseContext(),lst));
                if(lst.size()>0)
                    FlipLayout(ConnectionState.Succesload);
                else
                    FlipLayout(ConnectionState.NoData);
            }
        }
    }
    /**
     * Each state makes exactly one of the four containers visible and sets the other three to
     * GONE. For example, Loading shows waitinglayout and hides the refresh layout and the
     * no-connection and no-data panels.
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
