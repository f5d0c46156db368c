/*
 * Shows a list of player names, one text row per string, with no click handling. The caller's list
 * is held as given and read by position on each bind, so the row count and contents follow that
 * list.
 */
package com.renvato.playing11.prediction.d11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvato.playing11.prediction.d11.R;

import java.util.List;

public class PlayerItemAdapter extends RecyclerView.Adapter<PlayerItemAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<String> mPlayerArray;

    public PlayerItemAdapter(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mPlayerArray = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets RecyclerView do the attaching.
        View itemView = mInflater.inflate(R.layout.layout_player_item, parent, false);
        return new ViewHolder(itemView);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String str = mPlayerArray.get(position);
        // Set on every bind, so a recycled row always shows its new name; a null entry shows as
        // empty text.
        holder.txtPlayerName.setText(str);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mPlayerArray.size();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPlayerName;

        public ViewHolder(View itemView) {
            super(itemView);

            txtPlayerName = itemView.findViewById(R.id.txtPlayerName);
        }
    }
}
