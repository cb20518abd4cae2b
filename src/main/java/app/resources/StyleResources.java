package app.resources;

public final class StyleResources {
  /**
   * Public, static and not final, so any class can reassign these values.
   */
  public static int styleA = 2131886081;
  public static int styleB = 2131886085;
  public static int styleC = 2131886086;
}
