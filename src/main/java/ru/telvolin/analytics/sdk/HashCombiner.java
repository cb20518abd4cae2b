/*
 * Computes (str.hashCode() + i) * i2, wrapping on int overflow; a null str throws.
 */
package ru.telvolin.analytics.sdk;

public final class HashCombiner {
    public static int combineHash(String str, int i, int i2) {
        int iHashCode = (str.hashCode() + i) * i2;
        return iHashCode;
    }
}
