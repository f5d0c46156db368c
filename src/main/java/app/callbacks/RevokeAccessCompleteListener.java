package app.callbacks;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.LoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Works the same as SignOutCompleteListener, for revoking access: any completion, success or
 * failure, returns the UI to the signed-out state.
 */
public class RevokeAccessCompleteListener implements OnCompleteListener<Void> {
    public final LoginActivity activity;

    public RevokeAccessCompleteListener(LoginActivity a) {
        this.activity = a;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        this.activity.updateUi(null);
    }
}
