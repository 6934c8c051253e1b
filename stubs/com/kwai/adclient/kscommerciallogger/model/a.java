package com.kwai.adclient.kscommerciallogger.model;

/**
 * Stand-in for the Kuaishou commercial logger's log-kind model; aQW is the kind com.kwad.sdk.ranger.b.a_2 uses.
 */
public final class a {
    public static final a aQW = new a("aQW");

    public final String name;

    private a(String name) {
        this.name = name;
    }
}
