package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's BaseReq: the request type IWXAPI.sendReq takes.
 */
public abstract class BaseReq {
}
