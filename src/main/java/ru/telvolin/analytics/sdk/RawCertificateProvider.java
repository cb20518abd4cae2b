/*
 * Builds a new HashMap on every call that maps four string keys to raw resource ids from R.raw, so
 * a caller may change the returned map without affecting later calls.
 */
package ru.telvolin.analytics.sdk;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class RawCertificateProvider {
    @NotNull
    public final HashMap<String, Integer> getCertificateResources() {
        return MapsKt.hashMapOf(TuplesKt.to("winCA", Integer.valueOf(R.raw.winca)), TuplesKt.to("mtsRoot", Integer.valueOf(R.raw.class2root)), TuplesKt.to("gosu", Integer.valueOf(R.raw.gosu)), TuplesKt.to("tls", Integer.valueOf(R.raw.tls_external)));
    }
}
