/*
 * Maps codes 1 to 4 onto "GOOGLE", "HUAWEI", "ALLSERV" and "NOSERV". Any other code, including 0,
 * throws NullPointerException.
 */
package ru.telvolin.analytics.sdk;

public final class MobileServiceNames {
    public static String getServiceName(int i) {
        if (i == 1) {
            return "GOOGLE";
        }
        if (i == 2) {
            return "HUAWEI";
        }
        if (i == 3) {
            return "ALLSERV";
        }
        if (i != 4) {
            throw new NullPointerException();
        }
        return "NOSERV";
    }
}
