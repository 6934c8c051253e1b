package com.solritec.quanmin.bean;

/**
 * An upload reply: where the file now lies.
 */
public class UploadFileResult {
    public String url;
}
