package com.svkj.lib_trackz.bean;

/**
 * Stand-in for the svkj trackz SDK's order result: the order string handed to Alipay's PayTask.payV2
 * or to WeChat as PayReq.extData.
 */
public class BuyResultBean {
    public String orderString;
}
