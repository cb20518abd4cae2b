/*
 * Holds six numeric style literals and five ids copied from R.style under the same names, all as
 * reassignable static ints, in three separate groups.
 */
package app.resources2;

public final class StyleRes {

    public static int styleA = 2132017689;
    public static int styleB = 2132017692;
    public static int styleC = 2132017695;
    public static int styleD = 2132017714;
    public static int styleE = 2132017718;
    public static int styleF = 2132017720;

    public static int subtitleStyle = R.style.subtitleStyle;
    public static int titleStyle = R.style.titleStyle;
    public static int tooltipTextStyle = R.style.tooltipTextStyle;

    public static int buttonTextSmall = R.style.buttonTextSmall;
    public static int buttonTextMedium = R.style.buttonTextMedium;
}
