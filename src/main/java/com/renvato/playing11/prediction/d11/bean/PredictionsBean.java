/*
 * Holds a match prediction as sixteen strings and parcels them. The strings are captain choices,
 * date, news, short description, title, pitch report and, per team, icon, key player, name,
 * players and prediction image. The fields are declared, written and read in the same alphabetical
 * order, and any change must keep the write and read lists aligned. The only constructor takes a
 * Parcel, so every instance is rebuilt from one.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PredictionsBean implements Parcelable {

    /**
     * No initial values; a null written to the Parcel comes back as null.
     */
    public String CaptainChoices;
    public String MatchDateAndTime;
    public String MatchNews;
    public String MatchShortDescriptions;
    public String MatchTitle;
    public String PitchReport;
    public String Team1IconURL;
    public String Team1KeyPlayer;
    public String Team1Name;
    public String Team1Player;
    public String Team1PredictionImg;
    public String Team2IconURL;
    public String Team2KeyPlayer;
    public String Team2Name;
    public String Team2Player;
    public String Team2PredictionImg;

    public static final Creator<PredictionsBean> CREATOR = new Creator<PredictionsBean>() {
        @Override
        public PredictionsBean createFromParcel(Parcel in) {
            return new PredictionsBean(in);
        }

        @Override
        public PredictionsBean[] newArray(int size) {
            return new PredictionsBean[size];
        }
    };

    /**
     * Reads by position in the same order writeToParcel uses, from CaptainChoices down to
     * Team2PredictionImg.
     */
    public PredictionsBean(Parcel in) {
        CaptainChoices = in.readString();
        MatchDateAndTime = in.readString();
        MatchNews = in.readString();
        MatchShortDescriptions = in.readString();
        MatchTitle = in.readString();
        PitchReport = in.readString();
        Team1IconURL = in.readString();
        Team1KeyPlayer = in.readString();
        Team1Name = in.readString();
        Team1Player = in.readString();
        Team1PredictionImg = in.readString();
        Team2IconURL = in.readString();
        Team2KeyPlayer = in.readString();
        Team2Name = in.readString();
        Team2Player = in.readString();
        Team2PredictionImg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sixteen writes must match the constructor's reads one for one, or values shift into the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CaptainChoices);
        dest.writeString(MatchDateAndTime);
        dest.writeString(MatchNews);
        dest.writeString(MatchShortDescriptions);
        dest.writeString(MatchTitle);
        dest.writeString(PitchReport);
        dest.writeString(Team1IconURL);
        dest.writeString(Team1KeyPlayer);
        dest.writeString(Team1Name);
        dest.writeString(Team1Player);
        dest.writeString(Team1PredictionImg);
        dest.writeString(Team2IconURL);
        dest.writeString(Team2KeyPlayer);
        dest.writeString(Team2Name);
        dest.writeString(Team2Player);
        dest.writeString(Team2PredictionImg);
    }
}
