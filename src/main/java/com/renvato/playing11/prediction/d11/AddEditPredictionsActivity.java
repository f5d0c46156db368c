/*
 * Edits one match prediction record stored under the node named by R.string.str_login_users in
 * Firebase Realtime Database. onCreate reads the mode from the launching intent. In add mode the
 * form starts empty and the record location comes from the typed key. In update mode
 * matchReference points at the child named by the member id extra, and a single read fills the
 * form. Long-text values such as the player lists and news are kept in string fields rather than
 * views: onClick records which one is being edited in clickKey and opens a separate editor, and
 * onActivityResult stores the returned text in the matching field before onAddEditPrediction
 * writes everything out and closes the screen.
 */
package com.renvato.playing11.prediction.d11;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.callbacks.AddEditCancelListener;
import app.callbacks.AddEditDateSetListener;

import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.General;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

public class AddEditPredictionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced with a fresh instance on each tap of the date view; the date listener is given a
     * separate instance, c, not this one.
     */
    public Calendar calendar;
    /**
     * Set only in update mode, in onCreate; add mode leaves it null and builds its own reference
     * from the typed key.
     */
    public DatabaseReference matchReference;
    public String memberId;
    public EditText keyInput, matchTitleInput, matchVenueInput, teamOneNameInput, teamOneIconUrlInput, teamTwoNameInput, teamTwoIconUrlInput, teamOnePredictionInput, teamTwoPredictionInput, latestNewsInput;
    /**
     * Read from the General.INTENT_KEY_IS_UPDATE extra in onCreate, defaulting to false (add
     * mode); it chooses the save target and whether the key is validated.
     */
    public boolean isUpdate = false;
    public TextView matchDateTimeView;
    /**
     * Names the field the pending editor result belongs to: "1" team one players, "3" team two
     * players, "5" news, "7" captain choices. "0" matches no case, so a result that arrives before
     * any tap is dropped.
     */
    public String clickKey = "0";

    /**
     * Edited in the separate editor screen rather than in a view here, written untrimmed on save,
     * and filled from the record in update mode, where an absent child gives the empty string.
     */
    public String teamOnePlayer = "";
    public String teamTwoPlayer = "";
    public String matchNews = "";
    public String pitchReports = "";
    public String captainChoices = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Text returned by AddMatchNewsAndReportActivity for the field picked in onClick
        if (requestCode == General.INTENT_REQUEST_CODE_NEWS_AND_REPORT && null != data) {
            // The editor's Save returns the text under "mTextDescription" with result code 121,
            // which is not compared here. Leaving the editor by its up button finishes it without
            // a result, so data is null and the field keeps its old text.
            String mValue;
            // A missing extra counts as empty text, so the chosen field is cleared rather than set
            // to null.
            if (data.getStringExtra("mTextDescription") != null) {
                mValue = data.getStringExtra("mTextDescription");
            } else mValue = "";

            // clickKey is not reset after use, so it keeps naming the last tapped field until
            // another tap changes it.
            switch (clickKey) {
                case "1":
                    // Team1 Player
                    teamOnePlayer = mValue;
                    break;
                case "3":
                    // Team2 Player
                    teamTwoPlayer = mValue;
                    break;
                case "5":
                    // News
                    matchNews = mValue;
                    break;
                case "6":
                    // Pitch Reports
                    pitchReports = mValue;
                    break;
                case "7":
                    // Captain Choices Decisions
                    captainChoices = mValue;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only add mode requires a key, a whole number; update mode writes to matchReference and never
     * reads the key field.
     */
    public void onAddEditPrediction(View view) {
        // In update mode both checks are skipped, so isValidate stays true and the save always
        // goes ahead.
        boolean isValidate = true;
        // The key is trimmed first, so input made only of spaces counts as empty.
        if (!isUpdate && keyInput.getText().toString().trim().equals("")) {
            isValidate = false;
            Toast.makeText(appContext, "Key is empty", Toast.LENGTH_SHORT).show();
        } else if (!isUpdate && !keyInput.getText().toString().trim().matches("-?\\d{1,9}")) {
            isValidate = false;
            Toast.makeText(appContext, "Key is not a number", Toast.LENGTH_SHORT).show();
        }
        if (isValidate) {
            showProgress();
            if (!isUpdate) {
                // Add mode builds a fresh reference from the typed key instead of using
                // matchReference. Each child written below replaces any value already there, and
                // children not written here are left as they were.
                DatabaseReference mRef = FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_login_users));
                // The node name is the entered key minus one, so "5" writes child "4" and "007"
                // writes "6".
                mRef = mRef.child(String.valueOf(Integer.parseInt(keyInput.getText().toString().trim()) - 1));
                // Each field is its own setValue call, so the record changes through seventeen
                // independent writes rather than one.
                mRef.child(getString(R.string.str_param_match_date_and_time_text)).setValue(matchDateTimeView.getText().toString().trim());
                mRef.child(getString(R.string.str_param_match_title_text)).setValue(matchTitleInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_match_venue_text)).setValue(matchVenueInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_team_one_name_text)).setValue(teamOneNameInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_team_one_icon_url_text)).setValue(teamOneIconUrlInput.getText().toString().trim());
                // The player, news, pitch and captain values come from the string fields, not from
                // views.
                mRef.child(getString(R.string.str_param_team_one_player_text)).setValue(teamOnePlayer);
                // The key-player children are always written as empty strings because this form
                // has no input for them, so saving clears any earlier value.
                mRef.child(getString(R.string.str_param_team_one_key_player_text)).setValue("");
                mRef.child(getString(R.string.str_param_team_two_name_text)).setValue(teamTwoNameInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_team_two_icon_url_text)).setValue(teamTwoIconUrlInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_team_two_player_text)).setValue(teamTwoPlayer);
                mRef.child(getString(R.string.str_param_team_two_key_player_text)).setValue("");
                mRef.child(getString(R.string.str_param_match_news_text)).setValue(matchNews);
                mRef.child(getString(R.string.str_param_pitch_reports_text)).setValue(pitchReports);
                mRef.child(getString(R.string.str_param_captain_choices_text)).setValue(captainChoices);
                mRef.child(getString(R.string.str_param_team_one_pre_img_text)).setValue(teamOnePredictionInput.getText().toString().trim());
                mRef.child(getString(R.string.str_param_team_two_pre_img_text)).setValue(teamTwoPredictionInput.getText().toString().trim());
                // Only this last write has a completion listener, so the failure toast reflects
                // the latest-news child alone.
                mRef.child(getString(R.string.str_param_latest_news_text)).setValue(latestNewsInput.getText().toString().trim()).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Toast.makeText(appContext, "Failed to save prediction", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Writes the same children with the same values as the add branch, but to the
                // record loaded in onCreate.
                matchReference.child(getString(R.string.str_param_match_date_and_time_text)).setValue(matchDateTimeView.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_match_title_text)).setValue(matchTitleInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_match_venue_text)).setValue(matchVenueInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_one_name_text)).setValue(teamOneNameInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_one_icon_url_text)).setValue(teamOneIconUrlInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_one_player_text)).setValue(teamOnePlayer);
                matchReference.child(getString(R.string.str_param_team_one_key_player_text)).setValue("");
                matchReference.child(getString(R.string.str_param_team_two_name_text)).setValue(teamTwoNameInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_two_icon_url_text)).setValue(teamTwoIconUrlInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_two_player_text)).setValue(teamTwoPlayer);
                matchReference.child(getString(R.string.str_param_team_two_key_player_text)).setValue("");
                matchReference.child(getString(R.string.str_param_match_news_text)).setValue(matchNews);
                matchReference.child(getString(R.string.str_param_pitch_reports_text)).setValue(pitchReports);
                matchReference.child(getString(R.string.str_param_captain_choices_text)).setValue(captainChoices);
                matchReference.child(getString(R.string.str_param_team_one_pre_img_text)).setValue(teamOnePredictionInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_team_two_pre_img_text)).setValue(teamTwoPredictionInput.getText().toString().trim());
                matchReference.child(getString(R.string.str_param_latest_news_text)).setValue(latestNewsInput.getText().toString().trim()).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Toast.makeText(appContext, "Failed to save prediction", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Runs right after the writes are queued; nothing waits for the server. A failed last
            // write shows a toast after the screen has closed.
            dismissProgress();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. setCancelable(false) keeps outside taps from
        // dismissing the dialog, "no" only dismisses it, and "yes" hands control to
        // AddEditCancelListener.
        new AlertDialog.Builder(this).setTitle("Closing Activity").setMessage("Are you sure you want to close this activity?")
                .setCancelable(false).setPositiveButton(android.R.string.yes, new AddEditCancelListener(this))
                .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtMatchDateTime) {
            // c seeds the picker with today's date and is passed with this activity to
            // AddEditDateSetListener, which applies the chosen date.
            final Calendar c = Calendar.getInstance();
            calendar = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new AddEditDateSetListener(this, c),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (view.getId() == R.id.txtTeamOnePlayer) {
            // clickKey must be set before the editor opens so that onActivityResult knows where
            // the returned text goes; the field's current value is passed in as the starting text.
            clickKey = "1";
            AppIntents.intentAddMatchNewsAndReport(this, "Team 1 Player", teamOnePlayer);
        } else if (view.getId() == R.id.txtTeamTwoPlayer) {
            clickKey = "3";
            AppIntents.intentAddMatchNewsAndReport(this, "Team 2 Player", teamTwoPlayer);
        } else if (view.getId() == R.id.txtAddMatchNews) {
            clickKey = "5";
            AppIntents.intentAddMatchNewsAndReport(this, "Add News", matchNews);
        } else if (view.getId() == R.id.txtCaptainChoices) {
            clickKey = "7";
            AppIntents.intentAddMatchNewsAndReport(this, "Captain Choices", captainChoices);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_member);
        matchDateTimeView = findViewById(R.id.txtMatchDateTime);
        matchDateTimeView.setOnClickListener(this);
        keyInput = findViewById(R.id.etKey);
        matchTitleInput = findViewById(R.id.etMatchTitle);
        matchVenueInput = findViewById(R.id.etMatchVenue);
        teamOneNameInput = findViewById(R.id.etTeamOneName);
        teamOneIconUrlInput = findViewById(R.id.etTeamOneIconURL);
        TextView txtTeamOnePlayer = findViewById(R.id.txtTeamOnePlayer);
        txtTeamOnePlayer.setOnClickListener(this);
        teamTwoNameInput = findViewById(R.id.etTeamTwoName);
        teamTwoIconUrlInput = findViewById(R.id.etTeamTwoIconURL);
        TextView txtTeamTwoPlayer = findViewById(R.id.txtTeamTwoPlayer);
        txtTeamTwoPlayer.setOnClickListener(this);

        TextView txtAddMatchNews = findViewById(R.id.txtAddMatchNews);
        txtAddMatchNews.setOnClickListener(this);
        TextView txtCaptainChoices = findViewById(R.id.txtCaptainChoices);
        txtCaptainChoices.setOnClickListener(this);
        teamOnePredictionInput = findViewById(R.id.etTeamOnePrediction);
        teamTwoPredictionInput = findViewById(R.id.etTeamTwoPrediction);
        latestNewsInput = findViewById(R.id.etLatestNews);
        // Defaults to false when the extra is absent, so a plain launch opens in add mode.
        this.isUpdate = getIntent().getBooleanExtra(General.INTENT_KEY_IS_UPDATE, false);

        // The key extra, if any, prefills the key field in both modes, though only add mode reads
        // it back when saving.
        String keyValue = getIntent().getStringExtra(General.INTENT_KEY_KEY_VALUE);
        keyInput.setText(keyValue);

        if (this.isUpdate) {
            Button mBtnAddMember = findViewById(R.id.btnAddEditPrediction);
            mBtnAddMember.setText("Update");
            memberId = getIntent().getStringExtra(General.INTENT_KEY_MEMBER_ID);
            // Uses the same parent node as add mode, at the child named by the member id extra,
            // and is kept so that the save writes back to the same record.
            matchReference = FirebaseDatabase.getInstance().getReference().child(appContext.getString(R.string.str_login_users)).child(memberId);
            // Reads the record once. The values arrive asynchronously, after onCreate has
            // returned.
            matchReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Each child is read as a String; an absent child gives null, which is shown
                    // or stored as the empty string below.
                    String mMatchDateAndTime = dataSnapshot.child(getString(R.string.str_param_match_date_and_time_text)).getValue(String.class);
                    String mMatchTitle = dataSnapshot.child(getString(R.string.str_param_match_title_text)).getValue(String.class);
                    String mMatchVenue = dataSnapshot.child(getString(R.string.str_param_match_venue_text)).getValue(String.class);
                    String mTeamOneName = dataSnapshot.child(getString(R.string.str_param_team_one_name_text)).getValue(String.class);
                    String mTeamOneIconUrl = dataSnapshot.child(getString(R.string.str_param_team_one_icon_url_text)).getValue(String.class);
                    String mTeamOnePlayer = dataSnapshot.child(getString(R.string.str_param_team_one_player_text)).getValue(String.class);
                    String mTeamTwoName = dataSnapshot.child(getString(R.string.str_param_team_two_name_text)).getValue(String.class);
                    String mTeamTwoIconUrl = dataSnapshot.child(getString(R.string.str_param_team_two_icon_url_text)).getValue(String.class);
                    String mTeamTwoPlayer = dataSnapshot.child(getString(R.string.str_param_team_two_player_text)).getValue(String.class);
                    String mMatchNews = dataSnapshot.child(getString(R.string.str_param_match_news_text)).getValue(String.class);
                    String mPitchReports = dataSnapshot.child(getString(R.string.str_param_pitch_reports_text)).getValue(String.class);
                    String mCaptainChoices = dataSnapshot.child(getString(R.string.str_param_captain_choices_text)).getValue(String.class);
                    String mTeamOnePreImg = dataSnapshot.child(getString(R.string.str_param_team_one_pre_img_text)).getValue(String.class);
                    String mTeamTwoPreImg = dataSnapshot.child(getString(R.string.str_param_team_two_pre_img_text)).getValue(String.class);
                    String mLatestNews = dataSnapshot.child(getString(R.string.str_param_latest_news_text)).getValue(String.class);
                    matchDateTimeView.setText((mMatchDateAndTime == null) ? "" : mMatchDateAndTime);
                    matchTitleInput.setText((mMatchTitle == null) ? "" : mMatchTitle);
                    matchVenueInput.setText((mMatchVenue == null) ? "" : mMatchVenue);
                    teamOneNameInput.setText((mTeamOneName == null) ? "" : mTeamOneName);
                    teamOneIconUrlInput.setText((mTeamOneIconUrl == null) ? "" : mTeamOneIconUrl);
                    // These values go into fields rather than views and become the starting text
                    // when the editor is opened for them.
                    teamOnePlayer = (mTeamOnePlayer == null) ? "" : mTeamOnePlayer;
                    teamTwoNameInput.setText((mTeamTwoName == null) ? "" : mTeamTwoName);
                    teamTwoIconUrlInput.setText((mTeamTwoIconUrl == null) ? "" : mTeamTwoIconUrl);
                    teamTwoPlayer = (mTeamTwoPlayer == null) ? "" : mTeamTwoPlayer;
                    matchNews = (mMatchNews == null) ? "" : mMatchNews;
                    pitchReports = (mPitchReports == null) ? "" : mPitchReports;
                    captainChoices = (mCaptainChoices == null) ? "" : mCaptainChoices;
                    teamOnePredictionInput.setText((mTeamOnePreImg == null) ? "" : mTeamOnePreImg);
                    teamTwoPredictionInput.setText((mTeamTwoPreImg == null) ? "" : mTeamTwoPreImg);
                    latestNewsInput.setText((mLatestNews == null) ? "" : mLatestNews);
                    Toast.makeText(appContext, "Get Prediction Successfully", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // The form was never filled, and saving it would blank the record.
                    Toast.makeText(appContext, "Failed to get prediction", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }
}
