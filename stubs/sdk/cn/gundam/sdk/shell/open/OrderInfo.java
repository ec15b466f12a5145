// Stand-in for the UC game SDK's OrderInfo: the order the SDK created for a payment (event 7).
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;
    private final String payWayName;
    private final int payWay;
    private final float orderAmount;

    public OrderInfo(String orderId, String payWayName, int payWay, float orderAmount) {
        this.orderId = orderId;
        this.payWayName = payWayName;
        this.payWay = payWay;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public int getPayWay() {
        return payWay;
    }

    public float getOrderAmount() {
        return orderAmount;
    }
}
