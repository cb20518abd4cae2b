/*
 * Holds a shared two-entry integer array constant.
 */
package config;

public final class Constants {
    public static final int[] VERSION_CODES = {10, 2};
}
