/*
 * First step of a two-step date-then-time pick: the chosen date is written into the activity's
 * calendar, then a time picker opens whose result is handled by AddEditTimeSetListener.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.AddEditPredictionsActivity;

import java.util.Calendar;

public final class AddEditDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final AddEditPredictionsActivity activity;
    public final Calendar calendar;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        AddEditPredictionsActivity a = this.activity;
        Calendar c = this.calendar;
        // Month arrives zero-based from DatePicker, as Calendar.set expects; hour and minute
        // already in the activity calendar stay unchanged.
        a.calendar.set(year, month, day);
        // The picker's starting hour and minute come from the calendar passed in, not the
        // activity's; false selects 12-hour mode.
        new TimePickerDialog(a, new AddEditTimeSetListener(a), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
    }

    public AddEditDateSetListener(@NonNull AddEditPredictionsActivity a, @NonNull Calendar c) {
        this.activity = a;
        this.calendar = c;
    }
}
