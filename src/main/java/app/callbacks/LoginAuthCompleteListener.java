/*
 * Completion handler for a Firebase sign-in task on the login screen: success passes the current
 * user to updateUi, failure shows a toast and passes null.
 */
package app.callbacks;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.BaseActivity;
import com.renvato.playing11.prediction.d11.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public class LoginAuthCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;

    public LoginAuthCompleteListener(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (task.isSuccessful()) {
            this.activity.updateUi(this.activity.firebaseAuth.getCurrentUser());
        } else {
            // The toast uses the application context rather than the activity.
            Toast.makeText(BaseActivity.appContext, "Authentication Failed.", Toast.LENGTH_SHORT).show();
            this.activity.updateUi(null);
        }
        // Runs after either branch, so the progress indicator is dismissed on success and on
        // failure.
        this.activity.dismissProgress();
    }
}
