package com.solritec.quanmin.bean;

/**
 * The old login reply; only MyApplication.loginBean names it.
 */
public class LoginBean {
}
