/*
 * First screen of the app: it either forwards straight to MainActivity or asks for terms to be
 * accepted, based on a boolean FirstTimeStartFlag stored in private preferences named
 * "PREFERENCE". Accepting writes false under that key and then forwards. Declining closes the task
 * and leaves the flag as it was, so the terms come back on the next launch.
 */
package com.cyroria.btscalendar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.cyroria.btscalendar.R;

public class TermsAndConditionsActivity extends AppCompatActivity
{
    public TextView messageText;
    public Button acceptButton;
    public Button declineButton;
    public RelativeLayout termsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

        messageText = findViewById(R.id.term_message_tv);
        acceptButton = findViewById(R.id.accept_btn);
        declineButton = findViewById(R.id.decline_btn);
        termsLayout = findViewById(R.id.terms_rl);

        //setting up shared preference
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install, or one whose data was cleared, shows
        // the terms.
        final boolean firstTime = preferences.getBoolean("FirstTimeStartFlag", true);
        if(!firstTime)
        {
            //start the main activity directly without any interruption
            Intent intent = new Intent(this, MainActivity.class);
            try
            {
                startActivity(intent);
                // Finishing after the start keeps this screen out of the back stack. If
                // startActivity throws, finish is skipped and the snackbar shows over the
                // still-empty layout.
                finish();
            }
            catch (Exception e)
            {
                Snackbar.make(termsLayout, "Cannot open App", Snackbar.LENGTH_SHORT).show();
            }
        }
        else
        {
            //first time run, show terms stuff
            String message = getResources().getString(R.string.term_message);
            messageText.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));

            // Ends the activity and takes the task out of the recents list.
            declineButton.setOnClickListener(v -> finishAndRemoveTask());

            acceptButton.setOnClickListener(v ->
            {
                //get reference to ShredPreference editor
                SharedPreferences pref = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                //set the flag value to false
                editor.putBoolean("FirstTimeStartFlag", false).apply();

                //go to main activity
                Intent intent = new Intent(this, MainActivity.class);
                try
                {
                    startActivity(intent);
                    finish();
                }
                catch (Exception e)
                {
                    Snackbar.make(termsLayout, "Cannot open App", Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Finishes this screen, playing its exit transition if one is set.
     */
    @Override
    public void onBackPressed()
    {
        finishAfterTransition();
    }
}
