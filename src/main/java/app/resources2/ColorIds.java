/*
 * Table of color values held in public static int fields for other code to read. The first group
 * holds fixed numeric literals, and the remaining groups copy ids from the generated R.color class
 * when ColorIds is initialised. None of the fields are final, so readers get whatever value the
 * field holds at run time, any code can reassign it, and none can be used as a switch case label.
 * Names in the R.color groups match their resource names exactly, including the mixed camelCase
 * and snake_case.
 */
package app.resources2;

public final class ColorIds {

    /**
     * Twenty-eight literals, colorA to colorZ followed by colorUpperA and colorUpperB, in
     * ascending numeric order; unlike the R.color fields they stay fixed whatever the generated R
     * class holds.
     */
    public static int colorA = 2131100577;
    public static int colorB = 2131100584;
    public static int colorC = 2131100588;
    public static int colorD = 2131100589;
    public static int colorE = 2131100604;
    public static int colorF = 2131100607;
    public static int colorG = 2131100608;
    public static int colorH = 2131100609;
    public static int colorI = 2131100611;
    public static int colorJ = 2131100612;
    public static int colorK = 2131100614;
    public static int colorL = 2131100638;
    public static int colorM = 2131100646;
    public static int colorN = 2131100647;
    public static int colorO = 2131100649;
    public static int colorP = 2131100650;
    public static int colorQ = 2131100694;
    public static int colorR = 2131100695;
    public static int colorS = 2131100696;
    public static int colorT = 2131100697;
    public static int colorU = 2131100702;
    public static int colorV = 2131100707;
    public static int colorW = 2131100708;
    public static int colorX = 2131100710;
    public static int colorY = 2131100711;
    public static int colorZ = 2131100714;
    public static int colorUpperA = 2131100717;
    public static int colorUpperB = 2131100718;

    /**
     * Thirty-nine fields in alphabetical order, each copying the same-named R.color entry, so
     * removing or renaming a resource stops this line from compiling, while renaming a field
     * leaves the resource as it is.
     */
    public static int accent = R.color.accent;
    public static int cardBackground = R.color.cardBackground;
    public static int card_binding_background = R.color.card_binding_background;
    public static int carouselBorder = R.color.carouselBorder;
    public static int defaultBackgroundColor = R.color.defaultBackgroundColor;
    /**
     * defaultText, defaultTextColor and textColor are three separate R.color entries, not aliases
     * of one color.
     */
    public static int defaultText = R.color.defaultText;
    public static int defaultTextColor = R.color.defaultTextColor;
    public static int detailCostHeaderBackground = R.color.detailCostHeaderBackground;
    public static int errorText = R.color.errorText;
    public static int fadeStart = R.color.fadeStart;
    public static int fill = R.color.fill;
    public static int gradientEndColor = R.color.gradientEndColor;
    public static int gradientSecondColor = R.color.gradientSecondColor;
    public static int gradientStartColor = R.color.gradientStartColor;
    public static int gradientThirdColor = R.color.gradientThirdColor;
    public static int header_background = R.color.header_background;
    public static int hintText = R.color.hintText;
    public static int holdMessageBackground = R.color.holdMessageBackground;
    public static int holdMessageText = R.color.holdMessageText;
    public static int iconTint = R.color.iconTint;
    public static int invertedText = R.color.invertedText;
    public static int itemBackground = R.color.itemBackground;
    public static int lorroDorBackground = R.color.lorroDorBackground;
    public static int primaryText = R.color.primaryText;
    public static int screenBackground = R.color.screenBackground;
    public static int secondaryButtonBackground = R.color.secondaryButtonBackground;
    public static int secondaryButtonContent = R.color.secondaryButtonContent;
    public static int secondaryText = R.color.secondaryText;
    public static int sheetBackground = R.color.sheetBackground;
    public static int shimmer = R.color.shimmer;
    public static int subtitle_text = R.color.subtitle_text;
    public static int tariffFixedBackground = R.color.tariffFixedBackground;
    public static int tariffFixedHourlyBackground = R.color.tariffFixedHourlyBackground;
    public static int tariffPerMinuteBackground = R.color.tariffPerMinuteBackground;
    public static int tariffSolteTiaBackground = R.color.tariffSolteTiaBackground;
    public static int textColor = R.color.textColor;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;
    public static int textTertiary = R.color.textTertiary;

    /**
     * Twenty-one more same-named R.color copies, alphabetical within this group;
     * ColorIds.defaultBackground is a color and is not the same resource as
     * DrawableIds.defaultBackground, so always qualify the field by its class.
     */
    public static int alwaysWhite = R.color.alwaysWhite;
    public static int alwaysWhiteBorder = R.color.alwaysWhiteBorder;
    public static int alwaysWhiteIcon = R.color.alwaysWhiteIcon;
    public static int buttonBlurBackground = R.color.buttonBlurBackground;
    public static int buttonBorder = R.color.buttonBorder;
    public static int buttonGhostBackground = R.color.buttonGhostBackground;
    public static int buttonIcon = R.color.buttonIcon;
    public static int buttonPrimaryAlternativeBackground = R.color.buttonPrimaryAlternativeBackground;
    public static int buttonPrimaryBackground = R.color.buttonPrimaryBackground;
    public static int buttonSecondaryBackground = R.color.buttonSecondaryBackground;
    public static int buttonSecondaryInvertedBackground = R.color.buttonSecondaryInvertedBackground;
    public static int defaultBackground = R.color.defaultBackground;
    public static int disabledBackground = R.color.disabledBackground;
    public static int disabledIcon = R.color.disabledIcon;
    public static int disabledText = R.color.disabledText;
    public static int hintColor = R.color.hintColor;
    public static int negative = R.color.negative;
    public static int negativeBorder = R.color.negativeBorder;
    public static int primaryAlternative = R.color.primaryAlternative;
    public static int textError = R.color.textError;
    public static int textNormal = R.color.textNormal;
}
