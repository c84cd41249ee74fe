/*
 * Describes a city row holding codes, an id, a name, pinyin forms and a province code, mapped to
 * the CityHotBean table by xUtils annotations and passed between components as a Parcelable. The
 * seven instance fields are written and read in one shared order, and CREATOR rebuilds objects
 * through the Parcel constructor.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "CityHotBean")
public class CityHotBean implements Parcelable {

    @Id(column = "cCode")
    private String cCode;
    @Id(column = "cId")
    private int cId;
    @Id(column = "cName")
    private String cName;
    @Id(column = "cPinying")
    private String cPinying;
    @Id(column = "cPy")
    private String cPy;
    @Id(column = "cSname")
    private String cSname;
    @Id(column = "pCode")
    private String pCode;
    /**
     * Static, so one value is shared by every instance; writeToParcel and toString both leave it
     * out.
     */
    @Id(column = "_id")
    public static int _id;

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
        // Output starts with the label CityBean rather than the class name.
        return "CityBean{" +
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cId is the only int here; its writeInt must stay second to line up with readInt in the
        // Parcel constructor.
        dest.writeString(this.cCode);
        dest.writeInt(this.cId);
        dest.writeString(this.cName);
        dest.writeString(this.cPinying);
        dest.writeString(this.cPy);
        dest.writeString(this.cSname);
        dest.writeString(this.pCode);
    }

    public CityHotBean() {
    }

    /**
     * Reads fields in writeToParcel's order: cCode, cId, cName, cPinying, cPy, cSname, pCode.
     */
    protected CityHotBean(Parcel in) {
        this.cCode = in.readString();
        this.cId = in.readInt();
        this.cName = in.readString();
        this.cPinying = in.readString();
        this.cPy = in.readString();
        this.cSname = in.readString();
        this.pCode = in.readString();
    }

    /**
     * Used by Android to rebuild objects and arrays from a parcel; the field must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<CityHotBean> CREATOR = new Parcelable.Creator<CityHotBean>() {
        @Override
        public CityHotBean createFromParcel(Parcel source) {
            return new CityHotBean(source);
        }

        @Override
        public CityHotBean[] newArray(int size) {
            return new CityHotBean[size];
        }
    };
}
