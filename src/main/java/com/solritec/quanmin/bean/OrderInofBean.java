/*
 * Wraps a payment order: the order number plus a nested OrderInfoBean. That bean holds the WeChat
 * payment request fields (app id, partner id, prepay id, nonce, timestamp, package, sign) and an
 * orderString. All fields are read through getters only.
 */
package com.solritec.quanmin.bean;

/**
 * A WeChat (or Alipay, orderString) order and its number.
 */
public class OrderInofBean {
    private OrderInfoBean order_info;
    private String order_no;

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public String getOrder_no() {
        return order_no;
    }

    public static class OrderInfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Holds the WeChat "package" value under the name packageX, since package is a Java
         * keyword.
         */
        private String packageX;
        private String sign;
        private String orderString;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderString() {
            return orderString;
        }
    }
}
