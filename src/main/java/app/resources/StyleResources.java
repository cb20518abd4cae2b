/*
 * Holds style identifiers: three literals and five values read from R.style at class
 * initialization.
 */
package app.resources;

public class StyleResources {
  public static int styleA = 2131886081;
  public static int styleB = 2131886085;
  public static int styleC = 2131886086;

  public static int bottomSheetStyle = R.style.bottomSheetStyle;
  /**
   * Reads the same R.style field as ColorResources.bottomSheetTheme, so both fields hold one
   * identifier.
   */
  public static int bottomSheetTheme = R.style.bottomSheetTheme;
  public static int scheduleLabelText = R.style.scheduleLabelText;
  public static int titleMarkerText = R.style.titleMarkerText;
  public static int transportMarkerText = R.style.transportMarkerText;
}
