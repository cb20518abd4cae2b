/*
 * Mixes a long into a hash: (Long.hashCode(value) + start) * magicNumber.
 */
package ru.telvolin.analytics.sdk;

public final class HashUtil {
    public static int combineHash(long value, int start, int magicNumber) {
        return (Long.hashCode(value) + start) * magicNumber;
    }
}
