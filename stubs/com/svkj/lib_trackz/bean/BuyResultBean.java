package com.svkj.lib_trackz.bean;

/**
 * Stand-in for the svkj trackz SDK's order result: the order string handed to Alipay's PayTask.payV2.
 */
public class BuyResultBean {
    public String orderString;
}
