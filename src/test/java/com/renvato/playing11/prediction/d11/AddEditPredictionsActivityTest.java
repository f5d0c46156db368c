/*
 * Robolectric tests of the admin screen that adds or edits one prediction record, and of the text
 * editor it opens for its long fields. Each test makes the device an admin device and starts the
 * screen with the IS_UPDATE, MEMBER_ID and KEY_VALUE extras. It then drives the views and dialogs
 * and idles the main looper so database round trips finish. Finally it reads back what the
 * database holds through readPrediction. Long text fields are filled by answering the editor's
 * request with result code 121 and a mTextDescription extra, the way the editor answers on Save.
 */
package com.renvato.playing11.prediction.d11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class AddEditPredictionsActivityTest extends AppTest {

    /**
     * makeAdminDevice runs before buildActivity, so the stored admin list and the device id are
     * already in place when the screen is created.
     */
    private AddEditPredictionsActivity open(boolean isUpdate, String memberId, String keyValue) {
        makeAdminDevice();
        Intent intent = new Intent(app, AddEditPredictionsActivity.class).putExtra("IS_UPDATE", isUpdate)
                .putExtra("MEMBER_ID", memberId).putExtra("KEY_VALUE", keyValue);
        AddEditPredictionsActivity activity = Robolectric.buildActivity(AddEditPredictionsActivity.class, intent).setup().get();
        // Idling lets the screen's posted work and any first database read finish before the test
        // inspects it.
        idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the text editor from the given field and returns what the editor hands back. */
    private static void editText(AddEditPredictionsActivity activity, int fieldId, String expectedTitle, String text) {
        activity.findViewById(fieldId).performClick();
        // Clicking the field must start the editor for result with request code 121 and the
        // expected title in mTitle. The test then returns result code 121 with the text, so it is
        // the screen's result handling that fills the field.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(121, request.requestCode);
        assertEquals(expectedTitle, request.intent.getStringExtra("mTitle"));
        shadowOf(activity).receiveResult(request.intent, 121, new Intent().putExtra("mTextDescription", text));
    }

    @Test
    public void addWritesEveryChildUnderKeyMinusOne() {
        AddEditPredictionsActivity activity = open(false, "", "5");
        assertEquals("5", ((EditText) activity.findViewById(R.id.etKey)).getText().toString());

        activity.findViewById(R.id.txtMatchDateTime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2 is March. Together with 14:30, the field shows
        // March 05, 2:30 PM.
        date.updateDate(2025, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date dialog opens the time dialog; idling lets it appear before the test
        // fetches the latest dialog.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("March 05, 2:30 PM", ((TextView) activity.findViewById(R.id.txtMatchDateTime)).getText().toString());

        // The surrounding spaces are typed on purpose: the stored MatchTitle is the trimmed 1st
        // T20.
        type(activity, R.id.etMatchTitle, " 1st T20 ");
        type(activity, R.id.etMatchVenue, "Mumbai");
        type(activity, R.id.etTeamOneName, "India");
        type(activity, R.id.etTeamTwoName, "Australia");
        type(activity, R.id.etLatestNews, "Toss at 2 PM");
        editText(activity, R.id.txtTeamOnePlayer, "Team 1 Player", "Rohit, Virat");
        editText(activity, R.id.txtTeamTwoPlayer, "Team 2 Player", "Head, Smith");
        editText(activity, R.id.txtAddMatchNews, "Add News", "<p>Rain expected</p>");
        editText(activity, R.id.txtCaptainChoices, "Captain Choices", "Virat, Head");
        activity.findViewById(R.id.btnAddEditPrediction).performClick();
        idle();

        // The key field shows 5 but the record lands under 4: in add mode the screen writes under
        // the typed key minus one.
        DataSnapshot record = readPrediction("4");
        assertEquals("March 05, 2:30 PM", record.child("MatchDateAndTime").getValue(String.class));
        assertEquals("1st T20", record.child("MatchTitle").getValue(String.class));
        assertEquals("Mumbai", record.child("MatchVenue").getValue(String.class));
        assertEquals("India", record.child("Team1Name").getValue(String.class));
        assertEquals("Australia", record.child("Team2Name").getValue(String.class));
        assertEquals("Rohit, Virat", record.child("Team1Player").getValue(String.class));
        assertEquals("Head, Smith", record.child("Team2Player").getValue(String.class));
        assertEquals("<p>Rain expected</p>", record.child("MatchNews").getValue(String.class));
        assertEquals("Virat, Head", record.child("CaptainChoices").getValue(String.class));
        // Fields the test never filled, such as PitchReport, are written as empty strings rather
        // than left out.
        assertEquals("", record.child("PitchReport").getValue(String.class));
        assertEquals("", record.child("Team1KeyPlayer").getValue(String.class));
        assertEquals("", record.child("Team2PredictionImg").getValue(String.class));
        assertEquals("Toss at 2 PM", record.child("LatestNews").getValue(String.class));
        // A successful write finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrNonNumericKeyIsRefusedAndNothingIsWritten() {
        // A key of one space counts as empty: the screen toasts, stays open and nothing appears
        // under -1.
        AddEditPredictionsActivity activity = open(false, "", " ");
        activity.findViewById(R.id.btnAddEditPrediction).performClick();
        idle();
        assertEquals("Key is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(readPrediction("-1").getValue(Object.class));

        // 5a passes the empty check but fails the number check, so the second toast shows.
        type(activity, R.id.etKey, "5a");
        activity.findViewById(R.id.btnAddEditPrediction).performClick();
        idle();
        assertEquals("Key is not a number", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updateReadsTheRecordAndWritesItBack() {
        // The record exists before the screen opens in update mode, so its read finds data.
        // KEY_VALUE is empty because MEMBER_ID names the record.
        putPrediction("3", "MatchTitle", "1st T20", "Team1Name", "India", "Team1Player", "Rohit", "MatchDateAndTime", "March 05, 2:30 PM");
        AddEditPredictionsActivity activity = open(true, "3", "");
        // In update mode the button reads Update, a toast confirms the read, and the fields are
        // filled from the record.
        assertEquals("Update", ((Button) activity.findViewById(R.id.btnAddEditPrediction)).getText().toString());
        assertEquals("Get Prediction Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1st T20", ((EditText) activity.findViewById(R.id.etMatchTitle)).getText().toString());
        assertEquals("March 05, 2:30 PM", ((TextView) activity.findViewById(R.id.txtMatchDateTime)).getText().toString());

        type(activity, R.id.etMatchTitle, "Final");
        activity.findViewById(R.id.btnAddEditPrediction).performClick();
        idle();
        // In update mode the write goes back under MEMBER_ID 3 itself, not minus one. Children the
        // test did not touch keep their loaded values.
        DataSnapshot record = readPrediction("3");
        assertEquals("Final", record.child("MatchTitle").getValue(String.class));
        assertEquals("India", record.child("Team1Name").getValue(String.class));
        assertEquals("Rohit", record.child("Team1Player").getValue(String.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        AddEditPredictionsActivity activity = open(false, "", "5");
        // Back opens a confirmation dialog. The negative button keeps the screen open; the
        // positive button, pressed after a second back, finishes it.
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textEditorReturnsItsTextOnSaveAndNothingOnUp() {
        // The editor takes its toolbar title from mTitle and its starting text from
        // mTextDescription.
        Intent intent = new Intent(app, AddMatchNewsAndReportActivity.class).putExtra("mTitle", "Add News").putExtra("mTextDescription", "Rain");
        AddMatchNewsAndReportActivity editor = Robolectric.buildActivity(AddMatchNewsAndReportActivity.class, intent).setup().get();
        assertEquals("Add News", ((Toolbar) editor.findViewById(R.id.toolBarAddMatchNewsAndReport)).getTitle());
        assertEquals("Rain", editor.descriptionInput.getText().toString());
        editor.descriptionInput.setText("Rain expected ");
        // Up finishes the editor without setting a result, so no text is handed back and the edit
        // is dropped.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getResultIntent());

        // Without extras the toolbar title falls back to Add Details.
        editor = Robolectric.buildActivity(AddMatchNewsAndReportActivity.class,
                new Intent(app, AddMatchNewsAndReportActivity.class)).setup().get();
        assertEquals("Add Details", ((Toolbar) editor.findViewById(R.id.toolBarAddMatchNewsAndReport)).getTitle());
        editor.descriptionInput.setText("Rain expected ");
        findButton(editor, "Save").performClick();
        assertEquals(121, shadowOf(editor).getResultCode());
        // Save hands back the text untrimmed, trailing space included, with result code 121.
        assertEquals("Rain expected ", shadowOf(editor).getResultIntent().getStringExtra("mTextDescription"));
        assertTrue(editor.isFinishing());
    }

    /**
     * findViewsWithText collects views whose text contains the given text, ignoring case. The
     * first match is taken as the button, and the cast fails if some other view matches first.
     */
    private static Button findButton(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
