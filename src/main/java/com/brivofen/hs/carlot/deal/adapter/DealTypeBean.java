/*
 * Carries a name and an int drawableResoner between Android components by implementing Parcelable;
 * the fields are public and also have plain getters and setters.
 */
package com.brivofen.hs.carlot.deal.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class DealTypeBean implements Parcelable {
    public String name;
    public int drawableResoner;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableResoner() {
        return drawableResoner;
    }

    public void setDrawableResoner(int drawableResoner) {
        this.drawableResoner = drawableResoner;
    }

    @Override
    public String toString() {
        return "DealTypeBean{" +
                "name='" + name + '\'' +
                ", drawableResoner=" + drawableResoner +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, as neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as a string, then an int; the Parcel constructor must read them
        // in the same order or the values are misread.
        dest.writeString(this.name);
        dest.writeInt(this.drawableResoner);
    }

    public DealTypeBean() {
    }

    protected DealTypeBean(Parcel in) {
        this.name = in.readString();
        this.drawableResoner = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DealTypeBean> CREATOR = new Parcelable.Creator<DealTypeBean>() {
        @Override
        public DealTypeBean createFromParcel(Parcel source) {
            return new DealTypeBean(source);
        }

        @Override
        public DealTypeBean[] newArray(int size) {
            return new DealTypeBean[size];
        }
    };
}
