package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Puts the login UI back to signed-out whenever the Google sign-out ends, whether it succeeded
 * or not.
 */
public class SignOutCompleteListener implements OnCompleteListener<Void> {
    public final LoginActivity activity;

    public SignOutCompleteListener(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        this.activity.updateUi(null);
    }
}
