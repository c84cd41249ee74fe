/*
 * Holds one merchant entry (location, distance, area, image, review count, name, id, star score
 * and category names). It is annotated for storage in an xUtils database table and made Parcelable
 * for passing between components. writeToParcel and the Parcel constructor move all eleven fields
 * in one shared order, and CREATOR links the reader to Android's unparcelling.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Names the table PoiMessageBean. Each field below carries an xUtils annotation whose column name
 * matches the field name.
 */
@Table(name = "PoiMessageBean")
public class PoiMessageBean implements Parcelable {

    /**
     * _id is parcelled like the other fields but is not printed by toString.
     */
    @Id(column = "_id")
    private int _id;
    @Id(column = "merLat")
    private double merLat;
    @Id(column = "merLang")
    private double merLang;
    @Id(column = "distance")
    private double distance;
    @Id(column = "areaName")
    private String areaName;
    @Id(column = "merFacadeImg")
    private String merFacadeImg;
    @Id(column = "merEvaCount")
    private int merEvaCount;
    @Id(column = "merName")
    private String merName;
    @Id(column = "merId")
    private int merId;
    @Id(column = "merCompStar")
    private int merCompStar;
    @Id(column = "classifyNames")
    private String classifyNames;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public double getMerLat() {
        return merLat;
    }

    public void setMerLat(double merLat) {
        this.merLat = merLat;
    }

    public double getMerLang() {
        return merLang;
    }

    public void setMerLang(double merLang) {
        this.merLang = merLang;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMerFacadeImg() {
        return merFacadeImg;
    }

    public void setMerFacadeImg(String merFacadeImg) {
        this.merFacadeImg = merFacadeImg;
    }

    public int getMerEvaCount() {
        return merEvaCount;
    }

    public void setMerEvaCount(int merEvaCount) {
        this.merEvaCount = merEvaCount;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public int getMerId() {
        return merId;
    }

    public void setMerId(int merId) {
        this.merId = merId;
    }

    public int getMerCompStar() {
        return merCompStar;
    }

    public void setMerCompStar(int merCompStar) {
        this.merCompStar = merCompStar;
    }

    public String getClassifyNames() {
        return classifyNames;
    }

    public void setClassifyNames(String classifyNames) {
        this.classifyNames = classifyNames;
    }

    @Override
    public String toString() {
        // _id is left out of this text, and areaName is printed without quotes.
        return "PoiMessageBean{" +
                "merLat=" + merLat +
                ", merLang=" + merLang +
                ", distance=" + distance +
                ", areaName=" + areaName +
                ", merFacadeImg='" + merFacadeImg + '\'' +
                ", merEvaCount=" + merEvaCount +
                ", merName='" + merName + '\'' +
                ", merId=" + merId +
                ", merCompStar=" + merCompStar +
                ", classifyNames='" + classifyNames + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors among the fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: int, three doubles, two Strings, int, String, two ints, String. The reader below
        // repeats it exactly. For example, moving distance ahead of merLat here alone would make
        // the reader load the distance into merLat.
        dest.writeInt(this._id);
        dest.writeDouble(this.merLat);
        dest.writeDouble(this.merLang);
        dest.writeDouble(this.distance);
        dest.writeString(this.areaName);
        dest.writeString(this.merFacadeImg);
        dest.writeInt(this.merEvaCount);
        dest.writeString(this.merName);
        dest.writeInt(this.merId);
        dest.writeInt(this.merCompStar);
        dest.writeString(this.classifyNames);
    }

    /**
     * Leaves numbers at 0 and strings at null until setters run.
     */
    public PoiMessageBean() {
    }

    /**
     * Reads in writeToParcel's order. Protected, so it is reached through CREATOR.
     */
    protected PoiMessageBean(Parcel in) {
        this._id = in.readInt();
        this.merLat = in.readDouble();
        this.merLang = in.readDouble();
        this.distance = in.readDouble();
        this.areaName = in.readString();
        this.merFacadeImg = in.readString();
        this.merEvaCount = in.readInt();
        this.merName = in.readString();
        this.merId = in.readInt();
        this.merCompStar = in.readInt();
        this.classifyNames = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling a PoiMessageBean. newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<PoiMessageBean> CREATOR = new Parcelable.Creator<PoiMessageBean>() {
        @Override
        public PoiMessageBean createFromParcel(Parcel source) {
            return new PoiMessageBean(source);
        }

        @Override
        public PoiMessageBean[] newArray(int size) {
            return new PoiMessageBean[size];
        }
    };

}
