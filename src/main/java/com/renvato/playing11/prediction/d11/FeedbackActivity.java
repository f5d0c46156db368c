/*
 * Collects a feedback title and description and opens a share chooser for an ACTION_SEND email. A
 * block of device details is built once in onCreate and appended after the description. The title
 * is checked before the description, and each failure shows its own toast.
 */
package com.renvato.playing11.prediction.d11;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.renvato.playing11.prediction.d11.utils.Utils;

public class FeedbackActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);

        Toolbar toolBarFeedback = findViewById(R.id.tbFeedback);
        toolBarFeedback.setTitle("Feedback");
        setSupportActionBar(toolBarFeedback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final EditText titleInput = findViewById(R.id.etTitle);
        final EditText descriptionInput = findViewById(R.id.etDescription);

        String subject = "";
        // Holds the device details, not a subject; subject stays empty, so finalSubject ends up
        // equal to this text.
        String body = "\n \n" + "\n" + getString(R.string.app_name) +
                " App Device Info:" +
                "\n" + " OS Version: " + android.os.Build.VERSION.RELEASE +
                "\n" + " OS API Level: " + Build.VERSION.SDK_INT +
                "\n" + " Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")" +
                "\n" + " DeviceID : " + Utils.getDeviceId(appContext);

        subject = body + subject;

        final String finalSubject = subject;

        AppCompatButton appCompatBtnSend = findViewById(R.id.appCompatBtnSend);
        appCompatBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed only for the emptiness check, so a value made only of
                // spaces is rejected.
                if (!titleInput.getText().toString().trim().equals("")) {
                    if (!descriptionInput.getText().toString().trim().equals("")) {
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        emailIntent.setType("text/html");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, titleInput.getText().toString().trim());
                        // The description is sent untrimmed, followed by the device block; for
                        // example "Crash" becomes "Crash" followed by blank lines and the app
                        // name's device info lines.
                        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, descriptionInput.getText().toString().concat(finalSubject));
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send email..."));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(appContext, "Please enter description", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(appContext, "Please enter title", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
