package app.resources;

public final class ColorResources {
  /**
   * Public, static, non-final fields. The values are not consecutive, so none can be derived from
   * another.
   */
  public static int colorA = 2132017164;
  public static int colorB = 2132017444;
  public static int colorC = 2132017999;
  public static int colorD = 2132018000;
  public static int colorE = 2132018001;
  public static int colorF = 2132018002;
  public static int colorG = 2132018230;
}
