/*
 * Holds the detail record of one merchant (address, image, coordinates, star scores, review count,
 * business hours, contact and whether it is collected) together with a list of comments and a list
 * of categories. All of it is Parcelable, so the whole tree crosses component boundaries in one
 * parcel. Each nested bean flattens its own fields. The outer writeToParcel writes its scalars and
 * then both lists as typed lists, and the Parcel constructor reads everything back in the same
 * order through each class's CREATOR. Booleans travel as single bytes, 1 for true and 0 for false.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PoiMessageDetailBean implements Parcelable {

    private String merDetailArea;
    private String merFacadeImg;
    private double merLang;
    private double merLat;
    private int merEvaCount;
    private String merName;
    private int merServStar;
    /**
     * Parcelled as a byte rather than through a boolean write; see writeToParcel.
     */
    private boolean collected;
    private String merBusinessHour;
    private String merContact;
    private int merCompStar;
    private int merCapStar;
    /**
     * comments and classifys stay null until set. A null list is written as -1 and read back as
     * null.
     */
    private List<CommentsBean> comments;
    private List<ClassifysBean> classifys;

    public String getMerDetailArea() {
        return merDetailArea;
    }

    public void setMerDetailArea(String merDetailArea) {
        this.merDetailArea = merDetailArea;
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

    public int getMerServStar() {
        return merServStar;
    }

    public void setMerServStar(int merServStar) {
        this.merServStar = merServStar;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getMerBusinessHour() {
        return merBusinessHour;
    }

    public void setMerBusinessHour(String merBusinessHour) {
        this.merBusinessHour = merBusinessHour;
    }

    public String getMerContact() {
        return merContact;
    }

    public void setMerContact(String merContact) {
        this.merContact = merContact;
    }

    public int getMerCompStar() {
        return merCompStar;
    }

    public void setMerCompStar(int merCompStar) {
        this.merCompStar = merCompStar;
    }

    public int getMerCapStar() {
        return merCapStar;
    }

    public void setMerCapStar(int merCapStar) {
        this.merCapStar = merCapStar;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<ClassifysBean> getClassifys() {
        return classifys;
    }

    public void setClassifys(List<ClassifysBean> classifys) {
        this.classifys = classifys;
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

    @Override
    public String toString() {
        // merLang and merLat are printed in single quotes although they are doubles. The lists
        // print through their elements' toString.
        return "PoiMessageDetailBean{" +
                "merDetailArea='" + merDetailArea + '\'' +
                ", merFacadeImg='" + merFacadeImg + '\'' +
                ", merLang='" + merLang + '\'' +
                ", merLat='" + merLat + '\'' +
                ", merEvaCount=" + merEvaCount +
                ", merName='" + merName + '\'' +
                ", merServStar=" + merServStar +
                ", collected=" + collected +
                ", merBusinessHour='" + merBusinessHour + '\'' +
                ", merContact='" + merContact + '\'' +
                ", merCompStar=" + merCompStar +
                ", merCapStar=" + merCapStar +
                ", comments=" + comments +
                ", classifys=" + classifys +
                '}';
    }

    /**
     * One comment on the merchant: id, star score, text, creation time, merchant reply, user name
     * and avatar address.
     */
    public static class CommentsBean implements Parcelable {

        private String commContent;
        private String commCreateTime;
        private int commCompStar;
        private int commId;
        private String commMerReply;
        private String userName;
        private String avatorUrl;

        public String getCommContent() {
            return commContent;
        }

        public void setCommContent(String commContent) {
            this.commContent = commContent;
        }

        public String getCommCreateTime() {
            return commCreateTime;
        }

        public void setCommCreateTime(String commCreateTime) {
            this.commCreateTime = commCreateTime;
        }

        public int getCommCompStar() {
            return commCompStar;
        }

        public void setCommCompStar(int commCompStar) {
            this.commCompStar = commCompStar;
        }

        public int getCommId() {
            return commId;
        }

        public void setCommId(int commId) {
            this.commId = commId;
        }

        public String getCommMerReply() {
            return commMerReply;
        }

        public void setCommMerReply(String commMerReply) {
            this.commMerReply = commMerReply;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatorUrl() {
            return avatorUrl;
        }

        public void setAvatorUrl(String avatorUrl) {
            this.avatorUrl = avatorUrl;
        }

        @Override
        public String toString() {
            // commMerReply is printed unquoted, so a missing reply shows as commMerReply=null.
            return "CommentsBean{" +
                    "commContent='" + commContent + '\'' +
                    ", commCreateTime='" + commCreateTime + '\'' +
                    ", commCompStar=" + commCompStar +
                    ", commId=" + commId +
                    ", commMerReply=" + commMerReply +
                    ", userName='" + userName + '\'' +
                    ", avatorUrl='" + avatorUrl + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as two Strings, two ints, then three Strings. The Parcel constructor must
            // read the same sequence, because nothing in the parcel marks where one field ends.
            dest.writeString(this.commContent);
            dest.writeString(this.commCreateTime);
            dest.writeInt(this.commCompStar);
            dest.writeInt(this.commId);
            dest.writeString(this.commMerReply);
            dest.writeString(this.userName);
            dest.writeString(this.avatorUrl);
        }

        public CommentsBean() {
        }

        /**
         * Mirrors writeToParcel field for field. Protected, so it is reached through CREATOR.
         */
        protected CommentsBean(Parcel in) {
            this.commContent = in.readString();
            this.commCreateTime = in.readString();
            this.commCompStar = in.readInt();
            this.commId = in.readInt();
            this.commMerReply = in.readString();
            this.userName = in.readString();
            this.avatorUrl = in.readString();
        }

        /**
         * Used by the outer reader's createTypedArrayList to rebuild each comment, and by Android
         * when a CommentsBean is unparcelled on its own.
         */
        public static final Creator<CommentsBean> CREATOR = new Creator<CommentsBean>() {
            @Override
            public CommentsBean createFromParcel(Parcel source) {
                return new CommentsBean(source);
            }

            @Override
            public CommentsBean[] newArray(int size) {
                return new CommentsBean[size];
            }
        };
    }

    /**
     * One category with id, name, image and a selected flag. The flag is parcelled with the rest,
     * so a category marked selected before parcelling arrives selected.
     */
    public static class ClassifysBean implements Parcelable {

        private int classifyId;
        private String classifyName;
        private String classifyImage;
        private boolean selected;

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String toString() {
            return "ClassifysBean{" +
                    "classifyId=" + classifyId +
                    ", classifyName='" + classifyName + '\'' +
                    ", classifyImage='" + classifyImage + '\'' +
                    ", selected=" + selected +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.classifyId);
            dest.writeString(this.classifyName);
            dest.writeString(this.classifyImage);
            // true becomes byte 1 and false byte 0.
            dest.writeByte(selected ? (byte) 1 : (byte) 0);
        }

        public ClassifysBean() {
        }

        protected ClassifysBean(Parcel in) {
            this.classifyId = in.readInt();
            this.classifyName = in.readString();
            this.classifyImage = in.readString();
            // Any nonzero byte reads as true, so 1 gives true and 0 gives false.
            this.selected = in.readByte() != 0;
        }

        /**
         * Lets createTypedArrayList in the outer reader build each category.
         */
        public static final Creator<ClassifysBean> CREATOR = new Creator<ClassifysBean>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // merLat and merLang are written first, ahead of the other fields, which differs from
        // their declaration order. The reader follows this write order, not the declarations.
        dest.writeDouble(this.merLat);
        dest.writeDouble(this.merLang);
        dest.writeString(this.merDetailArea);
        dest.writeString(this.merFacadeImg);
        dest.writeInt(this.merEvaCount);
        dest.writeString(this.merName);
        dest.writeInt(this.merServStar);
        // collected goes as one byte, read back with != 0.
        dest.writeByte(collected ? (byte) 1 : (byte) 0);
        dest.writeString(this.merBusinessHour);
        dest.writeString(this.merContact);
        dest.writeInt(this.merCompStar);
        dest.writeInt(this.merCapStar);
        // The comments list comes before the categories list. Each is written as a count, or -1
        // for null, followed by the elements.
        dest.writeTypedList(comments);
        dest.writeTypedList(classifys);
    }

    public PoiMessageDetailBean() {
    }

    protected PoiMessageDetailBean(Parcel in) {
        // Every read mirrors writeToParcel. For example, reading merLang before merLat would
        // exchange the two coordinates with no error.
        this.merLat = in.readDouble();
        this.merLang = in.readDouble();
        this.merDetailArea = in.readString();
        this.merFacadeImg = in.readString();
        this.merEvaCount = in.readInt();
        this.merName = in.readString();
        this.merServStar = in.readInt();
        // Byte 1 gives collected true; byte 0 gives false.
        this.collected = in.readByte() != 0;
        this.merBusinessHour = in.readString();
        this.merContact = in.readString();
        this.merCompStar = in.readInt();
        this.merCapStar = in.readInt();
        // The comments must be read before the categories. Reversing the two lines would feed
        // comment bytes to ClassifysBean.CREATOR and misread both lists.
        this.comments = in.createTypedArrayList(CommentsBean.CREATOR);
        this.classifys = in.createTypedArrayList(ClassifysBean.CREATOR);
    }

    /**
     * Looked up by name when a PoiMessageDetailBean is read from a Parcel. createFromParcel
     * delegates to the protected Parcel constructor, which also rebuilds both nested lists.
     */
    public static final Parcelable.Creator<PoiMessageDetailBean> CREATOR = new Parcelable.Creator<PoiMessageDetailBean>() {
        @Override
        public PoiMessageDetailBean createFromParcel(Parcel source) {
            return new PoiMessageDetailBean(source);
        }

        @Override
        public PoiMessageDetailBean[] newArray(int size) {
            return new PoiMessageDetailBean[size];
        }
    };
}
