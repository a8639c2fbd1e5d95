/*
 * Drives the list screens through Robolectric as a user would. Each test stores a lab id in
 * PersharedUtil, starts a screen, lets TestBackend.settle() finish its load and reads the rows
 * through Screen. The waiting, no-connection, no-data and swipe-refresh panels are checked after
 * every change, because they replace one another around the same list. Row taps are checked
 * through the intent the screen starts next, by its target class and its extras.
 */
package com.example.jawad.khateblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jawad.khateblab.Activities.LabDetailActivity;
import com.example.jawad.khateblab.Activities.LabsListActivity;
import com.example.jawad.khateblab.Activities.MainActivity;
import com.example.jawad.khateblab.Activities.RangeTestActivity;
import com.example.jawad.khateblab.Activities.SearchDateActivity;
import com.example.jawad.khateblab.Activities.SearchNameActivity;
import com.example.jawad.khateblab.Adapters.AnalysisAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The labs list, a lab's results, the search panel, a command's
 * tests and a test's ranges, and the panels these screens share. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Runs before every test, so a test that calls useNone() later starts from a server that
     * answers.
     */
    @Before
    public void pointAtStandIn() throws Exception {
        TestBackend.use();
    }

    /**
     * Screen.rows asserts that the list is shown, so calling this while a panel hides the list
     * fails the test instead of returning hidden rows.
     */
    static List<String> shown(android.app.Activity screen, int list) {
        return Screen.rows((RecyclerView) screen.findViewById(list));
    }

    @Test
    public void theLabsListFiltersClearsAndPicksALab() throws Exception {
        // Both stored ids get the same value, so the test can see later that picking a lab changes
        // only the client id.
        MyApplication.persharedUtil.setClient("100100");
        MyApplication.persharedUtil.setBigClient("100100");
        LabsListActivity labs = Robolectric.buildActivity(LabsListActivity.class).setup().get();
        // Lets the lab list load finish before the first rows are read.
        TestBackend.settle();
        List<String> all = Arrays.asList("North Lab", "South Lab", "East Clinic Lab");
        assertEquals(all, shown(labs, R.id.Analysislist));

        EditText search = labs.findViewById(R.id.searchauto);
        search.setText("North");
        // Filtering runs off the main thread and publishes on it, so the test polls until one row
        // is left instead of reading at once.
        Screen.await(() -> shown(labs, R.id.Analysislist).size() == 1);
        assertEquals(Arrays.asList("North Lab"), shown(labs, R.id.Analysislist));
        assertEquals(View.VISIBLE, labs.findViewById(R.id.swiperefreshlayout).getVisibility());

        // This text matches no lab name, so the no-data panel replaces the list.
        search.setText("clinic lab x");
        Screen.await(() -> labs.findViewById(R.id.nodatalayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, labs.findViewById(R.id.nodatalayout).getVisibility());

        // A finger-up two pixels from the left edge lands on the field's clear button, so the text
        // is emptied and the full list of three returns.
        search.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 10, 0));
        assertEquals("", search.getText().toString());
        Screen.await(() -> shown(labs, R.id.Analysislist).size() == 3);
        assertEquals(all, shown(labs, R.id.Analysislist));
        assertEquals(View.VISIBLE, labs.findViewById(R.id.swiperefreshlayout).getVisibility());

        // Row 1 is the second lab; picking it stores its LabID, 14, as the client id and opens
        // MainActivity.
        Screen.tapRow(labs.findViewById(R.id.Analysislist), 1);
        assertEquals(MainActivity.class, Screen.nextScreen());
        // The value set earlier with setBigClient is still read back from getBigIdLab, so picking
        // a lab leaves it unchanged.
        assertEquals("14", MyApplication.persharedUtil.getClient());
        assertEquals("100100", MyApplication.persharedUtil.getBigIdLab());
    }

    @Test
    public void theMainScreenListsItsLabsAnalysesAndOpensOne() throws Exception {
        // MainActivity loads the analyses of the lab whose id is stored as client.
        MyApplication.persharedUtil.setClient("12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        // Each row's texts are joined by spaces, patient name then command date, in the order of
        // the reply.
        assertEquals(Arrays.asList("Sara Haddad 2026-11-02", "Karim Nassar 2026-11-02", "Lina Haddad 2026-11-05"),
                shown(main, R.id.Analysislist));

        // nextStarted gives the intent without launching the screen, so its class and extras are
        // checked directly.
        Screen.tapRow(main.findViewById(R.id.Analysislist), 1);
        Intent detail = Screen.nextStarted();
        assertEquals(LabDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("CommandId"));
        assertEquals("Karim Nassar", detail.getStringExtra("PatName"));

        // The adapter's filter finds a name typed in another case.
        ((AnalysisAdapter) ((RecyclerView) main.findViewById(R.id.Analysislist)).getAdapter()).getFilter().filter("HADDAD");
        Screen.await(() -> shown(main, R.id.Analysislist).size() == 2);
        assertEquals(Arrays.asList("Sara Haddad 2026-11-02", "Lina Haddad 2026-11-05"), shown(main, R.id.Analysislist));
    }

    @Test
    public void thePanelsShowLoadingNoConnectionAndNoData() throws Exception {
        // With no server the first load fails, so the no-connection panel shows and the swipe
        // layout holding the list is gone.
        TestBackend.useNone();
        MyApplication.persharedUtil.setClient("12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.noconnectionlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.swiperefreshlayout).getVisibility());

        // Retry once the server answers.
        TestBackend.use();
        // Retry switches to the waiting panel at once, before any reply, which is why settle comes
        // only after these checks.
        main.findViewById(R.id.Retrybtn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.waitinglayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.noconnectionlayout).getVisibility());
        TestBackend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.swiperefreshlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.noconnectionlayout).getVisibility());
        assertEquals(3, shown(main, R.id.Analysislist).size());

        // Pull to refresh asks again, now for a lab with no analyses.
        MyApplication.persharedUtil.setClient("15");
        // pullToRefresh calls the screen's listener directly, as the end of a real swipe would.
        Screen.pullToRefresh(main.findViewById(R.id.swiperefreshlayout));
        assertEquals(View.VISIBLE, main.findViewById(R.id.waitinglayout).getVisibility());
        TestBackend.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodatalayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.swiperefreshlayout).getVisibility());
        // The adapter is emptied as well as hidden, so no rows of the earlier lab remain.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.Analysislist)).getAdapter().getItemCount());
    }

    @Test
    public void theSearchPanelTogglesAndOpensBothSearches() throws Exception {
        MyApplication.persharedUtil.setClient("12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        View panel = main.findViewById(R.id.advancesearch);
        // Each tap on searchbtn toggles the search panel.
        main.findViewById(R.id.searchbtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.searchbtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The panel is opened again before each choice; choosing a search closes it and opens the
        // matching screen.
        main.findViewById(R.id.searchbtn).performClick();
        main.findViewById(R.id.searchname).performClick();
        assertEquals(SearchNameActivity.class, Screen.nextScreen());
        assertEquals(View.GONE, panel.getVisibility());
        main.findViewById(R.id.searchbtn).performClick();
        main.findViewById(R.id.searchdate).performClick();
        assertEquals(SearchDateActivity.class, Screen.nextScreen());
        // nextStarted removes each intent it returns, so null here means no screen beyond the two
        // searches was started.
        assertNull(Screen.nextStarted());
    }

    @Test
    public void aCommandShowsItsTestsAndATestItsRanges() throws Exception {
        // The intent needs no component, because buildActivity supplies the class; only the extras
        // matter.
        Intent intent = new Intent().putExtra("CommandId", "501").putExtra("PatName", "Sara Haddad");
        LabDetailActivity detail = Robolectric.buildActivity(LabDetailActivity.class, intent).setup().get();
        TestBackend.settle();
        // PatName is read straight from the activity's field and shows the extra unchanged.
        assertEquals("Sara Haddad", detail.PatName.getText().toString());
        // Each row is test name, result and unit, in reply order.
        assertEquals(Arrays.asList("Glucose 95 mg/dL", "Hemoglobin 13.8 g/dL"), shown(detail, R.id.testinglist));

        Screen.tapRow(detail.findViewById(R.id.testinglist), 1);
        Intent ranges = Screen.nextStarted();
        assertEquals(RangeTestActivity.class.getName(), ranges.getComponent().getClassName());
        // The range screen receives the tapped test's testid and TestName.
        assertEquals("32", ranges.getStringExtra("testid"));
        assertEquals("Hemoglobin", ranges.getStringExtra("TestName"));

        // The started intent is reused to build the next screen, so the extras arrive as the
        // detail screen set them.
        RangeTestActivity range = Robolectric.buildActivity(RangeTestActivity.class, ranges).setup().get();
        TestBackend.settle();
        assertEquals("Hemoglobin", ((TextView) range.findViewById(R.id.TestName)).getText().toString());
        // All six range values appear in each row, in the order of the reply for testid 32.
        assertEquals(Arrays.asList("Adult male 13.5 17.5 M 18 99", "Adult female 12 15.5 F 18 99"),
                shown(range, R.id.Analysislist));

        // Pull to refresh loads the ranges again and stops the spinner.
        SwipeRefreshLayout pull = range.findViewById(R.id.swiperefreshlayout);
        Screen.pullToRefresh(pull);
        // The waiting panel shows during the reload, and isRefreshing is false afterwards, so the
        // screen stops the spinner itself.
        assertEquals(View.VISIBLE, range.findViewById(R.id.waitinglayout).getVisibility());
        TestBackend.settle();
        assertFalse(pull.isRefreshing());
        assertEquals(2, shown(range, R.id.Analysislist).size());
    }
}
