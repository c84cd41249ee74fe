/*
 * Carries a user id and avatar URL as a Parcelable. writeToParcel and the Parcel constructor
 * handle avatorUrl and then userId, and CREATOR rebuilds instances in that same order.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeHeaderSuccess implements Parcelable {

    private String avatorUrl;
    private String userId;

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChangeHeaderSuccess{" +
                "avatorUrl='" + avatorUrl + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor; both fields are strings, so a swap would raise
        // no error yet exchange their values.
        dest.writeString(this.avatorUrl);
        dest.writeString(this.userId);
    }

    public ChangeHeaderSuccess() {
    }

    /**
     * Reads in the same order as writeToParcel; a null written for either field is read back as
     * null.
     */
    protected ChangeHeaderSuccess(Parcel in) {
        this.avatorUrl = in.readString();
        this.userId = in.readString();
    }

    public static final Creator<ChangeHeaderSuccess> CREATOR = new Creator<ChangeHeaderSuccess>() {
        @Override
        public ChangeHeaderSuccess createFromParcel(Parcel source) {
            return new ChangeHeaderSuccess(source);
        }

        @Override
        public ChangeHeaderSuccess[] newArray(int size) {
            return new ChangeHeaderSuccess[size];
        }
    };
}
