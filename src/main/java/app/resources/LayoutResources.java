/*
 * Holds integer identifiers: three literals, two string-array identifiers from R.array and four
 * layout identifiers from R.layout, all read once at class initialization.
 */
package app.resources;

public final class LayoutResources {
  public static int layoutA = 2130903045;
  public static int layoutB = 2130903047;
  public static int layoutC = 2130903051;

  public static int legalTextParts = R.array.legalTextParts;
  public static int monthNames = R.array.monthNames;

    public static int view_cashback = R.layout.view_cashback;
    public static int view_payment_tools = R.layout.view_payment_tools;
    public static int banner_ad = R.layout.banner_ad;
    public static int button_badge = R.layout.button_badge;
}
