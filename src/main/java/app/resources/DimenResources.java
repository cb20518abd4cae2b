package app.resources;

public final class DimenResources {
  /**
   * Public, static and not final, so these values can be overwritten at run time.
   */
  public static int dimenA = 2131296263;
  public static int dimenB = 2131296264;
  public static int dimenC = 2131296265;
  public static int dimenD = 2131296267;

  public static int boldFont = R.font.boldFont;
  public static int boldItalicFont = R.font.boldItalicFont;
  public static int countMarkerFont = R.font.countMarkerFont;
  public static int labelFont = R.font.labelFont;
  public static int mediumFont = R.font.mediumFont;
  public static int regularFont = R.font.regularFont;
}
