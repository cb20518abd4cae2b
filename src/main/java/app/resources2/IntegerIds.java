/*
 * Two numeric literals plus the titleMaxLines and titleMaxLinesExtended ids copied from R.integer,
 * all reassignable static ints.
 */
package app.resources2;

public final class IntegerIds {
    public static int integerA = 2131427420;
    public static int integerB = 2131427421;

    public static int titleMaxLines = R.integer.titleMaxLines;
    public static int titleMaxLinesExtended = R.integer.titleMaxLinesExtended;
}
