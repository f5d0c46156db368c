/*
 * Renders a points table in which each row shows one team's standings as text columns, and the row
 * at position 0 gets the primary colour background while all later rows are black. Every column is
 * written on every bind, as empty text when its value is null or empty, so recycled rows never
 * keep another team's numbers. The strings are shown exactly as given; nothing here computes,
 * formats or sorts them. Row colours depend only on position, not on any field of the bean.
 */
package com.renvato.playing11.prediction.d11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvato.playing11.prediction.d11.R;
import com.renvato.playing11.prediction.d11.bean.PointsTableBean;

import java.util.List;

public class PointsTableAdapter extends RecyclerView.Adapter<PointsTableAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<PointsTableBean> mPointsTableArray;
    /**
     * Used only to resolve colour resources during binding.
     */
    private final Context mContext;

    // data is passed into the constructor
    public PointsTableAdapter(Context context, List<PointsTableBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mPointsTableArray = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_points_table_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PointsTableBean bean = mPointsTableArray.get(position);

        // Every column follows the same rule: a non-empty string is shown, while null or "" clears
        // the field, so stale text from a recycled row never remains.
        if (bean.team_name != null && !bean.team_name.equals("")) {
            holder.txtTeamName.setText(bean.team_name);
        } else {
            holder.txtTeamName.setText("");
        }

        if (bean.match != null && !bean.match.equals("")) {
            holder.txtMatch.setText(bean.match);
        } else {
            holder.txtMatch.setText("");
        }

        if (bean.won != null && !bean.won.equals("")) {
            holder.txtWon.setText(bean.won);
        } else {
            holder.txtWon.setText("");
        }

        if (bean.lost != null && !bean.lost.equals("")) {
            holder.txtLost.setText(bean.lost);
        } else {
            holder.txtLost.setText("");
        }

        if (bean.tied != null && !bean.tied.equals("")) {
            holder.txtTied.setText(bean.tied);
        } else {
            holder.txtTied.setText("");
        }

        if (bean.nr != null && !bean.nr.equals("")) {
            holder.txtNR.setText(bean.nr);
        } else {
            holder.txtNR.setText("");
        }

        if (bean.pts != null && !bean.pts.equals("")) {
            holder.txtPts.setText(bean.pts);
        } else {
            holder.txtPts.setText("");
        }

        if (bean.nrr != null && !bean.nrr.equals("")) {
            holder.txtNRR.setText(bean.nrr);
        } else {
            holder.txtNRR.setText("");
        }

        // Both branches set the background and all text colours, so a view recycled between
        // position 0 and a later row always takes the colours of its new place. The check uses the
        // holder's adapter position rather than the position argument.
        if (holder.getAdapterPosition() == 0) {
            holder.layoutRow.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            holder.txtTeamName.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtMatch.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtWon.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtLost.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtTied.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtNR.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtPts.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtNRR.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        } else {
            // Rows after the first get a black background with white text.
            holder.layoutRow.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
            holder.txtTeamName.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtMatch.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtWon.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtLost.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtTied.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtNR.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtPts.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            holder.txtNRR.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // One row per bean; an empty list shows an empty table.
        return mPointsTableArray.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One TextView per standings field of the bean, plus layoutRow, whose background marks the
         * first row.
         */
        public TextView txtTeamName, txtMatch, txtWon, txtLost, txtTied, txtNR, txtPts, txtNRR;
        public LinearLayout layoutRow;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTeamName = itemView.findViewById(R.id.txtTeamName);
            txtMatch = itemView.findViewById(R.id.txtMatch);
            txtWon = itemView.findViewById(R.id.txtWon);
            txtLost = itemView.findViewById(R.id.txtLost);
            txtTied = itemView.findViewById(R.id.txtTied);
            txtNR = itemView.findViewById(R.id.txtNR);
            txtPts = itemView.findViewById(R.id.txtPts);
            txtNRR = itemView.findViewById(R.id.txtNRR);
            layoutRow = itemView.findViewById(R.id.layoutRow);
        }
    }
}
