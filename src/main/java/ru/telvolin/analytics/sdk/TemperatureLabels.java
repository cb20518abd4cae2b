/*
 * Maps the codes 1, 2 and 3 to the labels cold, warm and hot.
 */
package ru.telvolin.analytics.sdk;

public final class TemperatureLabels {
    public static String labelFor(int temperature) {
        if (temperature == 1) {
            return "cold";
        }
        if (temperature == 2) {
            return "warm";
        }
        if (temperature == 3) {
            return "hot";
        }
        // Any other code reaches throw null, which raises a NullPointerException.
        throw null;
    }
}
