/*
 * Builds the ICC World Cup time-table list from a Firebase child listener: each child added under
 * the watched node becomes an ICCWorldCupTTBean appended to the activity's items, and the adapter
 * is told about that one new row. Field names inside each child are read from string resources, so
 * the database keys are defined there. Changes, moves and removals are ignored, so the list only
 * grows while the listener is attached.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvato.playing11.prediction.d11.ICCWorldCupTimeTableActivity;
import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.bean.ICCWorldCupTTBean;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public class ICCTimeTableChildListener implements ChildEventListener {
    public final ICCWorldCupTimeTableActivity activity;
    public ICCTimeTableChildListener(ICCWorldCupTimeTableActivity a) {
        this.activity = a;
    }

    /**
     * @param dataSnapshot DataSnapshot
     * @param s String
     */
    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
        // The spinner is hidden and the list shown on every added child, not just the first;
        // repeat calls change nothing.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.recyclerView.setVisibility(View.VISIBLE);
        String key = dataSnapshot.getKey();
        ICCWorldCupTTBean item = new ICCWorldCupTTBean();
        // The child's key becomes the item's id.
        item.mMemberId = key;
        // getValue(String.class) gives null when that child field is absent, so any of these bean
        // fields may be null.
        item.Team1Name = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_team_one_name)).getValue(String.class);
        item.Team1IconURL = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_team_one_icon_url)).getValue(String.class);
        item.Team2Name = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_team_two_name)).getValue(String.class);
        item.Team2IconURL = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_team_two_icon_url)).getValue(String.class);
        item.Match = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_match)).getValue(String.class);
        item.Venue = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_venue)).getValue(String.class);
        item.DateAndTime = dataSnapshot.child(this.activity.getString(R.string.str_param_icc_w_c_t_t_date_n_time)).getValue(String.class);
        // Appending and then notifying the last index keeps adapter positions in step with the
        // list; e.g. with 3 items already present, the new one is reported at position 3.
        this.activity.items.add(item);
        if (!this.activity.items.isEmpty()) {
            this.activity.adapter.notifyItemInserted(this.activity.items.size() - 1);
        }
    }

    /**
     * @param dataSnapshot DataSnapshot
     * @param s String
     */
    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
    }

    /**
     * @param dataSnapshot DataSnapshot
     * @param s String
     */
    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
    }

    /**
     * @param dataSnapshot DataSnapshot
     */
    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
    }

    /**
     * @param databaseError DatabaseError
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // A cancelled read stops the spinner and is shown to the user.
        this.activity.progressBar.setVisibility(View.GONE);
        // Items already added stay on screen; the list's visibility is not changed here.
        Toast.makeText(this.activity, "Failed to load time table", Toast.LENGTH_SHORT).show();
    }
}
