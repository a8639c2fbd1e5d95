/*
 * Landing screen whose sign-in button routes by what MyApplication.persharedUtil has stored. A
 * client of "-1" goes to SigninActivity, a big lab id other than "-1" opens the labs list, and
 * anything else opens the main screen. The contact button always opens ContactUsActivity. This
 * screen does not finish itself, so Back returns here.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.R;

public class SplashActivity extends AppCompatActivity {
    Button contactusbtn, signinbtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.splash_layout);
        contactusbtn = (Button) findViewById(R.id.aboutus);
        signinbtn = (Button) findViewById(R.id.signinbtn);

        signinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The client check comes first, so the big lab id is only consulted once a client
                // is stored.
                if (MyApplication.persharedUtil.getClient().equals("-1"))
                    startActivity(new Intent(SplashActivity.this, SigninActivity.class));
                else if (!MyApplication.persharedUtil.getBigIdLab().equals("-1"))
                    startActivity(new Intent(SplashActivity.this, LabsListActivity.class));
                else
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });

        contactusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, ContactUsActivity.class));
            }
        });
    }
}
