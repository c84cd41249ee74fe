/*
 * Describes one car a user has saved: its own id, the owning user, the brand's id, name and logo,
 * and the plate number. Unlike CarBrandBean it has no table annotations, so it is not stored in
 * the local xUtils tables and moves between screens only as a Parcelable.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户爱车
 */
public class MyCarBean implements Parcelable {

    /**
     * Int ids default to 0 and string fields to null until set; writeString and readString carry
     * null across a Parcel intact.
     */
    private int carId;
    private int userId;
    private int brandId;
    private String brandName;
    private String brandLogo;
    private String carNumber;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    @Override
    public String toString() {
        return "MyCarBean{" +
                "carId=" + carId +
                ", userId=" + userId +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", carNumber='" + carNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints then three strings. The Parcel constructor below mirrors this order exactly,
        // and a change on one side must be made on the other, or later fields will be read from
        // the wrong slots.
        dest.writeInt(this.carId);
        dest.writeInt(this.userId);
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.brandLogo);
        dest.writeString(this.carNumber);
    }

    public MyCarBean() {
    }

    protected MyCarBean(Parcel in) {
        this.carId = in.readInt();
        this.userId = in.readInt();
        this.brandId = in.readInt();
        this.brandName = in.readString();
        this.brandLogo = in.readString();
        this.carNumber = in.readString();
    }

    /**
     * Required Parcelable factory; the framework finds it by this exact name.
     */
    public static final Creator<MyCarBean> CREATOR = new Creator<MyCarBean>() {
        @Override
        public MyCarBean createFromParcel(Parcel source) {
            return new MyCarBean(source);
        }

        @Override
        public MyCarBean[] newArray(int size) {
            return new MyCarBean[size];
        }
    };
}
