package com.solritec.quanmin.bean;

/**
 * A VIP package the server offers; the package list is parsed into these.
 */
public class VipPackageInfo {
    public String memberType;
    public String memberName;
    public int memberDays;
    public double todayPrice;
}
