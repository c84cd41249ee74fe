/*
 * Holds one area row with an id, code and name, mapped to the AreaFromCity table by xUtils
 * annotations and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fields in the same order: _id, aCode, aName. CREATOR calls that
 * constructor to rebuild instances.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "AreaFromCity")
public class AreaFromCity implements Parcelable {

    @Id(column = "_id")
    public int _id;
    @Id(column = "aCode")
    private String aCode;
    @Id(column = "aName")
    private String aName;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getaCode() {
        return aCode;
    }

    public void setaCode(String aCode) {
        this.aCode = aCode;
    }

    public String getaName() {
        return aName;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, or values land in the wrong fields.
        dest.writeInt(this._id);
        dest.writeString(this.aCode);
        dest.writeString(this.aName);
    }

    public AreaFromCity() {
    }

    @Override
    public String toString() {
        return "AreaFromCity{" +
                "_id=" + _id +
                ", aCode='" + aCode + '\'' +
                ", aName='" + aName + '\'' +
                '}';
    }

    /**
     * Null strings written by writeString come back as null here.
     */
    protected AreaFromCity(Parcel in) {
        this._id = in.readInt();
        this.aCode = in.readString();
        this.aName = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild single objects and arrays.
     */
    public static final Creator<AreaFromCity> CREATOR = new Creator<AreaFromCity>() {
        @Override
        public AreaFromCity createFromParcel(Parcel source) {
            return new AreaFromCity(source);
        }

        @Override
        public AreaFromCity[] newArray(int size) {
            return new AreaFromCity[size];
        }
    };
}
