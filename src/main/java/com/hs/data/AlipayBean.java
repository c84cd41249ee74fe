/*
 * Holds the single signed order string the server returns for an Alipay payment; it is only stored
 * and read back, with no parsing or checks.
 */
package com.hs.data;

/**
 * 支付宝支付参数：requestPayParameter 为签名后的订单串
 */
public class AlipayBean {

    private String requestPayParameter;

    public String getRequestPayParameter() {
        return requestPayParameter;
    }

    public void setRequestPayParameter(String requestPayParameter) {
        this.requestPayParameter = requestPayParameter;
    }

    @Override
    public String toString() {
        return "AlipayBean{" +
                "requestPayParameter='" + requestPayParameter + '\'' +
                '}';
    }

    public AlipayBean() {
    }
}
