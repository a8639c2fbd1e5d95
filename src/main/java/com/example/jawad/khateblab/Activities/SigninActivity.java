/*
 * Shows the sign-in form, checks that both fields are non-blank, and sends the email and password
 * as URL-encoded query parameters to the login script on a background task. The wait overlay is
 * shown before the request and hidden after it by toggling its visibility, so the two calls must
 * stay paired. A reply that parses to a lab id of "0" counts as a failed login. Any other id is
 * saved through MyApplication.persharedUtil, and the activity hands off to the labs list or the
 * main screen, finishing itself so Back does not return here.
 */
package com.example.jawad.khateblab.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.jawad.khateblab.Classes.Client;
import com.example.jawad.khateblab.MyApplication;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.R;
import com.example.jawad.khateblab.Utilities.Utl;
import com.example.jawad.khateblab.Views.ProgressWheel;

public class SigninActivity extends AppCompatActivity {

    public Button Signinbtn;
    public RelativeLayout mainframe;
    /**
     * Overlay shown while the login request is in flight; togglelayout flips it.
     */
    public FrameLayout waitframe;
    public EditText Emailtxt, Passwordtxt;
    ProgressWheel progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.signin_layout);
        Signinbtn = (Button) findViewById(R.id.signinbtn);
        Emailtxt = (EditText) findViewById(R.id.input_email);
        Passwordtxt = (EditText) findViewById(R.id.input_password);
        mainframe = (RelativeLayout) findViewById(R.id.mainframe);
        waitframe = (FrameLayout) findViewById(R.id.waitframe);
        progress = (ProgressWheel) findViewById(R.id.progress);
        progress.spin();

        Signinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected before any request. The email check
                // runs first, so only one field shows an error at a time.
                if (Emailtxt.getText().toString().trim().equals("")) {
                    Emailtxt.setError(getString(R.string.pleaseenteremail));
                    Emailtxt.requestFocus();
                } else if (Passwordtxt.getText().toString().trim().equals("")) {
                    Passwordtxt.setError(getString(R.string.pleaseenterpassword));
                    Passwordtxt.requestFocus();
                } else {
                    // Base address and query are passed separately and joined in doInBackground.
                    // Uri.encode stops characters such as & or = in a password from splitting the
                    // query. The untrimmed text is sent, so surrounding spaces reach the server.
                    new SigninAsync().execute(Utl.Mainurl + "loginExec.php?", "email=" + Uri.encode(Emailtxt.getText().toString()) + "&password=" + Uri.encode(Passwordtxt.getText().toString()));
                }
            }
        });

    }

    public class SigninAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... param) {
            // Runs off the main thread; the value 10000 is handed to getJson unchanged.
            return JsonParser.getJson(param[0] + param[1], 10000);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            togglelayout();
        }

        @Override
        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            // The literal "Error Connection" is the string this code checks for a failed request;
            // any other reply is parsed as a client.
            if (strResult.equals("Error Connection"))
                Toast.makeText(SigninActivity.this.getBaseContext(), getResources().getString(R.string.ErrorConnection), Toast.LENGTH_LONG).show();
            else {
                Client client = JsonParser.getClient(strResult);
                // An id of "0" falls to the outer else and shows the wrong-credentials message.
                if (!client.getIdLab().equals("0"))
                    // this lab id marks an account that manages several labs
                    if (client.getIdLab().equals("100100")) {
                        MyApplication.persharedUtil.setClient(client.getIdLab());
                        // The same id is also recorded as the big client, alongside the current
                        // client.
                        MyApplication.persharedUtil.setBigClient(client.getIdLab());
                        startActivity(new Intent(SigninActivity.this.getBaseContext(), LabsListActivity.class));
                        finish();
                    } else {
                        MyApplication.persharedUtil.setClient(client.getIdLab());
                        startActivity(new Intent(SigninActivity.this.getBaseContext(), MainActivity.class));
                        finish();
                    }
                else
                    Toast.makeText(SigninActivity.this.getBaseContext(), getResources().getString(R.string.usernameorpasswordError), Toast.LENGTH_LONG).show();

            }
            // Runs on every outcome, hiding the overlay that onPreExecute showed.
            togglelayout();
        }
    }

    /**
     * Flips rather than sets visibility, so each show must be matched by exactly one hide. An
     * unpaired call leaves the overlay in the wrong state.
     */
    public void togglelayout() {
        if (waitframe.getVisibility() == View.VISIBLE) {
            waitframe.setVisibility(View.GONE);
        } else {
            waitframe.setVisibility(View.VISIBLE);
        }
    }
}
