package resources;

// String resource ids shared by several screens; each field is named after the string it holds.
public final class GeneralStrings {
  private GeneralStrings() {
  }

  public static int paymentMethodTitle = R.string.paymentMethodTitle;
}
