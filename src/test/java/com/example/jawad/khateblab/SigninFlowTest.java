package com.example.jawad.khateblab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.jawad.khateblab.Activities.ContactUsActivity;
import com.example.jawad.khateblab.Activities.LabsListActivity;
import com.example.jawad.khateblab.Activities.MainActivity;
import com.example.jawad.khateblab.Activities.SigninActivity;
import com.example.jawad.khateblab.Activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contact us, routing from the splash, sign-in and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SigninFlowTest {

    @Before
    public void pointAtStandIn() throws Exception {
        TestBackend.use();
    }

    static Class<?> tapSigninOnSplash() throws ClassNotFoundException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.signinbtn).performClick();
        return Screen.nextScreen();
    }

    @Test
    public void contactUsOpensTheContactText() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.aboutus).performClick();
        Intent intent = Screen.nextStarted();
        assertEquals(ContactUsActivity.class.getName(), intent.getComponent().getClassName());
        Activity contact = Robolectric.buildActivity(ContactUsActivity.class, intent).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(contact.getString(R.string.contactus_text), text.getText().toString());
        assertTrue(text.isShown());
    }

    @Test
    public void splashRoutesByTheStoredIds() throws Exception {
        assertEquals(SigninActivity.class, tapSigninOnSplash());
        MyApplication.persharedUtil.setClient("12");
        assertEquals(MainActivity.class, tapSigninOnSplash());
        MyApplication.persharedUtil.setClient("100100");
        MyApplication.persharedUtil.setBigClient("100100");
        assertEquals(LabsListActivity.class, tapSigninOnSplash());
    }

    SigninActivity signIn(String email, String password) throws Exception {
        SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
        signin.Emailtxt.setText(email);
        signin.Passwordtxt.setText(password);
        signin.Signinbtn.performClick();
        return signin;
    }

    @Test
    public void anAccountOfOneLabSignsInToTheMainScreen() throws Exception {
        SigninActivity signin = signIn("amal@north.example", "north2026");
        assertEquals(View.VISIBLE, signin.waitframe.getVisibility());
        TestBackend.settle();
        assertEquals(View.GONE, signin.waitframe.getVisibility());
        assertEquals("12", MyApplication.persharedUtil.getClient());
        assertEquals("-1", MyApplication.persharedUtil.getBigIdLab());
        assertEquals(MainActivity.class, Screen.nextScreen());
        assertTrue(signin.isFinishing());

        // An email and a password with '+', '&' and '=' reach the server whole.
        signIn("hana+lab@east.example", "e&st=2026+");
        TestBackend.settle();
        assertEquals("15", MyApplication.persharedUtil.getClient());
        assertEquals(MainActivity.class, Screen.nextScreen());
    }

    @Test
    public void theAccountOfSeveralLabsSignsInToTheLabsList() throws Exception {
        SigninActivity signin = signIn("admin@labs.example", "labs2026");
        TestBackend.settle();
        assertEquals("100100", MyApplication.persharedUtil.getClient());
        assertEquals("100100", MyApplication.persharedUtil.getBigIdLab());
        assertEquals(LabsListActivity.class, Screen.nextScreen());
        assertTrue(signin.isFinishing());
    }

    @Test
    public void signInErrorsKeepTheScreen() throws Exception {
        // An empty email, then an empty password: the field gets its own message, nothing is sent.
        SigninActivity signin = signIn(" ", "north2026");
        assertEquals(signin.getString(R.string.pleaseenteremail), signin.Emailtxt.getError().toString());
        assertEquals(View.GONE, signin.waitframe.getVisibility());
        signin.Emailtxt.setText("amal@north.example");
        signin.Passwordtxt.setText("");
        signin.Signinbtn.performClick();
        assertEquals(signin.getString(R.string.pleaseenterpassword), signin.Passwordtxt.getError().toString());
        assertEquals(View.GONE, signin.waitframe.getVisibility());

        // A pair that matches no account: lab id "0".
        signin.Passwordtxt.setText("wrong");
        signin.Signinbtn.performClick();
        TestBackend.settle();
        assertEquals(signin.getString(R.string.usernameorpasswordError), ShadowToast.getTextOfLatestToast());
        assertEquals("-1", MyApplication.persharedUtil.getClient());
        assertFalse(signin.isFinishing());
        assertEquals(View.GONE, signin.waitframe.getVisibility());

        // No server.
        TestBackend.useNone();
        signin.Passwordtxt.setText("north2026");
        signin.Signinbtn.performClick();
        TestBackend.settle();
        assertEquals(signin.getString(R.string.ErrorConnection), ShadowToast.getTextOfLatestToast());
        assertEquals("-1", MyApplication.persharedUtil.getClient());
        assertFalse(signin.isFinishing());
        assertNull(Screen.nextStarted());
    }

    @Test
    public void theDrawerOpensClosesAndSignsOut() throws Exception {
        MyApplication.persharedUtil.setBigClient("100100");
        MyApplication.persharedUtil.setClient("12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        View slider = main.findViewById(R.id.slider);
        assertEquals(main.getWindowManager().getDefaultDisplay().getWidth() * 80 / 100, slider.getLayoutParams().width);

        main.findViewById(R.id.homebtn).performClick();
        Screen.drawFrames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        main.findViewById(R.id.homebtn).performClick();
        Screen.drawFrames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

        main.findViewById(R.id.headerImage).performClick();
        assertEquals("-1", MyApplication.persharedUtil.getClient());
        assertEquals("-1", MyApplication.persharedUtil.getBigIdLab());
        assertTrue(main.isFinishing());
        assertEquals(SigninActivity.class, tapSigninOnSplash());
    }
}
