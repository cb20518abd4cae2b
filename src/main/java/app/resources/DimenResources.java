package app.resources;

public final class DimenResources {
  /**
   * Public, static and not final, so these values can be overwritten at run time.
   */
  public static int dimenA = 2131296263;
  public static int dimenB = 2131296264;
  public static int dimenC = 2131296265;
  public static int dimenD = 2131296267;
}
