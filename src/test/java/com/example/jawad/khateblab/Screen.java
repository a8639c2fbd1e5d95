/*
 * Static helpers that let Robolectric tests read and drive screens. Started intents are taken from
 * the application's shadow, and the main looper is run by hand. Lists are measured and laid out at
 * a fixed size so their rows exist as child views, and each row's text is gathered by walking its
 * view tree.
 */
package com.example.jawad.khateblab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: reads and drives the screens as a user would. */
public final class Screen {

    /** The next activity that any screen started, or null. */
    public static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Class<?> nextScreen() throws ClassNotFoundException {
        // Throws NullPointerException if nothing was started, since nextStarted then returns null.
        return Class.forName(nextStarted().getComponent().getClassName());
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before the first idle, so one that already holds returns at
        // once; after five seconds the loop just returns and leaves the caller's assertion to
        // fail.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Idling the main looper delivers whatever worker threads posted to it, such as filter
            // results.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Robolectric draws no frames: draw the screen for a second, so that what slides or
     * animates on it moves on as it does on a device. */
    public static void drawFrames(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The activity must already be laid out: a zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each add up to about one second of animation time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The texts of each row that the list shows, a row's texts joined by a space. The list must
     * be on screen: rows hidden behind a panel are not shown to the user. */
    public static List<String> rows(RecyclerView list) {
        assertTrue("the list is not on screen", list.isShown());
        // A fixed 480 by 2000 size makes the list bind its rows as children; rows beyond that
        // height would not be bound and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    private static String texts(View view) {
        // A TextView's text is taken as it is, followed by a space; views that are neither text
        // nor groups add nothing.
        if (view instanceof TextView)
            return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Taps row i of the list. */
    public static void tapRow(RecyclerView list, int i) {
        // Laying the list out first makes sure row i exists as a child; i counts child views,
        // which match adapter positions only while the list is at its top.
        rows(list);
        list.getChildAt(i).performClick();
    }

    /** Pull to refresh. Robolectric draws no frames, so the spinner's animation never ends and
     * never calls the screen's listener: call it as the end of that animation does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is a private field of the support SwipeRefreshLayout, read by reflection; if
        // the field is not there this throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) puts the layout into the state a real pull leaves it in, so the
        // screen's handler has a spinner to stop.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
