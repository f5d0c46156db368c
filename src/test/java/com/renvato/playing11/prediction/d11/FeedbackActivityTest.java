/*
 * Tests the feedback screen's Send button. It checks the title first, then the description, and
 * shows a toast while either is blank. Once both are filled, it opens an email chooser that wraps
 * an ACTION_SEND intent.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTest {

    @Test
    public void sendChecksTitleThenDescriptionThenOpensEmailChooser() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText title = activity.findViewById(R.id.etTitle);
        EditText description = activity.findViewById(R.id.etDescription);

        // A title of spaces counts as blank, so the title check fails even though a description is
        // present.
        title.setText("  ");
        description.setText("Scores load slowly");
        activity.findViewById(R.id.appCompatBtnSend).performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());

        title.setText(" Slow scores ");
        description.setText(" ");
        activity.findViewById(R.id.appCompatBtnSend).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        // Neither failed check started anything, so no activity is waiting to be read.
        assertNull(nextStarted());

        description.setText("Scores load slowly");
        activity.findViewById(R.id.appCompatBtnSend).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The subject is the trimmed title. The body starts with the description, followed by a
        // device info block that includes a DeviceID line.
        assertEquals("Slow scores", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.startsWith("Scores load slowly\n \n\nCricket Playing11 App Device Info:"));
        assertTrue(body.contains("\n DeviceID : "));
    }
}
