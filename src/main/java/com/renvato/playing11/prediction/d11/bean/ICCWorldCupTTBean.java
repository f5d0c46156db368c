/*
 * Holds one match's listing data (member id, both teams' names and icon URLs, match, venue, date
 * and time) as eight strings, and lets Android pass it between components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together. The no-arg
 * constructor leaves every field empty, while a Parcel can restore a null that was written.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ICCWorldCupTTBean implements Parcelable {
    public String mMemberId = "";
    public String Team1Name = "";
    public String Team1IconURL = "";
    public String Team2Name = "";
    public String Team2IconURL = "";
    public String Match = "";
    public String Venue = "";
    public String DateAndTime = "";

    /**
     * Reads strings by position, so a field moved here but not in writeToParcel would land its
     * value in the neighbouring field.
     */
    public ICCWorldCupTTBean(Parcel in) {
        mMemberId = in.readString();
        Team1Name = in.readString();
        Team1IconURL = in.readString();
        Team2Name = in.readString();
        Team2IconURL = in.readString();
        Match = in.readString();
        Venue = in.readString();
        DateAndTime = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Creator<ICCWorldCupTTBean> CREATOR = new Creator<ICCWorldCupTTBean>() {
        @Override
        public ICCWorldCupTTBean createFromParcel(Parcel in) {
            return new ICCWorldCupTTBean(in);
        }

        @Override
        public ICCWorldCupTTBean[] newArray(int size) {
            return new ICCWorldCupTTBean[size];
        }
    };

    /**
     * Leaves every field as the empty string; callers fill in the public fields directly.
     */
    public ICCWorldCupTTBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMemberId);
        dest.writeString(Team1Name);
        dest.writeString(Team1IconURL);
        dest.writeString(Team2Name);
        dest.writeString(Team2IconURL);
        dest.writeString(Match);
        dest.writeString(Venue);
        dest.writeString(DateAndTime);
    }
}
