/*
 * Lists match predictions and lets the user delete or edit them. Binding fills the text fields and
 * team icons of each row and shows the delete/update controls only when Utils.isEnableToDevice
 * returns false. A delete passes through a confirm dialog, then removes that prediction's node
 * from Firebase Realtime Database, and only after success drops the entry from the list and
 * animates its removal. An update opens the add/edit screen for the entry, and row taps go to an
 * optional listener. The adapter shares the caller's list, so the removals change that list too.
 */
package com.renvato.playing11.prediction.d11.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;
import com.renvato.playing11.prediction.d11.bean.PredictionClickListener;
import com.renvato.playing11.prediction.d11.utils.AppIntents;
import com.renvato.playing11.prediction.d11.utils.Utils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class PredictionsAdapter extends RecyclerView.Adapter<PredictionsAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private PredictionClickListener mPredictionClickListener;
    /**
     * The caller's list itself, which onDeleteResult edits in place.
     */
    private final List<PredictionBean> mPredictionsArray;
    private final Context mContext;
    /**
     * Used only as an argument to Utils.isEnableToDevice while binding.
     */
    private final SharedPreferences mPrefs;

    // data is passed into the constructor
    public PredictionsAdapter(Context context, SharedPreferences prefs, List<PredictionBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mPrefs = prefs;
        this.mPredictionsArray = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_predictions_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PredictionBean bean = mPredictionsArray.get(position);

        holder.txtMatchTime.setText(bean.mDateAndTime);
        holder.txtMatchTitle.setText(bean.mTitle);
        holder.txtMatchVenue.setText(bean.mVenue);
        holder.txtTeamOneName.setText(bean.mTeam1Name);
        holder.txtTeamTwoName.setText(bean.mTeam2Name);

        // A new ObjectKey built from the current time gives each bind a new cache key, and with
        // the disk cache off, every bind loads the icon from its source again. The launcher icon
        // shows until the load finishes.
        Glide.with(mContext)
                .load(bean.mTeam1IconURL)
                .apply(RequestOptions.signatureOf(new ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.ic_launcher_round))
                .into(holder.imgTeamOne);
        Glide.with(mContext)
                .load(bean.mTeam2IconURL)
                .apply(RequestOptions.signatureOf(new ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.ic_launcher_round))
                .into(holder.imgTeamTwo);

        // An empty news line is hidden so it takes no space. setSelected(true) is what lets a
        // TextView's marquee scroll run, where the layout sets one.
        if (bean.mLatestNews != null && !bean.mLatestNews.equals("")) {
            holder.txtLatestNews.setVisibility(View.VISIBLE);
            holder.txtLatestNews.setText(bean.mLatestNews);
            holder.txtLatestNews.setSelected(true);
        } else {
            holder.txtLatestNews.setVisibility(View.GONE);
        }

        // Both branches set visibility, so a recycled row always matches the current result of the
        // check.
        if (Utils.isEnableToDevice(mContext, mPrefs)) {
            holder.layoutDeleteUpdate.setVisibility(View.GONE);
        } else {
            holder.layoutDeleteUpdate.setVisibility(View.VISIBLE);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mPredictionsArray.size();
    }

    private PredictionBean getItem(int position) {
        return mPredictionsArray.get(position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtMatchTime, txtMatchTitle, txtMatchVenue, txtTeamOneName, txtTeamTwoName,
                txtDeletePrediction, txtUpdatePrediction, txtLatestNews;
        public ImageView imgTeamOne, imgTeamTwo;
        public LinearLayout layoutDeleteUpdate;

        public ViewHolder(View itemView) {
            super(itemView);

            txtMatchTime = itemView.findViewById(R.id.txtMatchTime);
            txtMatchTitle = itemView.findViewById(R.id.txtMatchTitle);
            txtMatchVenue = itemView.findViewById(R.id.txtMatchVenue);
            txtTeamOneName = itemView.findViewById(R.id.txtTeamOneName);
            txtTeamTwoName = itemView.findViewById(R.id.txtTeamTwoName);
            imgTeamOne = itemView.findViewById(R.id.imgTeamOne);
            imgTeamTwo = itemView.findViewById(R.id.imgTeamTwo);
            layoutDeleteUpdate = itemView.findViewById(R.id.layoutDeleteUpdate);
            txtDeletePrediction = itemView.findViewById(R.id.txtDeletePrediction);
            txtUpdatePrediction = itemView.findViewById(R.id.txtUpdatePrediction);
            txtLatestNews = itemView.findViewById(R.id.txtLatestNews);

            // Row taps go to onClick. The delete and update texts have their own listeners, so
            // taps on them are handled there and do not reach the row listener.
            itemView.setOnClickListener(this);

            txtDeletePrediction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(view);
                }
            });
            txtUpdatePrediction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startUpdate(view);
                }
            });
        }

        private void showDeleteDialog(View view) {
            // The builder uses mContext to create and show a dialog window, so the adapter must be
            // given a context that can host a dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Delete Prediction");
            builder.setMessage("Are you sure you want to delete?");
            // The position is read when Yes is pressed, not when the dialog opens. A row removed
            // meanwhile has none.
            builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                    onDeletePrediction(getAbsoluteAdapterPosition());
                }
            });
            // Choosing No only closes the dialog; nothing is deleted.
            builder.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel());
            builder.show();
        }

        private void startUpdate(View view) {
            // Passes this row's mMemberId to the add/edit screen, with the flag set to true and an
            // empty last argument. A row being removed has no position and opens nothing.
            if (getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION) {
                AppIntents.intentAddEditPredictions(
                        mContext, true, getItem(getAbsoluteAdapterPosition()).mMemberId, "");
            }
        }

        /**
         * With no listener set, or on a row being removed, a tap does nothing. The absolute
         * position is reported to the listener.
         */
        @Override
        public void onClick(View view) {
            if (mPredictionClickListener != null && getAbsoluteAdapterPosition() != RecyclerView.NO_POSITION)
                mPredictionClickListener.onPredictionClick(view, getAbsoluteAdapterPosition());
        }
    }

    /**
     * Takes the bean at the confirmed position and deletes the node named by its mMemberId under
     * the child named by the str_login_users string. The bean itself is kept for the result step,
     * so the result step can find it even if positions shift before the task completes.
     */
    private void onDeletePrediction(final int currentPosition) {
        final PredictionBean prediction = mPredictionsArray.get(currentPosition);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseReference = database.getReference().child(
                mContext.getString(R.string.str_login_users))
                .child(prediction.mMemberId);
        // The delete runs asynchronously, and the list is left alone until the task completes.
        databaseReference.removeValue().addOnCompleteListener(task -> onDeleteResult(prediction, task));
    }

    /**
     * On success, the entry is removed from where it is now, since other rows may have gone
     * meanwhile, and notifyItemRemoved animates only that row. On failure, the list stays as it is
     * and only a toast appears.
     */
    private void onDeleteResult(PredictionBean prediction, Task<Void> task) {
        if (task.isSuccessful()) {
            // Example: with A, B and C listed, C is confirmed at position 2; if A is removed
            // before the task completes, indexOf finds C at 1, so index 1 is removed and
            // notifyItemRemoved(1) is sent. If the entry is already gone, indexOf returns -1 and
            // nothing is removed, but the success toast still shows.
            int currentPosition = mPredictionsArray.indexOf(prediction);
            if (currentPosition != -1) {
                mPredictionsArray.remove(currentPosition);
                notifyItemRemoved(currentPosition);
            }
            Toast.makeText(mContext, "Prediction Deleted Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "Failed to delete prediction", Toast.LENGTH_SHORT).show();
        }
    }

    // setting up a click listener
    public void setClickListener(PredictionClickListener itemClickListener) {
        // Can be replaced, or cleared with null, at any time, because onClick reads the field on
        // every tap.
        this.mPredictionClickListener = itemClickListener;
    }
}
