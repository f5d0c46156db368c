/*
 * Holds one points-table row (team name, matches, won, lost, tied, nr, points and nrr) as strings
 * and parcels them. writeToParcel and the Parcel constructor use the same eight-field order, which
 * must stay aligned. The only constructor takes a Parcel, so every instance is rebuilt from one,
 * normally through CREATOR.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PointsTableBean implements Parcelable {

    /**
     * Counts and nrr are kept as strings exactly as received; no parsing or arithmetic happens in
     * this class.
     */
    public String team_name,match,won,lost,tied,nr,pts,nrr;

    /**
     * Reads by position, so the first string written becomes team_name and the eighth becomes nrr.
     */
    public PointsTableBean(Parcel in) {
        team_name = in.readString();
        match = in.readString();
        won = in.readString();
        lost = in.readString();
        tied = in.readString();
        nr = in.readString();
        pts = in.readString();
        nrr = in.readString();
    }

    public static final Creator<PointsTableBean> CREATOR = new Creator<PointsTableBean>() {
        @Override
        public PointsTableBean createFromParcel(Parcel in) {
            return new PointsTableBean(in);
        }

        @Override
        public PointsTableBean[] newArray(int size) {
            return new PointsTableBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(team_name);
        dest.writeString(match);
        dest.writeString(won);
        dest.writeString(lost);
        dest.writeString(tied);
        dest.writeString(nr);
        dest.writeString(pts);
        dest.writeString(nrr);
    }
}
