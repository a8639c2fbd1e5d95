/*
 * Tests the name search and day search screens, with TestBackend answering and client id 12 stored
 * before each test. The name screen is driven by finger-up events on the right and left buttons of
 * its ClearableAutoCompleteTextView. The day screen is driven through its calendar, whose day
 * cells are found by walking the view tree and matching each DayView's date by reflection. Each
 * path is followed down to the intent that opens LabDetailActivity, and the panels for short
 * input, no connection and no results are checked too.
 */
package com.example.jawad.khateblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jawad.khateblab.Activities.LabDetailActivity;
import com.example.jawad.khateblab.Activities.SearchDateActivity;
import com.example.jawad.khateblab.Activities.SearchNameActivity;
import com.example.jawad.khateblab.Views.autocomplete.ClearableAutoCompleteTextView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** Search by patient name and search by day. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void pointAtStandIn() throws Exception {
        TestBackend.use();
        // Stored before any screen starts, so every search is made for this lab.
        MyApplication.persharedUtil.setClient("12");
    }

    static void tap(ClearableAutoCompleteTextView field, boolean right) {
        // x = 2 lands in the left compound padding and width - 2 in the right one, so the field
        // reports LEFT (clear) or RIGHT (search); the y and the event times play no part in that
        // check.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right ? field.getWidth() - 2 : 2, 10, 0));
    }

    static RecyclerView list(android.app.Activity screen) {
        return screen.findViewById(R.id.Analysislist);
    }

    @Test
    public void aNameFindsTheLabsAnalysesAndOpensOne() throws Exception {
        SearchNameActivity search = Robolectric.buildActivity(SearchNameActivity.class).setup().get();
        ClearableAutoCompleteTextView field = search.findViewById(R.id.searchEditText);
        // Lower-case text still finds the two rows whose patient name contains it.
        field.setText("haddad");
        tap(field, true);
        TestBackend.settle();
        assertEquals(Arrays.asList("Sara Haddad 2026-11-02", "Lina Haddad 2026-11-05"), Screen.rows(list(search)));

        // Adding a space and the start of a second word narrows the result to one row.
        field.setText("sara hadd");
        tap(field, true);
        TestBackend.settle();
        assertEquals(Collections.singletonList("Sara Haddad 2026-11-02"), Screen.rows(list(search)));

        // Row 0 is the only match, so its CommandId is what the detail screen receives.
        Screen.tapRow(list(search), 0);
        Intent detail = Screen.nextStarted();
        assertEquals(LabDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("CommandId"));
    }

    @Test
    public void theNameSearchBranches() throws Exception {
        SearchNameActivity search = Robolectric.buildActivity(SearchNameActivity.class).setup().get();
        ClearableAutoCompleteTextView field = search.findViewById(R.id.searchEditText);
        View waiting = search.findViewById(R.id.waitinglayout);

        // Two characters send nothing.
        field.setText("Sa");
        // Neither the search button nor Retry starts a load with only two characters, so the
        // waiting panel stays hidden.
        tap(field, true);
        search.findViewById(R.id.Retrybtn).performClick();
        assertEquals(View.GONE, waiting.getVisibility());

        // The clear button shows only with text; it empties the field.
        assertNotNull(field.getCompoundDrawables()[0]);
        // The left tap empties the field; the screen then removes the clear button and keeps the
        // search button in the right slot.
        tap(field, false);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[0]);
        assertNotNull(field.getCompoundDrawables()[2]);

        // No server, then Retry once it answers, then a pull to refresh that finds nothing.
        TestBackend.useNone();
        field.setText("Karim");
        // Typing again brings the clear button back.
        assertNotNull(field.getCompoundDrawables()[0]);
        tap(field, true);
        // The waiting panel shows as soon as the search starts, before the failed reply is
        // settled.
        assertEquals(View.VISIBLE, waiting.getVisibility());
        TestBackend.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.noconnectionlayout).getVisibility());
        TestBackend.use();
        // Retry repeats the search for the text still in the field.
        search.findViewById(R.id.Retrybtn).performClick();
        TestBackend.settle();
        assertEquals(Collections.singletonList("Karim Nassar 2026-11-02"), Screen.rows(list(search)));
        assertEquals(View.VISIBLE, search.findViewById(R.id.swiperefreshlayout).getVisibility());

        // setText alone starts no search; the pull to refresh sends the new text, and no analysis
        // matches it.
        field.setText("Rami Saad");
        Screen.pullToRefresh(search.findViewById(R.id.swiperefreshlayout));
        TestBackend.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.nodatalayout).getVisibility());
    }

    /** The calendar's day cell for the given day, on the page it shows. */
    static View dayCell(View view, CalendarDay day) throws ReflectiveOperationException {
        // DayView is found by its simple class name and its date is read through getDate by
        // reflection; setAccessible lets the call go through even when that method is not
        // reachable from this package.
        if (view.getClass().getSimpleName().equals("DayView")) {
            java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // A DayView for another day gives null, so the walk goes on to later siblings.
            return day.equals(getDate.invoke(view)) ? view : null;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View cell = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (cell != null)
                    return cell;
            }
        // Null when no cell on the shown page holds the day.
        return null;
    }

    @Test
    public void aDayPickedInTheCalendarListsThatDaysAnalysesUnderItsDate() throws Exception {
        SearchDateActivity search = Robolectric.buildActivity(SearchDateActivity.class).setup().get();
        TextView date = search.findViewById(R.id.datetext);
        // The date text starts at today in yyyy-MM-dd; Locale.US keeps the digits in the same form
        // as the screen's text.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), date.getText().toString());

        View calendarPanel = search.findViewById(R.id.calviewlayout);
        search.findViewById(R.id.calendarbtn).performClick();
        assertEquals(View.VISIBLE, calendarPanel.getVisibility());
        search.findViewById(R.id.calendarbtn).performClick();
        assertEquals(View.GONE, calendarPanel.getVisibility());
        // The first two taps toggle the calendar panel open and shut; this third one leaves it
        // open for the pick.
        search.findViewById(R.id.calendarbtn).performClick();

        MaterialCalendarView calendar = search.findViewById(R.id.calview);
        // The month argument counts from zero, as in java.util.Calendar, so month 10 shows as
        // month 11 in the date text.
        CalendarDay day = CalendarDay.from(2026, 10, 2);
        // setCurrentDate moves the pager to that month, but its page is built on the looper, so
        // the test polls until the cell exists.
        calendar.setCurrentDate(day);
        Screen.await(() -> {
            try {
                return dayCell(calendar, day) != null;
            } catch (ReflectiveOperationException e) {
                // Reflection throws checked exceptions that BooleanSupplier cannot declare, so
                // they are rethrown as AssertionError.
                throw new AssertionError(e);
            }
        });
        dayCell(calendar, day).performClick();
        assertEquals("2026-11-02", date.getText().toString());

        // The search closes the calendar panel and lists a single header row for the picked day.
        search.findViewById(R.id.searchbtn).performClick();
        TestBackend.settle();
        assertEquals(View.GONE, calendarPanel.getVisibility());
        assertEquals(Collections.singletonList("2026-11-02"), Screen.rows(list(search)));
        // Tapping the header expands it, and the day's two commands appear below it as further
        // rows.
        Screen.tapRow(list(search), 0);
        assertEquals(Arrays.asList("2026-11-02", "Sara Haddad", "Karim Nassar"), Screen.rows(list(search)));
        // Row 2 is the second command under the header, so its CommandId and PatName go to the
        // detail screen.
        Screen.tapRow(list(search), 2);
        Intent detail = Screen.nextStarted();
        assertEquals(LabDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("502", detail.getStringExtra("CommandId"));
        assertEquals("Karim Nassar", detail.getStringExtra("PatName"));

        // A day with no analyses of this lab.
        date.setText("2026-11-06");
        search.findViewById(R.id.searchbtn).performClick();
        TestBackend.settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.nodatalayout).getVisibility());
    }
}
