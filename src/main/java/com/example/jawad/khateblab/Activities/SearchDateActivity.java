/*
 * Lists a lab's analyses for one day. datetext holds a yyyy-MM-dd date string: today's date at
 * start, replaced whenever a day is picked in the calendar, which the calendar button shows and
 * hides. Nothing is fetched in onCreate. The search button, the retry button and a swipe refresh
 * each read datetext and the client from MyApplication.persharedUtil at click time, then start a
 * GetAnalysisAsync on listResultsDate.php under Utl.Mainurl. That task shows the waiting panel,
 * downloads the JSON, parses AnalysisDate items and, through FlipLayout, shows the list, the
 * no-connection panel or the no-data panel.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jawad.khateblab.Adapters.AnalysisAdapter;
import com.example.jawad.khateblab.Adapters.AnalysisDateAdapter;
import com.example.jawad.khateblab.Classes.AnalysisDate;
import com.example.jawad.khateblab.Classes.ConnectionState;
import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class SearchDateActivity extends AppCompatActivity  {
    ImageView calendarbtn;
    TextView datetext;
    MaterialCalendarView calview;


    RecyclerView Analysislist;
    Button searchbtn;

    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout waitinglayout;
    RelativeLayout calviewlayout;
    RelativeLayout noconnectionlayout;
    RelativeLayout nodatalayout;

    ProgressWheel progress;

    Button Retrybtn;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchdate_layout);

        calendarbtn=(ImageView) findViewById(R.id.calendarbtn);
        calview=(MaterialCalendarView) findViewById(R.id.calview);
        calviewlayout=(RelativeLayout) findViewById(R.id.calviewlayout);


        Analysislist=(RecyclerView) findViewById(R.id.Analysislist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);

        waitinglayout=(RelativeLayout) findViewById(R.id.waitinglayout);
        noconnectionlayout=(RelativeLayout) findViewById(R.id.noconnectionlayout);
        nodatalayout=(RelativeLayout) findViewById(R.id.nodatalayout);
        Retrybtn=(Button) findViewById(R.id.Retrybtn);


        progress=(ProgressWheel) findViewById(R.id.progress);
        progress.spin();

        // datetext is assigned below this listener. That works because the listener reads it only
        // when clicked, after onCreate has finished.
        Retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new GetAnalysisAsync().execute(Utl.Mainurl + "listResultsDate.php?Lab="+ MyApplication.persharedUtil.getClient() +"&curDate="+datetext.getText());
            }
        });

        datetext=(TextView) findViewById(R.id.datetext);
        searchbtn=(Button) findViewById(R.id.searchbtn);

        // Must come after datetext is found above. It fills in today's date so a search works
        // before any day is picked.
        initialdate();

        swipeRefreshLayout.setColorSchemeColors(getattrcolor(this,R.attr.colorPrimary )
                , getattrcolor(this,R.attr.colorPrimaryDark), getattrcolor(this,R.attr.colorAccent));

        // Linear Layout Manager
        Analysislist.setLayoutManager(new LinearLayoutManager(this));
        Analysislist.setItemAnimator(new DefaultItemAnimator());

        // Set Up adapter
        Analysislist.setAdapter(new AnalysisAdapter(this, new Vector<>()));


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator is switched off at once because the Loading state hides the whole
                // SwipeRefreshLayout while the waiting panel shows progress.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                    new GetAnalysisAsync().execute(Utl.Mainurl + "listResultsDate.php?Lab="+ MyApplication.persharedUtil.getClient() +"&curDate="+datetext.getText());
                }
            }
        });

        calendarbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only the calendar panel. The list and status panels keep their current
                // visibility.
                FlipLayout(ConnectionState.CalenderOpen);
            }
        });

        calview.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // Locale.US keeps the digits ASCII whatever the device language, matching the form
                // sent as curDate. Picking a day only updates the text, so a new search still
                // needs the search button.
                if(date!=null){
                    SimpleDateFormat dt1=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                    datetext.setText(dt1.format(date.getDate()));
                }
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date text is placed into the query without URL encoding. Text made by the
                // formatter holds only digits and hyphens.
                new GetAnalysisAsync().execute(Utl.Mainurl + "listResultsDate.php?Lab="+ MyApplication.persharedUtil.getClient() +"&curDate="+datetext.getText());

            }
        });

    }

    /**
     * Sets datetext to the current day as seen in the default time zone, which SimpleDateFormat
     * uses when none is set.
     */
    public void initialdate(){
        Date d = new Date(System.currentTimeMillis());

        SimpleDateFormat dt1=new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        datetext.setText(dt1.format(d));

    }

    /**
     * Flips the calendar panel between VISIBLE and GONE. Any other visibility, such as INVISIBLE,
     * counts as hidden and becomes VISIBLE. This is the same rule as the CalenderOpen case of
     * FlipLayout.
     */
    public void ToggelCalender(){
        if(calviewlayout.getVisibility()==View.VISIBLE){
            calviewlayout.setVisibility(View.GONE);
        }
        else {
            calviewlayout.setVisibility(View.VISIBLE);
        }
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
     * Each of the four load states shows one panel and hides the rest, calendar included, so a
     * result or an error closes an open calendar. CalenderOpen is different: it only toggles the
     * calendar panel and leaves the others as they are.
     */
    public void FlipLayout(ConnectionState connectionState){
        switch (connectionState){
            case Succesload:
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                waitinglayout.setVisibility(View.GONE);
                calviewlayout.setVisibility(View.GONE);
                noconnectionlayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                break;
            case ErrorConnection:
                noconnectionlayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                waitinglayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                calviewlayout.setVisibility(View.GONE);
                break;
            case Loading:
                waitinglayout.setVisibility(View.VISIBLE);
                noconnectionlayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                nodatalayout.setVisibility(View.GONE);
                calviewlayout.setVisibility(View.GONE);
                break;
            case NoData:
                nodatalayout.setVisibility(View.VISIBLE);
                waitinglayout.setVisibility(View.GONE);
                noconnectionlayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                calviewlayout.setVisibility(View.GONE);
                break;
            case CalenderOpen:
                if(calviewlayout.getVisibility()==View.VISIBLE){
                    calviewlayout.setVisibility(View.GONE);
                }
                else {
                    calviewlayout.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Takes the full request URL as its only argument. onPreExecute and onPostExecute run on the
     * main thread, and doInBackground runs on a worker thread.
     */
    public class GetAnalysisAsync extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... arg) {
            return JsonParser.getJson(arg[0],10000);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            FlipLayout(ConnectionState.Loading);
        }

        protected void onPostExecute(String s) {
            super.onPostExecute(s);

             // Text equal to "Error Connection" selects the no-connection panel. Anything else is
             // parsed as JSON.
             if (s.equals("Error Connection")){
                 FlipLayout(ConnectionState.ErrorConnection);
             }
             else{
                 List<AnalysisDate> lst = JsonParser.getAnalysisDates(s);
                 // Each finished load replaces the adapter, so when searches overlap, the one
                 // finishing last is shown. An empty list shows the no-data panel instead.
                 Analysislist.setAdapter(new AnalysisDateAdapter(getBaseContext(), lst));
                 if(lst.size()>0){
                     FlipLayout(ConnectionState.Succesload);
                 }
                 else FlipLayout(ConnectionState.NoData);
             }
           }
    }
}
