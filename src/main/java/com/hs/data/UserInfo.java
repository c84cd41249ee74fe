/*
 * Represents one user record that is used through two channels. The xUtils @Table, @Id and @Column
 * annotations map it to a local database table, and the Parcelable methods copy it through an
 * Android Parcel. The two channels do not cover the same fields. _id is the annotated table key
 * but is never written to or read from the parcel, so an unparcelled copy always has _id 0 and
 * carries only the other 26 fields. Those 26 are written in one fixed order, all strings except
 * userId, and the Parcel constructor reads them back in that order.
 */
package com.hs.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "UserInfo")
public class UserInfo implements Parcelable {

    /**
     * Marks _id as the table's key column. It is public with no getter or setter, unlike the other
     * fields, and it is left out of toString and of both parcel methods.
     */
    @Id(column = "_id")
    public int _id;

    /**
     * Each column name equals its field name. Renaming a field without changing its annotation
     * keeps the old column; changing the annotation string makes the field map to a different
     * column in existing tables.
     */
    @Column(column="avatorUrl")
    private String avatorUrl;
    @Column(column="createIp")
    private String createIp;
    @Column(column="createTime")
    private String createTime;
    @Column(column="emailActive")
    private String emailActive;
    @Column(column="lastLoginIp")
    private String lastLoginIp;
    @Column(column="lastLoginTime")
    private String lastLoginTime;
    /**
     * loginCount is kept as a String, not a number, so a caller that needs to count or compare
     * logins must parse it first.
     */
    @Column(column="loginCount")
    private String loginCount;
    @Column(column="phoneActive")
    private String phoneActive;
    @Column(column="smsCode")
    private String smsCode;
    @Column(column="smsMsgId")
    private String smsMsgId;
    @Column(column="userArea")
    private String userArea;
    @Column(column="userBirthday")
    private String userBirthday;
    @Column(column="userCity")
    private String userCity;
    @Column(column="userDesc")
    private String userDesc;
    @Column(column="userDetailArea")
    private String userDetailArea;
    @Column(column="userEmail")
    private String userEmail;
    /**
     * userId is the only int among the parcelled fields. It is written with writeInt and read with
     * readInt at the 17th position in both methods.
     */
    @Column(column="userId")
    private int userId;
    @Column(column="userName")
    private String userName;
    @Column(column="userNickname")
    private String userNickname;
    @Column(column="userPassword")
    private String userPassword;
    @Column(column="userPhone")
    private String userPhone;
    @Column(column="userProvince")
    private String userProvince;
    @Column(column="userRegType")
    private String userRegType;
    @Column(column="userSex")
    private String userSex;
    @Column(column="userStatus")
    private String userStatus;
    @Column(column="userToken")
    private String userToken;

    public String getAvatorUrl() {
        return avatorUrl;
    }

    public void setAvatorUrl(String avatorUrl) {
        this.avatorUrl = avatorUrl;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEmailActive() {
        return emailActive;
    }

    public void setEmailActive(String emailActive) {
        this.emailActive = emailActive;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public String getPhoneActive() {
        return phoneActive;
    }

    public void setPhoneActive(String phoneActive) {
        this.phoneActive = phoneActive;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsMsgId() {
        return smsMsgId;
    }

    public void setSmsMsgId(String smsMsgId) {
        this.smsMsgId = smsMsgId;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getUserDetailArea() {
        return userDetailArea;
    }

    public void setUserDetailArea(String userDetailArea) {
        this.userDetailArea = userDetailArea;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getUserRegType() {
        return userRegType;
    }

    public void setUserRegType(String userRegType) {
        this.userRegType = userRegType;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    @Override
    public String toString() {
        // Prints the 26 parcelled fields but not _id. Some string values are wrapped in single
        // quotes and others are not, so output is not quoted uniformly.
        return "UserInfo{" +
                "avatorUrl=" + avatorUrl +
                ", createIp=" + createIp +
                ", createTime='" + createTime + '\'' +
                ", emailActive=" + emailActive +
                ", lastLoginIp=" + lastLoginIp +
                ", lastLoginTime=" + lastLoginTime +
                ", loginCount=" + loginCount +
                ", phoneActive=" + phoneActive +
                ", smsCode=" + smsCode +
                ", smsMsgId=" + smsMsgId +
                ", userArea=" + userArea +
                ", userBirthday=" + userBirthday +
                ", userCity=" + userCity +
                ", userDesc=" + userDesc +
                ", userDetailArea=" + userDetailArea +
                ", userEmail=" + userEmail +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userNickname=" +userNickname +
                ", userPassword='" + userPassword + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userProvince=" + userProvince +
                ", userRegType=" + userRegType +
                ", userSex=" + userSex +
                ", userStatus=" + userStatus +
                ", userToken=" + userToken +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are written; only strings and one int are
        // parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The 26 writes define the parcel layout. Sixteen strings come first, then userId as an
        // int, then nine more strings. The constructor below must keep this sequence, and any new
        // field must be added at the same position in both methods.
        dest.writeString(this.avatorUrl);
        dest.writeString(this.createIp);
        dest.writeString(this.createTime);
        dest.writeString(this.emailActive);
        dest.writeString(this.lastLoginIp);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.loginCount);
        dest.writeString(this.phoneActive);
        dest.writeString(this.smsCode);
        dest.writeString(this.smsMsgId);
        dest.writeString(this.userArea);
        dest.writeString(this.userBirthday);
        dest.writeString(this.userCity);
        dest.writeString(this.userDesc);
        dest.writeString(this.userDetailArea);
        dest.writeString(this.userEmail);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userNickname);
        dest.writeString(this.userPassword);
        dest.writeString(this.userPhone);
        dest.writeString(this.userProvince);
        dest.writeString(this.userRegType);
        dest.writeString(this.userSex);
        dest.writeString(this.userStatus);
        dest.writeString(this.userToken);
    }

    public UserInfo() {
    }

    /**
     * Reads the 26 values in the order writeToParcel wrote them. _id is not read, so it keeps its
     * default of 0 in the new instance.
     */
    protected UserInfo(Parcel in) {
        this.avatorUrl = in.readString();
        this.createIp = in.readString();
        this.createTime = in.readString();
        this.emailActive = in.readString();
        this.lastLoginIp = in.readString();
        this.lastLoginTime = in.readString();
        this.loginCount = in.readString();
        this.phoneActive =in.readString();
        this.smsCode = in.readString();
        this.smsMsgId = in.readString();
        this.userArea = in.readString();
        this.userBirthday = in.readString();
        this.userCity = in.readString();
        this.userDesc = in.readString();
        this.userDetailArea = in.readString();
        this.userEmail = in.readString();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userNickname = in.readString();
        this.userPassword = in.readString();
        this.userPhone = in.readString();
        this.userProvince = in.readString();
        this.userRegType =in.readString();
        this.userSex = in.readString();
        this.userStatus = in.readString();
        this.userToken = in.readString();
    }

    /**
     * Android looks up this field by name when it unparcels a UserInfo, so it must stay public,
     * static, final and named CREATOR. newArray lets Parcel build typed arrays.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
