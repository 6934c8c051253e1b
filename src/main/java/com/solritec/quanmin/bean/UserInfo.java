/*
 * Read-only profile and status of the user: every field is private, with a getter and no setter.
 * isRealVip and isReallyVip both return isVip's answer.
 */
package com.solritec.quanmin.bean;

/**
 * The logged-in user (a visitor until a login). A memberStatus of "1" is a VIP member.
 */
public class UserInfo {
    private boolean visitor;
    private boolean phoneUser;
    private String phoneNo;
    private String iconPath;
    private String nikeName;
    private String memberStatus;
    private String firstInterest;

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isPhoneUser() {
        return phoneUser;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getFirstInterest() {
        return firstInterest;
    }

    public boolean isVip() {
        // The literal comes first, so a null memberStatus gives false instead of throwing; "01" or
        // " 1" also give false.
        return "1".equals(memberStatus);
    }

    public boolean isRealVip() {
        return isVip();
    }

    public boolean isReallyVip() {
        return isVip();
    }
}
