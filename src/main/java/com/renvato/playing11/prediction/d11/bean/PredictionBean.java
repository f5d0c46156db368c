/*
 * Holds the full prediction for one match and parcels it. There are eighteen string fields
 * covering member id, date, title, venue, each team's name, icon, players and key player, match
 * news, pitch report, captain choices, two team images and latest news. writeToParcel and the
 * Parcel constructor list the fields in the same order, so adding or moving one means editing
 * both. The no-arg constructor keeps every field empty, while the Parcel constructor replaces them
 * with whatever was written, including null.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictionBean implements Parcelable {

    /**
     * One declaration covers all eighteen fields, each starting as the empty string, so an object
     * built with the no-arg constructor never holds null.
     */
    public String mMemberId = "",
            mDateAndTime = "",
            mTitle = "",
            mVenue = "",
            mTeam1Name = "",
            mTeam1IconURL = "",
            mTeam1Player = "",
            mTeam1KeyPlayer = "",
            mTeam2Name = "",
            mTeam2IconURL = "",
            mTeam2Player = "",
            mTeam2KeyPlayer = "",
            mMatchNews = "",
            mPitchReport = "",
            mCaptainChoices = "",
            mTeamOnePreImage = "",
            mTeamTwoPreImage = "",
            mLatestNews = "";

    /**
     * Android looks up this static field by name to rebuild PredictionBean objects and arrays from
     * a Parcel.
     */
    public static final Creator<PredictionBean> CREATOR = new Creator<PredictionBean>() {
        @Override
        public PredictionBean createFromParcel(Parcel source) {
            return new PredictionBean(source);
        }

        @Override
        public PredictionBean[] newArray(int size) {
            return new PredictionBean[size];
        }
    };

    public PredictionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the data layout: the Parcel constructor reads by position, so the thirteenth
     * string written, mMatchNews, must be the thirteenth read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMemberId);
        dest.writeString(this.mDateAndTime);
        dest.writeString(this.mTitle);
        dest.writeString(this.mVenue);
        dest.writeString(this.mTeam1Name);
        dest.writeString(this.mTeam1IconURL);
        dest.writeString(this.mTeam1Player);
        dest.writeString(this.mTeam1KeyPlayer);
        dest.writeString(this.mTeam2Name);
        dest.writeString(this.mTeam2IconURL);
        dest.writeString(this.mTeam2Player);
        dest.writeString(this.mTeam2KeyPlayer);
        dest.writeString(this.mMatchNews);
        dest.writeString(this.mPitchReport);
        dest.writeString(this.mCaptainChoices);
        dest.writeString(this.mTeamOnePreImage);
        dest.writeString(this.mTeamTwoPreImage);
        dest.writeString(this.mLatestNews);
    }

    /**
     * If the layout differed, say without mVenue, every later value would shift up one field,
     * putting mTeam1Name's value into mVenue.
     */
    public PredictionBean(Parcel in) {
        this.mMemberId = in.readString();
        this.mDateAndTime = in.readString();
        this.mTitle = in.readString();
        this.mVenue = in.readString();
        this.mTeam1Name = in.readString();
        this.mTeam1IconURL = in.readString();
        this.mTeam1Player = in.readString();
        this.mTeam1KeyPlayer = in.readString();
        this.mTeam2Name = in.readString();
        this.mTeam2IconURL = in.readString();
        this.mTeam2Player = in.readString();
        this.mTeam2KeyPlayer = in.readString();
        this.mMatchNews = in.readString();
        this.mPitchReport = in.readString();
        this.mCaptainChoices = in.readString();
        this.mTeamOnePreImage = in.readString();
        this.mTeamTwoPreImage = in.readString();
        this.mLatestNews = in.readString();
    }
}
