package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's load error of a splash ad (see TTAdSdk); the stand-in's loads never fail.
 */
public class CSJAdError {
}
