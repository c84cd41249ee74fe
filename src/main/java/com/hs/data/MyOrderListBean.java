/*
 * Holds one order list entry: its time, amount, count, status and refund time, plus the service
 * and merchant it refers to. It is passed between components as a Parcelable and, unlike the table
 * beans, carries no database annotations. writeToParcel and the Parcel constructor process all
 * eleven fields in declaration order, mixing strings, a double and ints. CREATOR rebuilds
 * instances through that constructor, so the two must change together.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyOrderListBean implements Parcelable {

    /**
     * Times are kept as plain strings, and nothing here parses or checks them.
     */
    private String orderTime;
    /**
     * Stored as a double; writeDouble and readDouble carry the exact value through a parcel.
     */
    private double orderAmount;
    private String srvFacadeImg;
    private int orderId;
    private String refundTime;
    private int orderCount;
    private int srvId;
    /**
     * Status is free text; nothing in this class restricts its values.
     */
    private String orderStatus;
    private String merName;
    private int merId;
    private String srvName;

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getSrvFacadeImg() {
        return srvFacadeImg;
    }

    public void setSrvFacadeImg(String srvFacadeImg) {
        this.srvFacadeImg = srvFacadeImg;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getSrvId() {
        return srvId;
    }

    public void setSrvId(int srvId) {
        this.srvId = srvId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    @Override
    public String toString() {
        return "MyOrderListBean{" +
                "orderTime='" + orderTime + '\'' +
                ", orderAmount=" + orderAmount +
                ", srvFacadeImg='" + srvFacadeImg + '\'' +
                ", orderId=" + orderId +
                ", refundTime=" + refundTime +
                ", orderCount=" + orderCount +
                ", srvId=" + srvId +
                ", orderStatus='" + orderStatus + '\'' +
                ", merName='" + merName + '\'' +
                ", merId=" + merId +
                ", srvName='" + srvName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven writes in declaration order; each type must match its reader, because a readInt
        // where writeString was used would misread every later field.
        dest.writeString(this.orderTime);
        dest.writeDouble(this.orderAmount);
        dest.writeString(this.srvFacadeImg);
        dest.writeInt(this.orderId);
        dest.writeString(this.refundTime);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.srvId);
        dest.writeString(this.orderStatus);
        dest.writeString(this.merName);
        dest.writeInt(this.merId);
        dest.writeString(this.srvName);
    }

    public MyOrderListBean() {
    }

    /**
     * Reads back in writeToParcel's order, from orderTime through srvName, using the matching type
     * for each field.
     */
    protected MyOrderListBean(Parcel in) {
        this.orderTime = in.readString();
        this.orderAmount = in.readDouble();
        this.srvFacadeImg = in.readString();
        this.orderId = in.readInt();
        this.refundTime = in.readString();
        this.orderCount = in.readInt();
        this.srvId = in.readInt();
        this.orderStatus = in.readString();
        this.merName = in.readString();
        this.merId = in.readInt();
        this.srvName = in.readString();
    }

    /**
     * Android locates this field by the name CREATOR to recreate objects and arrays from a parcel.
     */
    public static final Creator<MyOrderListBean> CREATOR = new Creator<MyOrderListBean>() {
        @Override
        public MyOrderListBean createFromParcel(Parcel source) {
            return new MyOrderListBean(source);
        }

        @Override
        public MyOrderListBean[] newArray(int size) {
            return new MyOrderListBean[size];
        }
    };
}
