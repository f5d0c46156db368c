/*
 * Replacement for the TwoStageRate library (not served here): receives the feedback text that a
 * user who gave a low rating typed.
 */
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackReceivedListener {
    void onFeedbackReceived(String feedback);
}
