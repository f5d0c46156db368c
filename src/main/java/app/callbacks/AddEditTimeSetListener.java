package app.callbacks;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.renvato.playing11.prediction.d11.AddEditPredictionsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time step that runs after the date picker. It writes the hour and minute into calendar
 * and shows the result in matchDateTimeView.
 */
public final class AddEditTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AddEditPredictionsActivity activity;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        AddEditPredictionsActivity a = this.activity;
        // The picker reports hours as 0-23, which matches HOUR_OF_DAY; for example, 2 PM arrives
        // as 14.
        a.calendar.set(Calendar.HOUR_OF_DAY, hour);
        a.calendar.set(Calendar.MINUTE, minute);
        ObjectLogger.logNonNull(a.calendar.getTime());
        TextView dateTimeText = a.matchDateTimeView;
        String raw = String.valueOf(a.calendar.getTime());
        // Re-parse the Date.toString() form and show it in a shorter display format
        SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        // Example output: March 05, 2:30 PM. The year is not shown.
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, h:mm a", Locale.ENGLISH);
        String formatted;
        try {
            formatted = formatter.format(parser.parse(raw));
        } catch (ParseException e) {
            e.printStackTrace();
            // If parsing fails, the text view is cleared instead of keeping its older value.
            formatted = "";
        }
        dateTimeText.setText(formatted);
    }

    public AddEditTimeSetListener(@NonNull AddEditPredictionsActivity a) {
        this.activity = a;
    }
}
