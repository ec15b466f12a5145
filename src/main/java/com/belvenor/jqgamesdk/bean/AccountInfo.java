/*
 * Holds one account's login record (uid, account name, password, token, login type, bound phone
 * and a long timestamp) and lets it pass between Android components as a Parcelable. A Parcel is a
 * positional stream with no field names, so writeToParcel and the Parcel constructor must handle
 * the fields in the same order: six strings, then one long. CREATOR is the entry point Android
 * uses to rebuild an instance through that constructor. The remaining members are plain getters
 * and setters with no validation, so any string field may be null.
 */
package com.belvenor.jqgamesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号数据
 */

public class AccountInfo implements Parcelable {

    // 用户ID
    private String uid;
    // 账号
    private String account;
    // 密码
    private String pwd;

    // 登录令牌
    private String token;
    // 登录类型
    private String loginType;
    // 绑定手机号
    private String phone;
    // 时间戳
    private long timestamp;

    public AccountInfo(String uid, String account, String pwd, String token, String loginType, String phone, long timestamp) {
        this.uid = uid;
        this.account = account;
        this.pwd = pwd;
        this.token = token;
        this.loginType = loginType;
        this.phone = phone;
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: uid, account, pwd, token, loginType, phone, then
        // timestamp. Adding or moving a field means changing the Parcel constructor the same way,
        // or every later field is read from the wrong slot.
        dest.writeString(this.uid);
        dest.writeString(this.account);
        dest.writeString(this.pwd);
        dest.writeString(this.token);
        dest.writeString(this.loginType);
        dest.writeString(this.phone);
        dest.writeLong(this.timestamp);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; writeString and readString
     * carry null through, so a null field stays null after the round trip.
     */
    protected AccountInfo(Parcel in) {
        this.uid = in.readString();
        this.account = in.readString();
        this.pwd = in.readString();
        this.token = in.readString();
        this.loginType = in.readString();
        this.phone = in.readString();
        this.timestamp = in.readLong();
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which matches the fields written here:
        // strings and a long.
        return 0;
    }

    @Override
    public String toString() {
        // The token is printed under the label sCurrentToken, not token, so log searches must use
        // that label.
        return "AccountInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", sCurrentToken='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", phone='" + phone + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    public String getAccount() {
        return account;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
