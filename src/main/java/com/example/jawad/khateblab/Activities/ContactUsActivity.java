/*
 * Screen that only inflates contactus_layout in onCreate; it reads no intent extras and keeps no
 * state, so any intent aimed at it starts it.
 */
package com.example.jawad.khateblab.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.jawad.khateblab.R;

/**
 * Shows the lab's contact text, opened from the splash screen.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus_layout);
    }
}
