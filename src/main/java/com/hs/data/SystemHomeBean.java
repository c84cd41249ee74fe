/*
 * Groups three lists of nested record types, ImageCarouselsBean, ClassifysBean and ServicesBean,
 * into one object that can travel through an Android Parcel as a single tree. The outer
 * writeToParcel passes each list to writeTypedList, which calls writeToParcel on each element in
 * turn. The Parcel constructor mirrors this with createTypedArrayList and each nested type's
 * CREATOR, so the three lists must be read back in the same order they were written. Each nested
 * class follows the same pattern at field level, with its own fixed write order and a matching
 * Parcel constructor. No state is shared between them beyond the parcel stream.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SystemHomeBean implements Parcelable {

    /**
     * Any of the three lists can be null. writeTypedList then records a null marker, and
     * createTypedArrayList returns null rather than an empty list, so readers of the getters must
     * allow for null.
     */
    private List<ImageCarouselsBean> imageCarousels;
    private List<ClassifysBean> classifys;
    private List<ServicesBean> services;

    public List<ImageCarouselsBean> getImageCarousels() {
        // Returns the stored list itself, not a copy, so a caller that edits it changes this bean.
        return imageCarousels;
    }

    public void setImageCarousels(List<ImageCarouselsBean> imageCarousels) {
        this.imageCarousels = imageCarousels;
    }

    public List<ClassifysBean> getClassifys() {
        return classifys;
    }

    public void setClassifys(List<ClassifysBean> classifys) {
        this.classifys = classifys;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        // The list fields print through List.toString, which calls each element's own toString, so
        // the output nests every carousel, classify and service entry.
        return "SystemHomeBean{" +
                "imageCarousels=" + imageCarousels +
                ", classifys=" + classifys +
                ", services=" + services +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are written; the nested beans hold only strings
        // and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is imageCarousels, classifys, services. The constructor below must read
        // in that order, or the wrong CREATOR is used for each list's bytes.
        dest.writeTypedList(this.imageCarousels);
        dest.writeTypedList(this.classifys);
        dest.writeTypedList(this.services);
    }

    public SystemHomeBean() {
    }

    protected SystemHomeBean(Parcel in) {
        // Each call reads a length and then builds that many elements through the given CREATOR,
        // producing an ArrayList. Using the wrong CREATOR for a position would misread every field
        // that follows.
        this.imageCarousels = in.createTypedArrayList(ImageCarouselsBean.CREATOR);
        this.classifys = in.createTypedArrayList(ClassifysBean.CREATOR);
        this.services = in.createTypedArrayList(ServicesBean.CREATOR);
    }

    /**
     * Android looks up this field by name when it unparcels, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<SystemHomeBean> CREATOR = new Parcelable.Creator<SystemHomeBean>() {
        @Override
        public SystemHomeBean createFromParcel(Parcel source) {
            return new SystemHomeBean(source);
        }

        @Override
        public SystemHomeBean[] newArray(int size) {
            return new SystemHomeBean[size];
        }
    };

    /**
     * One element of the services list. It is parcelled field by field with no references to the
     * other nested types.
     */
    public static class ServicesBean implements Parcelable {

        private int classifyId;
        private int merId;
        /**
         * The creation time is kept as the raw string received, with no parsing or formatting in
         * this class.
         */
        private String srvCreateTime;
        /**
         * Unlike ServerDeatils, which stores its prices as double, both price fields here are int,
         * and the parcel methods use writeInt/readInt to match.
         */
        private int srvCurPrice;
        private String srvDesc;
        private String srvFacadeImg;
        private int srvId;
        private String srvName;
        private int srvRelPrice;
        private int srvSellCount;
        private int srvStatus;
        private int srvValCount;

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public int getMerId() {
            return merId;
        }

        public void setMerId(int merId) {
            this.merId = merId;
        }

        public String getSrvCreateTime() {
            return srvCreateTime;
        }

        public void setSrvCreateTime(String srvCreateTime) {
            this.srvCreateTime = srvCreateTime;
        }

        public int getSrvCurPrice() {
            return srvCurPrice;
        }

        public void setSrvCurPrice(int srvCurPrice) {
            this.srvCurPrice = srvCurPrice;
        }

        public String getSrvDesc() {
            return srvDesc;
        }

        public void setSrvDesc(String srvDesc) {
            this.srvDesc = srvDesc;
        }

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

        public String getSrvName() {
            return srvName;
        }

        public void setSrvName(String srvName) {
            this.srvName = srvName;
        }

        public int getSrvRelPrice() {
            return srvRelPrice;
        }

        public void setSrvRelPrice(int srvRelPrice) {
            this.srvRelPrice = srvRelPrice;
        }

        public int getSrvSellCount() {
            return srvSellCount;
        }

        public void setSrvSellCount(int srvSellCount) {
            this.srvSellCount = srvSellCount;
        }

        public int getSrvStatus() {
            return srvStatus;
        }

        public void setSrvStatus(int srvStatus) {
            this.srvStatus = srvStatus;
        }

        public int getSrvValCount() {
            return srvValCount;
        }

        public void setSrvValCount(int srvValCount) {
            this.srvValCount = srvValCount;
        }

        @Override
        public String toString() {
            return "ServicesBean{" +
                    "classifyId=" + classifyId +
                    ", merId=" + merId +
                    ", srvCreateTime='" + srvCreateTime + '\'' +
                    ", srvCurPrice=" + srvCurPrice +
                    ", srvDesc='" + srvDesc + '\'' +
                    ", srvFacadeImg='" + srvFacadeImg + '\'' +
                    ", srvId=" + srvId +
                    ", srvName='" + srvName + '\'' +
                    ", srvRelPrice=" + srvRelPrice +
                    ", srvSellCount=" + srvSellCount +
                    ", srvStatus=" + srvStatus +
                    ", srvValCount=" + srvValCount +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Twelve values are written in declaration order: eight ints and four strings
            // interleaved. The Parcel constructor reads them in exactly this order.
            dest.writeInt(this.classifyId);
            dest.writeInt(this.merId);
            dest.writeString(this.srvCreateTime);
            dest.writeInt(this.srvCurPrice);
            dest.writeString(this.srvDesc);
            dest.writeString(this.srvFacadeImg);
            dest.writeInt(this.srvId);
            dest.writeString(this.srvName);
            dest.writeInt(this.srvRelPrice);
            dest.writeInt(this.srvSellCount);
            dest.writeInt(this.srvStatus);
            dest.writeInt(this.srvValCount);
        }

        public ServicesBean() {
        }

        /**
         * Each read must match the write at the same position. For example, swapping srvDesc and
         * srvFacadeImg in only one of the two methods raises no error, because both are strings,
         * but the two values end up exchanged after a round trip. Swapping an int with a string
         * instead misreads the parcel bytes.
         */
        protected ServicesBean(Parcel in) {
            this.classifyId = in.readInt();
            this.merId = in.readInt();
            this.srvCreateTime = in.readString();
            this.srvCurPrice = in.readInt();
            this.srvDesc = in.readString();
            this.srvFacadeImg = in.readString();
            this.srvId = in.readInt();
            this.srvName = in.readString();
            this.srvRelPrice = in.readInt();
            this.srvSellCount = in.readInt();
            this.srvStatus = in.readInt();
            this.srvValCount = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each service element;
         * newArray lets Parcel create a typed array of the right size.
         */
        public static final Parcelable.Creator<ServicesBean> CREATOR = new Parcelable.Creator<ServicesBean>() {
            @Override
            public ServicesBean createFromParcel(Parcel source) {
                return new ServicesBean(source);
            }

            @Override
            public ServicesBean[] newArray(int size) {
                return new ServicesBean[size];
            }
        };
    }

    /**
     * One element of the classifys list. It stores four strings and four ints and is parcelled in
     * field declaration order.
     */
    public static class ClassifysBean implements Parcelable {

        private String classifyCode;
        private String classifyCreateTime;
        private int classifyId;
        private String classifyImage;
        private int classifyMerCount;
        private String classifyName;
        /**
         * classifyOrder is stored and parcelled as given; nothing in this class sorts the list by
         * it.
         */
        private int classifyOrder;
        private int classifyStatus;

        public String getClassifyCode() {
            return classifyCode;
        }

        public void setClassifyCode(String classifyCode) {
            this.classifyCode = classifyCode;
        }

        public String getClassifyCreateTime() {
            return classifyCreateTime;
        }

        public void setClassifyCreateTime(String classifyCreateTime) {
            this.classifyCreateTime = classifyCreateTime;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyImage() {
            return classifyImage;
        }

        public void setClassifyImage(String classifyImage) {
            this.classifyImage = classifyImage;
        }

        public int getClassifyMerCount() {
            return classifyMerCount;
        }

        public void setClassifyMerCount(int classifyMerCount) {
            this.classifyMerCount = classifyMerCount;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public int getClassifyOrder() {
            return classifyOrder;
        }

        public void setClassifyOrder(int classifyOrder) {
            this.classifyOrder = classifyOrder;
        }

        public int getClassifyStatus() {
            return classifyStatus;
        }

        public void setClassifyStatus(int classifyStatus) {
            this.classifyStatus = classifyStatus;
        }

        @Override
        public String toString() {
            return "ClassifysBean{" +
                    "classifyCode='" + classifyCode + '\'' +
                    ", classifyCreateTime='" + classifyCreateTime + '\'' +
                    ", classifyId=" + classifyId +
                    ", classifyImage='" + classifyImage + '\'' +
                    ", classifyMerCount=" + classifyMerCount +
                    ", classifyName='" + classifyName + '\'' +
                    ", classifyOrder=" + classifyOrder +
                    ", classifyStatus=" + classifyStatus +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The writes alternate between strings and ints. The constructor below reads the same
            // mix at the same positions, so inserting a field means editing both methods at the
            // same place.
            dest.writeString(this.classifyCode);
            dest.writeString(this.classifyCreateTime);
            dest.writeInt(this.classifyId);
            dest.writeString(this.classifyImage);
            dest.writeInt(this.classifyMerCount);
            dest.writeString(this.classifyName);
            dest.writeInt(this.classifyOrder);
            dest.writeInt(this.classifyStatus);
        }

        public ClassifysBean() {
        }

        /**
         * Rebuilds the entry by reading the eight values in the order writeToParcel produced them.
         */
        protected ClassifysBean(Parcel in) {
            this.classifyCode = in.readString();
            this.classifyCreateTime = in.readString();
            this.classifyId = in.readInt();
            this.classifyImage = in.readString();
            this.classifyMerCount = in.readInt();
            this.classifyName = in.readString();
            this.classifyOrder = in.readInt();
            this.classifyStatus = in.readInt();
        }

        /**
         * Passed to createTypedArrayList by the outer Parcel constructor to build each element of
         * the classifys list.
         */
        public static final Parcelable.Creator<ClassifysBean> CREATOR = new Parcelable.Creator<ClassifysBean>() {
            @Override
            public ClassifysBean createFromParcel(Parcel source) {
                return new ClassifysBean(source);
            }

            @Override
            public ClassifysBean[] newArray(int size) {
                return new ClassifysBean[size];
            }
        };
    }

    /**
     * One element of the imageCarousels list, holding three ints and two strings.
     */
    public static class ImageCarouselsBean implements Parcelable {

        private int carouselId;
        private String carouselName;
        private int carouselOrder;
        private int carouselStatus;
        private String carouselUrl;

        public int getCarouselId() {
            return carouselId;
        }

        public void setCarouselId(int carouselId) {
            this.carouselId = carouselId;
        }

        public String getCarouselName() {
            return carouselName;
        }

        public void setCarouselName(String carouselName) {
            this.carouselName = carouselName;
        }

        public int getCarouselOrder() {
            return carouselOrder;
        }

        public void setCarouselOrder(int carouselOrder) {
            this.carouselOrder = carouselOrder;
        }

        public int getCarouselStatus() {
            return carouselStatus;
        }

        public void setCarouselStatus(int carouselStatus) {
            this.carouselStatus = carouselStatus;
        }

        public String getCarouselUrl() {
            return carouselUrl;
        }

        public void setCarouselUrl(String carouselUrl) {
            this.carouselUrl = carouselUrl;
        }

        @Override
        public String toString() {
            return "ImageCarouselsBean{" +
                    "carouselId=" + carouselId +
                    ", carouselName='" + carouselName + '\'' +
                    ", carouselOrder=" + carouselOrder +
                    ", carouselStatus=" + carouselStatus +
                    ", carouselUrl='" + carouselUrl + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Five values are written in field order. The Parcel constructor below reads the same
            // five, with the same types, in the same order.
            dest.writeInt(this.carouselId);
            dest.writeString(this.carouselName);
            dest.writeInt(this.carouselOrder);
            dest.writeInt(this.carouselStatus);
            dest.writeString(this.carouselUrl);
        }

        public ImageCarouselsBean() {
        }

        /**
         * Mirrors writeToParcel. A null carouselName or carouselUrl is written as null and comes
         * back as null.
         */
        protected ImageCarouselsBean(Parcel in) {
            this.carouselId = in.readInt();
            this.carouselName = in.readString();
            this.carouselOrder = in.readInt();
            this.carouselStatus = in.readInt();
            this.carouselUrl = in.readString();
        }

        /**
         * Passed to createTypedArrayList by the outer Parcel constructor to rebuild each element
         * of the imageCarousels list.
         */
        public static final Parcelable.Creator<ImageCarouselsBean> CREATOR = new Parcelable.Creator<ImageCarouselsBean>() {
            @Override
            public ImageCarouselsBean createFromParcel(Parcel source) {
                return new ImageCarouselsBean(source);
            }

            @Override
            public ImageCarouselsBean[] newArray(int size) {
                return new ImageCarouselsBean[size];
            }
        };
    }
}
