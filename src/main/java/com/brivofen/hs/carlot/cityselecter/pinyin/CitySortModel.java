/*
 * Represents one area row of the "CitySort" table, bound to columns through xUtils annotations,
 * that can also be sent through an Android Parcel. writeToParcel and the Parcel constructor move
 * the eight fields in a fixed sequence, and CREATOR lets the framework rebuild an object or an
 * array from a parcel. The two sides must stay in step, because the parcel holds no field names,
 * only values in order.
 */
package com.brivofen.hs.carlot.cityselecter.pinyin;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * City record that can be passed between components as a Parcelable, with its row's _id.
 */
@Table(name = "CitySort")
public class CitySortModel implements Parcelable{
    @Id(column = "_id")
    public int _id;
    @Column(column = "cCode")
    private String cCode;//string	地区编码
    @Column(column = "cId")
    private int cId;//integer	类型
    @Column(column = "cName")
    private String cName;//string	长地区名称
    @Column(column = "cPinying")
    private String cPinying;//string	拼音的名称
    @Column(column = "cPy")
    private String cPy;//string	简拼
    @Column(column = "cSname")
    private String cSname;//string	地区/商圈名称
    @Column(column = "pCode")
    private String pCode;//string	父地区的编码

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }


    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcPinying() {
        return cPinying;
    }

    public void setcPinying(String cPinying) {
        this.cPinying = cPinying;
    }

    public String getcPy() {
        return cPy;
    }

    public void setcPy(String cPy) {
        this.cPy = cPy;
    }

    public String getcSname() {
        return cSname;
    }

    public void setcSname(String cSname) {
        this.cSname = cSname;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    @Override
    public String toString() {
        // Leaves out _id, so it cannot tell apart rows that differ only by key.
        return "CitySortModel{" +
                "cCode='" + cCode + '\'' +
                ", cId=" + cId +
                ", cName='" + cName + '\'' +
                ", cPinying='" + cPinying + '\'' +
                ", cPy='" + cPy + '\'' +
                ", cSname='" + cSname + '\'' +
                ", pCode='" + pCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only ints and strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes an int, a string, an int, then five strings. The Parcel constructor reads in the
        // same order, so adding, removing or moving a field here needs the same change there, or
        // later values land in the wrong fields.
        dest.writeInt(this._id);
        dest.writeString(this.cCode);
        dest.writeInt(this.cId);
        dest.writeString(this.cName);
        dest.writeString(this.cPinying);
        dest.writeString(this.cPy);
        dest.writeString(this.cSname);
        dest.writeString(this.pCode);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
     * leaves every field at its default.
     */
    public CitySortModel() {
    }

    protected CitySortModel(Parcel in) {
        this._id = in.readInt();
        this.cCode = in.readString();
        this.cId = in.readInt();
        this.cName = in.readString();
        this.cPinying = in.readString();
        this.cPy = in.readString();
        this.cSname = in.readString();
        this.pCode = in.readString();
    }

    /**
     * The framework finds this public static field by name to rebuild objects; newArray only sizes
     * an empty array with null slots.
     */
    public static final Creator<CitySortModel> CREATOR = new Creator<CitySortModel>() {
        @Override
        public CitySortModel createFromParcel(Parcel source) {
            return new CitySortModel(source);
        }

        @Override
        public CitySortModel[] newArray(int size) {
            return new CitySortModel[size];
        }
    };
}
