package app.resources;

public final class StringResources {
  /**
   * The values are not contiguous: stringA is 2131820544 and stringB is 2131820553. Do not compute
   * one field from another by adding an offset.
   */
  public static int stringA = 2131820544;
  public static int stringB = 2131820553;
  public static int stringC = 2131820554;
  public static int stringD = 2131820555;
  public static int stringE = 2131820556;
  public static int stringF = 2131820557;
  public static int stringG = 2131820563;
  public static int stringH = 2131820589;
  public static int stringI = 2131820590;
  public static int stringJ = 2131820592;
  public static int stringK = 2131820593;
  public static int stringL = 2131820594;
  public static int stringM = 2131820597;
  public static int stringN = 2131820598;
  public static int stringO = 2131820599;
  public static int stringP = 2131820602;
  public static int stringQ = 2131820603;
  public static int stringR = 2131820604;
  public static int stringS = 2131820605;
  public static int stringT = 2131820606;
}
