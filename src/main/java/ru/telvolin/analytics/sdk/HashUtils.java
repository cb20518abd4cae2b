/*
 * combineHash returns (hash + type) * prime; type 2, hash 31 and prime 31 give 1023.
 */
package ru.telvolin.analytics.sdk;

public final class HashUtils {
    public static final int combineHash(int type, int hash, int prime) {
        return (hash + Integer.hashCode(type)) * prime;
    }
}
