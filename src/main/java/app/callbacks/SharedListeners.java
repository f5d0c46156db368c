/*
 * Holds two static listeners that act through BaseActivity's static appContext and preferences, so
 * they work only once those fields are set. The popup listener maps item ids to intents built by
 * AppIntents. It returns true for the ids it handles and false for any other id, so the popup can
 * treat that item as unhandled. The token listener stores the installation token in preferences
 * when its task succeeds.
 */
package app.callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.installations.InstallationTokenResult;
import com.renvato.playing11.prediction.d11.BaseActivity;
import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.General;

/**
 * Shared listeners: one handles the overflow popup's items, the other stores the installation token.
 */
public final class SharedListeners {
    public static final PopupMenu.OnMenuItemClickListener overflowMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Item 2 opens feedback, 3 shares, 4 opens a review and 7 shows more apps; any other
            // id falls through to false.
            switch (item.getItemId()) {
                case 2:
                    AppIntents.intentFeedback(BaseActivity.appContext);
                    return true;
                case 3:
                    String packageName = BaseActivity.appContext.getPackageName();
                    // The shared text joins the app name with the Play_Store_Path prefix and this
                    // app's package name, so the link is built from the running package.
                    AppIntents.intentShare(BaseActivity.appContext, "Get the " + BaseActivity.appContext.getString(R.string.app_name)
                            + " app: " + General.Play_Store_Path + packageName);
                    return true;
                case 4:
                    AppIntents.intentReview(BaseActivity.appContext);
                    return true;
                case 7:
                    AppIntents.intentMoreApps(BaseActivity.appContext);
                    return true;
                default:
                    return false;
            }
        }
    };

    public static final OnCompleteListener<InstallationTokenResult> installationTokenListener = task -> {
        // A failed task writes nothing, so any token stored before stays in place.
        if (task.isSuccessful()) {
            BaseActivity.preferences.edit().putString(General.FIREBASE_TOKEN, task.getResult().getToken()).apply();
        }
    };
}
