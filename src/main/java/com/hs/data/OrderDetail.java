/*
 * Holds one order's detail record (merchant contact and location, service, amount, status, trade
 * number and a list of comments) and carries it between Android components as a Parcelable.
 * Getters and setters fill and read the fields. writeToParcel flattens them into a Parcel, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same fixed order. The nested
 * OrderCommentsBean follows the same pattern for each comment and travels inside the order as a
 * typed list. A field added to the class must go into both writeToParcel and the Parcel
 * constructor at the same position, or every later read shifts.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 描述：订单详情
 */
public class OrderDetail implements Parcelable {

    private String merPhone;
    private String merDetailArea;
    private int orderId;
    private int orderCount;
    private String orderStatus;
    private String merName;
    private String orderTime;
    /**
     * orderAmount is a binary double, so decimal amounts can carry rounding (0.1 + 0.2 gives
     * 0.30000000000000004); it is parcelled with writeDouble exactly as held.
     */
    private double orderAmount;
    /**
     * merLang and merLat are plain doubles with no range check; whatever a setter stores is
     * parcelled unchanged.
     */
    private double merLang;
    private double merLat;
    private String srvFacadeImg;
    private String outTradeNo;
    private int srvId;
    private int merId;
    private String srvName;
    private String merContact;
    private String classifyName;

    public String getMerPhone() {
        return merPhone;
    }

    public void setMerPhone(String merPhone) {
        this.merPhone = merPhone;
    }

    public String getMerDetailArea() {
        return merDetailArea;
    }

    public void setMerDetailArea(String merDetailArea) {
        this.merDetailArea = merDetailArea;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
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

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public int getSrvId() {
        return srvId;
    }

    public void setSrvId(int srvId) {
        this.srvId = srvId;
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

    public String getMerContact() {
        return merContact;
    }

    public void setMerContact(String merContact) {
        this.merContact = merContact;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<OrderCommentsBean> getOrderComments() {
        return orderComments;
    }

    public void setOrderComments(List<OrderCommentsBean> orderComments) {
        this.orderComments = orderComments;
    }

    /**
     * Declared after its accessors but an ordinary field: it stays null until set or read from a
     * parcel. A null list survives a round trip, because writeTypedList writes -1 for it and
     * createTypedArrayList turns -1 back into null.
     */
    private List<OrderCommentsBean> orderComments;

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
        // merLang and merLat are printed inside single quotes although they are doubles, so 31.2
        // shows as merLang='31.2'. orderComments is printed through each OrderCommentsBean's own
        // toString.
        return "OrderDetail{" +
                "merPhone='" + merPhone + '\'' +
                ", merDetailArea='" + merDetailArea + '\'' +
                ", orderId=" + orderId +
                ", merLang='" + merLang + '\'' +
                ", merLat='" + merLat + '\'' +
                ", orderCount=" + orderCount +
                ", orderStatus='" + orderStatus + '\'' +
                ", merName='" + merName + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderAmount=" + orderAmount +
                ", srvFacadeImg='" + srvFacadeImg + '\'' +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", srvId=" + srvId +
                ", merId=" + merId +
                ", srvName='" + srvName + '\'' +
                ", merContact='" + merContact + '\'' +
                ", classifyName='" + classifyName + '\'' +
                ", orderComments=" + orderComments +
                '}';
    }

    /**
     * One comment on the order: three star counts, user name and avatar, text, time and a reply.
     * It has its own CREATOR so the outer class can write and read a list of them.
     */
    public static class OrderCommentsBean implements Parcelable {

        private int servStar;
        private int capStar;
        private String userAvator;
        private int compStar;
        private String reply;
        private String userName;
        private String commentTime;
        private String content;

        public int getServStar() {
            return servStar;
        }

        public void setServStar(int servStar) {
            this.servStar = servStar;
        }

        public int getCapStar() {
            return capStar;
        }

        public void setCapStar(int capStar) {
            this.capStar = capStar;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public int getCompStar() {
            return compStar;
        }

        public void setCompStar(int compStar) {
            this.compStar = compStar;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            // Only userName and content are quoted here; the other strings print bare, so a null
            // reply shows as reply=null.
            return "OrderCommentsBean{" +
                    "servStar=" + servStar +
                    ", capStar=" + capStar +
                    ", userAvator=" + userAvator +
                    ", compStar=" + compStar +
                    ", reply=" + reply +
                    ", userName='" + userName + '\'' +
                    ", commentTime=" + commentTime +
                    ", content='" + content + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors; every field is a primitive or a
            // String.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as int, int, String, int, then four Strings. A Parcel stores no field names,
            // so the Parcel constructor below must read the same types in this same order.
            dest.writeInt(this.servStar);
            dest.writeInt(this.capStar);
            dest.writeString(this.userAvator);
            dest.writeInt(this.compStar);
            dest.writeString(this.reply);
            dest.writeString(this.userName);
            dest.writeString(this.commentTime);
            dest.writeString(this.content);
        }

        /**
         * Leaves ints at 0 and strings at null until setters run.
         */
        public OrderCommentsBean() {
        }

        /**
         * Reads the fields back in exactly writeToParcel's order. Protected, so it is reached
         * through CREATOR, from subclasses or from this package.
         */
        protected OrderCommentsBean(Parcel in) {
            this.servStar = in.readInt();
            this.capStar = in.readInt();
            this.userAvator = in.readString();
            this.compStar = in.readInt();
            this.reply = in.readString();
            this.userName = in.readString();
            this.commentTime = in.readString();
            this.content = in.readString();
        }

        /**
         * Android looks up this static field by its name CREATOR when it reads an
         * OrderCommentsBean from a Parcel, and throws if it is absent. The outer class also passes
         * it to createTypedArrayList to rebuild each list element.
         */
        public static final Parcelable.Creator<OrderCommentsBean> CREATOR = new Parcelable.Creator<OrderCommentsBean>() {
            @Override
            public OrderCommentsBean createFromParcel(Parcel source) {
                return new OrderCommentsBean(source);
            }

            @Override
            public OrderCommentsBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, for when Android needs a
                // typed array of comments.
                return new OrderCommentsBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order: merLat goes before merLang.
        // The reader mirrors it. Swapping only one side would silently exchange the two
        // coordinates, since both are doubles and no error is raised.
        dest.writeString(this.merPhone);
        dest.writeString(this.merDetailArea);
        dest.writeDouble(this.merLat);
        dest.writeDouble(this.merLang);
        dest.writeInt(this.orderId);
        dest.writeInt(this.orderCount);
        dest.writeString(this.orderStatus);
        dest.writeString(this.merName);
        dest.writeString(this.orderTime);
        dest.writeDouble(this.orderAmount);
        dest.writeString(this.srvFacadeImg);
        dest.writeString(this.outTradeNo);
        dest.writeInt(this.srvId);
        dest.writeInt(this.merId);
        dest.writeString(this.srvName);
        dest.writeString(this.merContact);
        dest.writeString(this.classifyName);
        // writeTypedList writes the element count, or -1 for a null list, then each comment
        // through its own writeToParcel. It is the final write, matching the final read in the
        // Parcel constructor.
        dest.writeTypedList(orderComments);
    }

    /**
     * Used when the object is filled through setters rather than from a parcel.
     */
    public OrderDetail() {
    }

    /**
     * Each read must mirror writeToParcel step for step. If a String read is moved ahead of an int
     * read, the rest of the object is filled from the wrong bytes.
     */
    protected OrderDetail(Parcel in) {
        this.merPhone = in.readString();
        this.merDetailArea = in.readString();
        this.merLat = in.readDouble();
        this.merLang = in.readDouble();
        this.orderId = in.readInt();
        this.orderCount = in.readInt();
        this.orderStatus = in.readString();
        this.merName = in.readString();
        this.orderTime = in.readString();
        this.orderAmount = in.readDouble();
        this.srvFacadeImg = in.readString();
        this.outTradeNo = in.readString();
        this.srvId = in.readInt();
        this.merId = in.readInt();
        this.srvName = in.readString();
        this.merContact = in.readString();
        this.classifyName = in.readString();
        // Rebuilds the comments as an ArrayList through OrderCommentsBean.CREATOR. It gives null
        // if a null list was written and an empty list if an empty one was.
        this.orderComments = in.createTypedArrayList(OrderCommentsBean.CREATOR);
    }

    /**
     * Looked up by name when an OrderDetail is read from a Parcel, for example from a Bundle or
     * Intent extra. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };
}
