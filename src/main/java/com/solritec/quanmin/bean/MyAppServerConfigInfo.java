package com.solritec.quanmin.bean;

/**
 * The server's switches, kept as the "0"/"1" strings it sends. value "1" closes the ads,
 * provinceStatus "1" uses one-key login, signMemStatus "0" offers the signed membership.
 */
public class MyAppServerConfigInfo {
    private String signMemStatus;
    private String value;
    private String provinceStatus;

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int getSignMemStatus() {
        return toInt(signMemStatus);
    }

    public void setSignMemStatus(String signMemStatus) {
        this.signMemStatus = signMemStatus;
    }

    public int getValue() {
        return toInt(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getProvinceStatus() {
        return toInt(provinceStatus);
    }

    public void setProvinceStatus(String provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public boolean canShowInnerAD() {
        return getValue() != 1;
    }

    public boolean canShowVideoAD() {
        return getValue() != 1;
    }
}
