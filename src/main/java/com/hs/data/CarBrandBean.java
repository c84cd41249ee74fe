/*
 * Describes one car brand that is both stored in the xUtils table named CarBrandBean, keyed by
 * brandId, and passed between components as a Parcelable. The Parcel constructor reads the fields
 * in the same order writeToParcel writes them, and CREATOR rebuilds instances from a Parcel.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 汽车品牌，brandLogo 为相对 URL_WEBSITE 的图片地址，brandInitial 为首字母
 */
@Table(name = "CarBrandBean")
public class CarBrandBean implements Parcelable {

    @Id(column = "brandId")
    private int brandId;
    @Column(column = "brandName")
    private String brandName;
    @Column(column = "brandLogo")
    private String brandLogo;
    @Column(column = "brandInitial")
    private String brandInitial;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandInitial() {
        return brandInitial;
    }

    public void setBrandInitial(String brandInitial) {
        this.brandInitial = brandInitial;
    }

    @Override
    public String toString() {
        return "CarBrandBean{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", brandInitial='" + brandInitial + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the int id, then name, logo and initial. A Parcel carries no field
        // names, so the Parcel constructor must read in exactly this order, and any reordered or
        // added field has to change both places together.
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.brandLogo);
        dest.writeString(this.brandInitial);
    }

    public CarBrandBean() {
    }

    protected CarBrandBean(Parcel in) {
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.brandLogo = in.readString();
        this.brandInitial = in.readString();
    }

    /**
     * Android looks up this static field by name to unmarshal the class; newArray backs typed
     * arrays, such as Parcelable arrays in a Bundle.
     */
    public static final Creator<CarBrandBean> CREATOR = new Creator<CarBrandBean>() {
        @Override
        public CarBrandBean createFromParcel(Parcel source) {
            return new CarBrandBean(source);
        }

        @Override
        public CarBrandBean[] newArray(int size) {
            return new CarBrandBean[size];
        }
    };
}
