/*
 * Shows a match timetable as a scrolling list. Each row is inflated from the timetable item layout
 * and filled in onBindViewHolder from the bean at that position, with team icons loaded by Glide
 * from their URLs. The adapter holds the caller's list itself, not a copy, so it reads whatever
 * that list contains at bind time. Row taps go to an optional listener, which setClickListener can
 * set or replace at any point because each tap reads the field anew.
 */
package com.renvato.playing11.prediction.d11.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.bean.ICCWorldCupTTBean;
import com.renvato.playing11.prediction.d11.bean.PredictionClickListener;

import java.util.List;

public class ICCWorldCupTTAdapter extends RecyclerView.Adapter<ICCWorldCupTTAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Optional and read on every tap, so a listener set after rows are already bound still
     * receives their clicks.
     */
    private PredictionClickListener mPredictionClickListener;
    private List<ICCWorldCupTTBean> mTimeTableArray;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    // data is passed into the constructor
    public ICCWorldCupTTAdapter(Context context, SharedPreferences prefs, List<ICCWorldCupTTBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mPrefs = prefs;
        // The list reference is kept as given; later edits by the caller show only after the
        // caller notifies the adapter.
        this.mTimeTableArray = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // parent while leaving the attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.layout_icc_world_cup_time_table_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ICCWorldCupTTBean bean = mTimeTableArray.get(position);

        // Every text field is set on every bind, so a recycled row never keeps the previous
        // match's text; a null value shows as empty text.
        holder.txtMatchTime.setText(bean.DateAndTime);

        holder.txtTeamOneName.setText(bean.Team1Name);
        // An icon request is made only when a URL is present. For a null or empty URL Glide only
        // clears what a recycled row showed.
        if (bean.Team1IconURL != null && !bean.Team1IconURL.equals("")) {
            Glide.with(mContext)
                    .load(bean.Team1IconURL)
                    .into(holder.imgTeamOne);
        } else {
            Glide.with(mContext).clear(holder.imgTeamOne);
        }

        holder.txtTeamTwoName.setText(bean.Team2Name);
        if (bean.Team2IconURL != null && !bean.Team2IconURL.equals("")) {
            Glide.with(mContext)
                    .load(bean.Team2IconURL)
                    .into(holder.imgTeamTwo);
        } else {
            Glide.with(mContext).clear(holder.imgTeamTwo);
        }

        holder.txtMatchTitle.setText(bean.Venue);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count is the list size at call time, so an empty list shows no rows.
        return mTimeTableArray.size();
    }

    private ICCWorldCupTTBean getItem(int position) {
        return mTimeTableArray.get(position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once per holder in the constructor and reused on every bind of that holder.
         */
        public TextView txtMatchTime, txtMatchTitle, txtTeamOneName, txtTeamTwoName;
        public ImageView imgTeamOne, imgTeamTwo;

        public ViewHolder(View itemView) {
            super(itemView);

            txtMatchTime = itemView.findViewById(R.id.txtMatchTime);
            txtMatchTitle = itemView.findViewById(R.id.txtMatchTitle);
            txtTeamOneName = itemView.findViewById(R.id.txtTeamOneName);
            txtTeamTwoName = itemView.findViewById(R.id.txtTeamTwoName);
            imgTeamOne = itemView.findViewById(R.id.imgTeamOne);
            imgTeamTwo = itemView.findViewById(R.id.imgTeamTwo);

            // The whole row is the click target, handled by this holder's onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener a tap is ignored. Otherwise the position from getAdapterPosition()
            // is passed as is, which is RecyclerView.NO_POSITION (-1) for a row whose position is
            // not currently known.
            if (mPredictionClickListener != null)
                mPredictionClickListener.onPredictionClick(view, getAdapterPosition());
        }
    }

    // setting up a click listener
    public void setClickListener(PredictionClickListener itemClickListener) {
        this.mPredictionClickListener = itemClickListener;
    }
}
