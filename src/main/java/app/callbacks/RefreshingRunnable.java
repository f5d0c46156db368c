/*
 * Wraps one setRefreshing call on the PredictionsActivity swipe layout in a Runnable, with the
 * wanted state fixed at construction.
 */
package app.callbacks;

import com.renvato.playing11.prediction.d11.PredictionsActivity;

public final class RefreshingRunnable implements Runnable {
    public final int refreshing;
    public final PredictionsActivity activity;

    @Override
    public final void run() {
        // Zero turns the spinner off; any other value, e.g. 1 or -1, turns it on.
        switch (refreshing) {
            case 0:
                this.activity.swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                this.activity.swipeRefreshLayout.setRefreshing(true);
                break;
        }
    }

    public RefreshingRunnable(PredictionsActivity activity, int refreshing) {
        super();
        this.refreshing = refreshing;
        this.activity = activity;
    }
}
