package com.kwad.sdk.ranger.b.a;

/**
 * Stand-in for the Kuaishou ad SDK's detection-info model that com.kwad.sdk.ranger.b.a_2 reports.
 */
public class d_2 {
}
