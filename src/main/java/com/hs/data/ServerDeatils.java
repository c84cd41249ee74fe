/*
 * Holds one service entry's data as a flat record and copies it through an Android Parcel, so it
 * can be passed in an Intent or Bundle. writeToParcel writes the fields in a fixed sequence. The
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence to rebuild
 * the object.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerDeatils implements Parcelable {

    private String srvFacadeImg;
    private int srvId;
    /**
     * Both price fields are double and go through writeDouble/readDouble, so changing either one's
     * type means changing both parcel methods.
     */
    private double srvCurPrice;
    private String srvName;
    private String srvDesc;
    private double srvRelPrice;

    public String getSrvFacadeImg() {
        return srvFacadeImg;
    }

    public void setSrvFacadeImg(String srvFacadeImg) {
        this.srvFacadeImg = srvFacadeImg;
    }

    public int getSrvId() {
        return srvId;
    }

    public void setSrvId(int srvId) {
        this.srvId = srvId;
    }

    public double getSrvCurPrice() {
        return srvCurPrice;
    }

    public void setSrvCurPrice(double srvCurPrice) {
        this.srvCurPrice = srvCurPrice;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvDesc() {
        return srvDesc;
    }

    public void setSrvDesc(String srvDesc) {
        this.srvDesc = srvDesc;
    }

    public double getSrvRelPrice() {
        return srvRelPrice;
    }

    public void setSrvRelPrice(double srvRelPrice) {
        this.srvRelPrice = srvRelPrice;
    }

    @Override
    public String toString() {
        return "ServerDeatils{" +
                "srvFacadeImg='" + srvFacadeImg + '\'' +
                ", srvId=" + srvId +
                ", srvCurPrice=" + srvCurPrice +
                ", srvName='" + srvName + '\'' +
                ", srvDesc='" + srvDesc + '\'' +
                ", srvRelPrice=" + srvRelPrice +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these six writes is the parcel layout. The Parcel constructor must read the
        // same types in the same order, or each later value is taken from the wrong position.
        dest.writeString(this.srvFacadeImg);
        dest.writeInt(this.srvId);
        dest.writeDouble(this.srvCurPrice);
        dest.writeString(this.srvName);
        dest.writeString(this.srvDesc);
        dest.writeDouble(this.srvRelPrice);
    }

    public ServerDeatils() {
    }

    /**
     * Mirrors writeToParcel one value at a time. A string written as null comes back as null.
     */
    protected ServerDeatils(Parcel in) {
        this.srvFacadeImg = in.readString();
        this.srvId = in.readInt();
        this.srvCurPrice = in.readDouble();
        this.srvName = in.readString();
        this.srvDesc = in.readString();
        this.srvRelPrice = in.readDouble();
    }

    /**
     * Android finds this field by name when it unparcels the object, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ServerDeatils> CREATOR = new Parcelable.Creator<ServerDeatils>() {
        @Override
        public ServerDeatils createFromParcel(Parcel source) {
            return new ServerDeatils(source);
        }

        @Override
        public ServerDeatils[] newArray(int size) {
            return new ServerDeatils[size];
        }
    };
}
