/*
 * Wraps an activity's existing content in a drawer layout and sizes the side panel to 80 percent
 * of the screen width. It keeps the drawer closed to swipes. The header button clears both stored
 * lab IDs and triggers back navigation. The constructor must run after the activity has set its
 * content view, because init moves that view into the new layout.
 */
package com.example.jawad.khateblab.Views;

import android.app.Activity;
import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.R;

public class MyDrawar {
    private DrawerLayout drawer;
    private PercentRelativeLayout slider;
    private Button header;
    private RecyclerView recyclerViewItems;
    private ImageView togglebtn;
    private Context context;

    public MyDrawar(Context context, ImageView togglebtn) {

        init(context);
        this.togglebtn = togglebtn;

    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    void init(final Context context) {
        this.context = context;
        final Activity activity = (Activity) context;
        // Move the activity's current content into the drawer layout
        ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup childview = (ViewGroup) contentRoot.getChildAt(0);
        // The old view is detached first because a view can have only one parent, and adding it
        // elsewhere while attached throws.
        contentRoot.removeViewAt(0);
        activity.setContentView(R.layout.mydrawerlayout);
        ViewGroup newContentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup newContainer = (ViewGroup) newContentRoot.getChildAt(0);
        // Index 0 places the original content before any children already in the new layout's
        // root.
        newContainer.addView(childview, 0);

        drawer = (DrawerLayout) activity.findViewById(R.id.drawer);


        slider = (PercentRelativeLayout) activity.findViewById(R.id.slider);
        // Integer math multiplies before dividing, so a 1080-pixel display gives 1080 * 80 / 100 =
        // 864 pixels.
        slider.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth() * 80 / 100;
        // Users cannot swipe the drawer open; only code can open it.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        header = (Button) activity.findViewById(R.id.headerImage);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to "-1" matches the getters' default, so both IDs read as unset
                // afterward.
                MyApplication.persharedUtil.setClient("-1");
                MyApplication.persharedUtil.setBigClient("-1");
                activity.onBackPressed();
            }
        });
        recyclerViewItems = (RecyclerView) activity.findViewById(R.id.list_item);

        AnimatingDrawer();

    }

    public DrawerLayout building() {


        return drawer;
    }


    public void AnimatingDrawer() {


        drawer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself makes this run only before the first draw, and returning false
                // below cancels that one frame.
                drawer.getViewTreeObserver().removeOnPreDrawListener(this);


                drawer.setDrawerListener(new DrawerLayout.DrawerListener() {

                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {


                    }
                });


               return false;


            }
        });


    }

    public void Slide(float _deltax) {

        slider.setTranslationX(_deltax);
    }
    /**
     * Returns the panel's width, not its translation, and it is zero until layout has measured the
     * view.
     */
    public float getSlideX(){
        return slider.getWidth();
    }


}
