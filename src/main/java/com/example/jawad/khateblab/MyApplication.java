/*
 * Builds the PersharedUtil once, when the process starts and before any activity's onCreate, and
 * exposes it to every screen through a static field.
 */
package com.example.jawad.khateblab;

import android.app.Application;

import com.example.jawad.khateblab.Utilities.PersharedUtil;

/**
 * Creates the shared preferences wrapper that every screen reads the stored lab ids from.
 */
public class MyApplication extends Application {
    public static PersharedUtil persharedUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        persharedUtil = new PersharedUtil(this);
    }
}
