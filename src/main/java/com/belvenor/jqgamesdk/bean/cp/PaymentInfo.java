/*
 * Carries one payment request from the game to PayActivity as an Intent extra. The game fills the
 * eight string fields through setters. Parcelable writes them in a fixed order, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them back in that same order.
 * RequestBuilder.createAddOrderRequest later copies every field through the getters into the
 * order/add body.
 */
package com.belvenor.jqgamesdk.bean.cp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付信息，经Intent传给PayActivity
 */
public class PaymentInfo implements Parcelable {
    // 用户ID
    private String uid;
    // CP订单号
    private String cpBillNo;
    // 充值金额（元）
    private String orderAmount;
    // 商品名
    private String subject;
    // 角色名
    private String roleName;
    // 角色等级
    private String roleLevel;
    // 服务器ID
    private String serverId;
    // 透传参数
    private String extraInfo;

    /**
     * Every field stays null until its setter runs. Parcel writes a null string as a marker, and
     * readString returns null for it, so unset fields survive the trip as null.
     */
    public PaymentInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(this.uid);
        dest.writeString(this.cpBillNo);
        dest.writeString(this.orderAmount);
        dest.writeString(this.subject);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.serverId);
        dest.writeString(this.extraInfo);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A swapped pair would put,
     * for example, the role name into subject without any error.
     */
    protected PaymentInfo(Parcel in) {
        this.uid = in.readString();
        this.cpBillNo = in.readString();
        this.orderAmount = in.readString();
        this.subject = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.serverId = in.readString();
        this.extraInfo = in.readString();
    }

    /**
     * Android uses this static field to rebuild the object, for example in PayActivity's
     * getParcelableExtra call. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            return new PaymentInfo(source);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints every field, including uid, which is useful in logs.
     */
    @Override
    public String toString() {
        return "PaymentInfo{" +
                "uid='" + uid + '\'' +
                ", cpBillNo='" + cpBillNo + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", subject='" + subject + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }

    public String getUid() {
        return uid;
    }

    public String getCpBillNo() {
        return cpBillNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getSubject() {
        return subject;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * Setters perform no validation, so an empty or malformed amount passes straight into the
     * order request.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCpBillNo(String cpBillNo) {
        this.cpBillNo = cpBillNo;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
