package com.svkj.lib_trackz.bean;

import java.io.Serializable;

/**
 * Stand-in for the svkj trackz SDK's member package, as the server's member list gives it.
 */
public class MemberBean implements Serializable {
    public String memberType;
    public int memberDays;
    public String memberName;
    public double todayPrice;
}
