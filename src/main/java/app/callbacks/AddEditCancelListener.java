/*
 * Dialog button handler for the add/edit screen: any button index passed to onClick closes the
 * activity given at construction, discarding whatever was being edited.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.AddEditPredictionsActivity;

public final class AddEditCancelListener implements DialogInterface.OnClickListener {
    public final AddEditPredictionsActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }

    public AddEditCancelListener(@NonNull AddEditPredictionsActivity a) {
        this.activity = a;
    }
}
