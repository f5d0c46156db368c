/*
 * Carries one entry's link, icon URL and name as three strings and parcels them. The written order
 * is icon URL, name, URL, which is not the declaration order, and the private Parcel constructor
 * reads in that same order, so both must change together.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppsBean implements Parcelable {
    /**
     * No initial values, so each field holds whatever the Parcel supplied, null included.
     */
    public String app_url, app_icon_url, app_name;

    public static final Creator<MoreAppsBean> CREATOR = new Creator<MoreAppsBean>() {
        @Override
        public MoreAppsBean createFromParcel(Parcel in) {
            return new MoreAppsBean(in);
        }

        @Override
        public MoreAppsBean[] newArray(int size) {
            return new MoreAppsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_icon_url);
        dest.writeString(app_name);
        dest.writeString(app_url);
    }

    /**
     * The only constructor, and private, so outside this class instances come only through
     * CREATOR.
     */
    private MoreAppsBean(Parcel in) {
        app_icon_url = in.readString();
        app_name = in.readString();
        app_url = in.readString();
    }
}
