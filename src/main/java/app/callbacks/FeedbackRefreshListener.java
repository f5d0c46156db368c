/*
 * Both callbacks act on the PredictionsActivity given at construction and keep no state of their
 * own, so one object can be registered for both the refresh and the feedback role.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvato.playing11.prediction.d11.PredictionsActivity;
import com.morsebyte.shailesh.twostagerating.FeedbackReceivedListener;

/**
 * Handles two things. Pull-to-refresh reloads the predictions, and feedback text from the rating
 * dialog is emailed along with device details.
 */
public final class FeedbackRefreshListener implements SwipeRefreshLayout.OnRefreshListener, FeedbackReceivedListener {
    public final PredictionsActivity activity;

    public FeedbackRefreshListener(PredictionsActivity a) {
        this.activity = a;
    }

    @Override
    public void onRefresh() {
        activity.loadPredictions();
    }

    @Override
    public void onFeedbackReceived(String feedback) {
        PredictionsActivity a = activity;
        // Empty feedback starts no intent at all.
        if (!feedback.equals("")) {

            // Body layout: a Device Info block with model, OS release, API level and device name,
            // a blank line, then the feedback text.
            String message = "Device Info:";
            message += "\n Model (and Product): " + Build.MODEL;
            message += "\n OS Version: " + Build.VERSION.RELEASE;
            message += "\n OS API Level: " + Build.VERSION.SDK_INT;
            message += "\n Device: " + Build.DEVICE;
            message += "\n \n ";
            message += "Feedback:\n" + feedback;

            // ACTION_SENDTO with a mailto URI limits the choice to email apps; the recipient
            // travels in the URI, not as an extra.
            Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","feedback@mail.example", null));
            Email.putExtra(Intent.EXTRA_SUBJECT, "Cricket Playing11 App Feedback");
            Email.putExtra(Intent.EXTRA_TEXT, message);
            // createChooser shows the system app picker titled "Send Feedback..." each time rather
            // than using a default app.
            a.startActivity(Intent.createChooser(Email, "Send Feedback..."));
        }
    }
}
