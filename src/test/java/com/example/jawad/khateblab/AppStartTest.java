/*
 * Robolectric tests that the app's Application subclass is in place before any screen and that the
 * splash shows its two buttons. They also check that every listed screen can be built from one
 * shared intent and fill its content view. The intent carries all the extras the detail and range
 * screens read, and the other screens receive them as well. TestBackend.use() comes first so that
 * screens loading data on start get replies, and settle() runs after each start before the check.
 */
package com.example.jawad.khateblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.jawad.khateblab.Activities.ContactUsActivity;
import com.example.jawad.khateblab.Activities.LabDetailActivity;
import com.example.jawad.khateblab.Activities.LabsListActivity;
import com.example.jawad.khateblab.Activities.MainActivity;
import com.example.jawad.khateblab.Activities.RangeTestActivity;
import com.example.jawad.khateblab.Activities.SearchDateActivity;
import com.example.jawad.khateblab.Activities.SearchNameActivity;
import com.example.jawad.khateblab.Activities.SigninActivity;
import com.example.jawad.khateblab.Activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashStartsAfterTheApplicationWithItsTwoButtons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Nothing has been stored yet in this test, so getClient is expected to give its default
        // "-1".
        assertEquals("-1", MyApplication.persharedUtil.getClient());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.signinbtn).isShown());
        assertTrue(splash.findViewById(R.id.aboutus).isShown());
    }

    @Test
    public void everyScreenStartsFromItsIntent() throws Exception {
        TestBackend.use();
        // Order does not matter here, because each screen gets its own intent and its own
        // activity.
        Class<?>[] screens = {ContactUsActivity.class, SigninActivity.class, LabsListActivity.class,
                MainActivity.class, SearchNameActivity.class, SearchDateActivity.class,
                LabDetailActivity.class, RangeTestActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("CommandId", "501").putExtra("PatName", "Sara Haddad")
                    .putExtra("testid", "31").putExtra("TestName", "Glucose");
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            TestBackend.settle();
            // android.R.id.content is the frame that setContentView fills. A child count above
            // zero shows the layout was inflated, and the screen's simple name labels a failure.
            View content = activity.findViewById(android.R.id.content);
            assertTrue(screen.getSimpleName(), ((android.view.ViewGroup) content).getChildCount() > 0);
        }
    }
}
