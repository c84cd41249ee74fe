/*
 * Holds a category entry with ids, a parent id, a name and an image, mapped to the ClassIfyBean
 * table and sent between components as a Parcelable. The parcel order differs from the order the
 * fields are declared in: _id, classifyId, prtClassifyId, classifyName, classifyImage. The Parcel
 * constructor reads in exactly that order, and CREATOR rebuilds instances through it.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ClassIfyBean")
public class ClassIfyBean implements Parcelable {
    @Id(column = "_id")
    public int _id;
    @Id(column = "classifyImage")
    private String classifyImage;
    @Id(column = "classifyId")
    private int classifyId;
    @Id(column = "prtClassifyId")
    private int prtClassifyId;
    @Id(column = "classifyName")
    private String classifyName;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public int getPrtClassifyId() {
        return prtClassifyId;
    }

    public void setPrtClassifyId(int prtClassifyId) {
        this.prtClassifyId = prtClassifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyImage() {
        return classifyImage;
    }

    public void setClassifyImage(String classifyImage) {
        this.classifyImage = classifyImage;
    }

    @Override
    public String toString() {
        return "ClassIfyBean{" +
                "_id=" + _id +
                ", classifyImage='" + classifyImage + '\'' +
                ", classifyId=" + classifyId +
                ", prtClassifyId=" + prtClassifyId +
                ", classifyName='" + classifyName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order does not need to follow declaration order, only the Parcel constructor;
        // classifyImage, for example, is last in both.
        dest.writeInt(this._id);
        dest.writeInt(this.classifyId);
        dest.writeInt(this.prtClassifyId);
        dest.writeString(this.classifyName);
        dest.writeString(this.classifyImage);
    }

    public ClassIfyBean() {
    }

    /**
     * The three ints come first and the two strings last, mirroring writeToParcel; reordering only
     * one side would misread every later field.
     */
    protected ClassIfyBean(Parcel in) {
        this._id = in.readInt();
        this.classifyId = in.readInt();
        this.prtClassifyId = in.readInt();
        this.classifyName = in.readString();
        this.classifyImage = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to recreate single objects and arrays.
     */
    public static final Parcelable.Creator<ClassIfyBean> CREATOR = new Parcelable.Creator<ClassIfyBean>() {
        @Override
        public ClassIfyBean createFromParcel(Parcel source) {
            return new ClassIfyBean(source);
        }

        @Override
        public ClassIfyBean[] newArray(int size) {
            return new ClassIfyBean[size];
        }
    };
}
