/*
 * Collects integer identifiers for colors and related resources as public static fields that
 * callers read. The first seven are literals. The rest are copied from R fields in textual order
 * when the class is first initialized, so a later change to an R field is not seen here. No field
 * is final, so each can be reassigned, and none is a compile-time constant usable as a switch
 * label.
 */
package app.resources;

public class ColorResources {
  /**
   * These seven values are fixed numbers and do not track the R class, so regenerating resources
   * leaves them unchanged.
   */
  public static int colorA = 2132017164;
  public static int colorB = 2132017444;
  public static int colorC = 2132017999;
  public static int colorD = 2132018000;
  public static int colorE = 2132018001;
  public static int colorF = 2132018002;
  public static int colorG = 2132018230;

  /**
   * From here to the end, each field takes the int of the R.color field with the same name, except
   * bottomSheetTheme just below.
   */
  public static int accentColor = R.color.accentColor;
  public static int apsTitle = R.color.apsTitle;
  /**
   * This reads R.style, not R.color, so it holds a style identifier.
   * StyleResources.bottomSheetTheme reads the same R.style field and therefore holds an equal
   * value.
   */
  public static int bottomSheetTheme = R.style.bottomSheetTheme;
  public static int burnIconColor = R.color.burnIconColor;
  public static int buttonContent = R.color.buttonContent;
  public static int buttonPrimary = R.color.buttonPrimary;
  public static int buttonSecondary = R.color.buttonSecondary;
  public static int buttonSecondaryBorder = R.color.buttonSecondaryBorder;
  public static int cardBackground = R.color.cardBackground;
  public static int cardBorder = R.color.cardBorder;
  public static int cashbackValue = R.color.cashbackValue;
  public static int changePaymentButtonBackground = R.color.changePaymentButtonBackground;
  public static int changePaymentButtonText = R.color.changePaymentButtonText;
  public static int closeButtonBackground = R.color.closeButtonBackground;
  public static int closeButtonText = R.color.closeButtonText;
  public static int completeButtonBackground = R.color.completeButtonBackground;
  public static int descriptionBackground = R.color.descriptionBackground;
  public static int expiredPlusText = R.color.expiredPlusText;
  public static int fieldBackground = R.color.fieldBackground;
  public static int fixed_tariff_background = R.color.fixed_tariff_background;
  public static int free_trip_background = R.color.free_trip_background;
  public static int hourly_fixed_tariff_background = R.color.hourly_fixed_tariff_background;
  public static int iconBackground = R.color.iconBackground;
  public static int idSectionBackgroundBottomSheet = R.color.idSectionBackgroundBottomSheet;
  public static int inactiveDescriptionBackground = R.color.inactiveDescriptionBackground;
  public static int indicatorBackground = R.color.indicatorBackground;
  public static int indicatorForeground = R.color.indicatorForeground;
  public static int labelBackground = R.color.labelBackground;
  public static int lightGreen = R.color.lightGreen;
  public static int lock_code_background = R.color.lock_code_background;
  public static int lock_code_text = R.color.lock_code_text;
  public static int pauseButtonBackground = R.color.pauseButtonBackground;
  public static int per_minute_tariff_background = R.color.per_minute_tariff_background;
  public static int progressIndicator = R.color.progressIndicator;
  public static int routeTrack = R.color.routeTrack;
  public static int scheduleText = R.color.scheduleText;
  public static int secondaryButtonBackground = R.color.secondaryButtonBackground;
  public static int secondaryButtonText = R.color.secondaryButtonText;
  public static int secondaryText = R.color.secondaryText;
  public static int sheetBackground = R.color.sheetBackground;
  /**
   * sheet_background reads a different R field than sheetBackground, so the two can hold different
   * identifiers. The same is true of text_primary and textPrimary, and of text_secondary and
   * textSecondary.
   */
  public static int sheet_background = R.color.sheet_background;
  public static int subtitleText = R.color.subtitleText;
  public static int surface = R.color.surface;
  public static int switchOnButtonBackground = R.color.switchOnButtonBackground;
  public static int textPlaceholder = R.color.textPlaceholder;
  public static int textPrimary = R.color.textPrimary;
  public static int textSecondary = R.color.textSecondary;
  public static int text_primary = R.color.text_primary;
  public static int text_secondary = R.color.text_secondary;
  public static int text_success = R.color.text_success;
  public static int titleColor = R.color.titleColor;
  public static int titleText = R.color.titleText;
  public static int walletEmptyLabel = R.color.walletEmptyLabel;

    /**
     * These disabled-state and white-surface identifiers also come from R.color and are assigned
     * after every field above, in textual order.
     */
    public static int buttonDisabledBackground = R.color.buttonDisabledBackground;
    public static int buttonDisabledIcon = R.color.buttonDisabledIcon;
    public static int buttonDisabledText = R.color.buttonDisabledText;
    public static int disabledBackground = R.color.disabledBackground;
    public static int disabledText = R.color.disabledText;
    public static int surfaceWhite = R.color.surfaceWhite;
}
