package com.svkj.lib_trackz.bean;

/**
 * Stand-in for the svkj trackz SDK's order request, made with its Builder.
 */
public class BuyRequestBean {
    public String type;
    public String firstSignPay;
    public String memberDays;
    public String memberName;
    public String payType;
    public String signMemStatus;
    public String todayPrice;
    public String userValue;
    public String memberType;

    public static class Builder {
        private final BuyRequestBean bean = new BuyRequestBean();

        public Builder(String type) {
            bean.type = type;
        }

        public Builder setFirstSignPay(String value) {
            bean.firstSignPay = value;
            return this;
        }

        public Builder setMemberDays(String value) {
            bean.memberDays = value;
            return this;
        }

        public Builder setMemberName(String value) {
            bean.memberName = value;
            return this;
        }

        public Builder setPayType(String value) {
            bean.payType = value;
            return this;
        }

        public Builder setSignMemStatus(String value) {
            bean.signMemStatus = value;
            return this;
        }

        public Builder setTodayPrice(String value) {
            bean.todayPrice = value;
            return this;
        }

        public Builder setUserValue(String value) {
            bean.userValue = value;
            return this;
        }

        public Builder setMemberType(String value) {
            bean.memberType = value;
            return this;
        }

        public BuyRequestBean build() {
            return bean;
        }
    }
}
