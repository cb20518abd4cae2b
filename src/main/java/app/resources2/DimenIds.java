/*
 * Table of dimension values held in public static int fields. The first part holds numeric
 * literals in three lettered groups, and the rest copy ids from the generated R.dimen class, using
 * the resource names unchanged. The fields are not final, so each read returns the current value,
 * any code can overwrite it, and none is a compile-time constant. The literals and the R.dimen
 * copies are independent: editing a literal never touches a resource, and a resource that is
 * renamed or removed breaks compilation only on its own R.dimen line.
 */
package app.resources2;

public final class DimenIds {

    /**
     * Twenty-six literals, dimenA to dimenZ, in ascending order with some gaps (dimenH to dimenI
     * skips one value, dimenL to dimenM skips twelve).
     */
    public static int dimenA = 2131166093;
    public static int dimenB = 2131166094;
    public static int dimenC = 2131166095;
    public static int dimenD = 2131166096;
    public static int dimenE = 2131166097;
    public static int dimenF = 2131166098;
    public static int dimenG = 2131166099;
    public static int dimenH = 2131166100;
    public static int dimenI = 2131166102;
    public static int dimenJ = 2131166103;
    public static int dimenK = 2131166108;
    public static int dimenL = 2131166109;
    public static int dimenM = 2131166122;
    public static int dimenN = 2131166123;
    public static int dimenO = 2131166124;
    public static int dimenP = 2131166125;
    public static int dimenQ = 2131166126;
    public static int dimenR = 2131166127;
    public static int dimenS = 2131166128;
    public static int dimenT = 2131166129;
    public static int dimenU = 2131166130;
    public static int dimenV = 2131166131;
    public static int dimenW = 2131166132;
    public static int dimenX = 2131166133;
    public static int dimenY = 2131166134;
    public static int dimenZ = 2131166135;
    /**
     * Nineteen literals, dimenA0 to dimenS0, ascending; numerically this group comes after the
     * Upper group below, since dimenUpperZ plus one equals dimenA0.
     */
    public static int dimenA0 = 2131166188;
    public static int dimenB0 = 2131166189;
    public static int dimenC0 = 2131166190;
    public static int dimenD0 = 2131166191;
    public static int dimenE0 = 2131166192;
    public static int dimenF0 = 2131166193;
    public static int dimenG0 = 2131166200;
    public static int dimenH0 = 2131166201;
    public static int dimenI0 = 2131166202;
    public static int dimenJ0 = 2131166203;
    public static int dimenK0 = 2131166204;
    public static int dimenL0 = 2131166206;
    public static int dimenM0 = 2131166207;
    public static int dimenN0 = 2131166208;
    public static int dimenO0 = 2131166210;
    public static int dimenP0 = 2131166211;
    public static int dimenQ0 = 2131166213;
    public static int dimenR0 = 2131166219;
    public static int dimenS0 = 2131166278;
    /**
     * Twenty-six literals, dimenUpperA to dimenUpperZ, ascending; dimenZ plus one equals
     * dimenUpperA, so numerically the order is lowercase, then Upper, then the 0-suffixed group,
     * even though the source order differs.
     */
    public static int dimenUpperA = 2131166136;
    public static int dimenUpperB = 2131166140;
    public static int dimenUpperC = 2131166141;
    public static int dimenUpperD = 2131166142;
    public static int dimenUpperE = 2131166143;
    public static int dimenUpperF = 2131166147;
    public static int dimenUpperG = 2131166148;
    public static int dimenUpperH = 2131166149;
    public static int dimenUpperI = 2131166152;
    public static int dimenUpperJ = 2131166153;
    public static int dimenUpperK = 2131166154;
    public static int dimenUpperL = 2131166168;
    public static int dimenUpperM = 2131166169;
    public static int dimenUpperN = 2131166170;
    public static int dimenUpperO = 2131166171;
    public static int dimenUpperP = 2131166172;
    public static int dimenUpperQ = 2131166173;
    public static int dimenUpperR = 2131166174;
    public static int dimenUpperS = 2131166175;
    public static int dimenUpperT = 2131166176;
    public static int dimenUpperU = 2131166177;
    public static int dimenUpperV = 2131166179;
    public static int dimenUpperW = 2131166180;
    public static int dimenUpperX = 2131166181;
    public static int dimenUpperY = 2131166186;
    public static int dimenUpperZ = 2131166187;

    /**
     * Twenty-two same-named R.dimen copies in alphabetical order, with ITEM_SPACE first because
     * upper-case letters sort before lower-case ones.
     */
    public static int ITEM_SPACE = R.dimen.ITEM_SPACE;
    /**
     * defaultCornerRadius, cornerRadius, tooltipCornerRadius, badgeCornerRadius and the button
     * corner radii are all separate resources.
     */
    public static int defaultCornerRadius = R.dimen.defaultCornerRadius;
    public static int headerPaymentTopPadding = R.dimen.headerPaymentTopPadding;
    public static int headerResultBottomPadding = R.dimen.headerResultBottomPadding;
    public static int indicatorEndOffset = R.dimen.indicatorEndOffset;
    public static int infoIconMargin = R.dimen.infoIconMargin;
    public static int infoIconSize = R.dimen.infoIconSize;
    public static int labelBottomOffset = R.dimen.labelBottomOffset;
    public static int labelStartOffset = R.dimen.labelStartOffset;
    public static int labelTopOffset = R.dimen.labelTopOffset;
    public static int markerEndOffset = R.dimen.markerEndOffset;
    public static int markerTopOffset = R.dimen.markerTopOffset;
    public static int sliceHeight = R.dimen.sliceHeight;
    public static int sliceSpacing = R.dimen.sliceSpacing;
    public static int textPaddingInner = R.dimen.textPaddingInner;
    public static int textPaddingOuter = R.dimen.textPaddingOuter;
    public static int titleMarginTop = R.dimen.titleMarginTop;
    public static int titleMarkerTopOffset = R.dimen.titleMarkerTopOffset;
    public static int toastMarginBottom = R.dimen.toastMarginBottom;
    public static int tooltipCornerRadius = R.dimen.tooltipCornerRadius;
    public static int tooltipDistance = R.dimen.tooltipDistance;
    public static int tooltipPadding = R.dimen.tooltipPadding;

    /**
     * Fifty-one same-named R.dimen copies in alphabetical order, starting a new alphabetical run
     * separate from the group above.
     */
    public static int amountIconInset = R.dimen.amountIconInset;
    public static int autoPaymentPaddingHorizontal = R.dimen.autoPaymentPaddingHorizontal;
    public static int autoPaymentPaddingVertical = R.dimen.autoPaymentPaddingVertical;
    public static int badgeCornerRadius = R.dimen.badgeCornerRadius;
    public static int badgePaddingHorizontal = R.dimen.badgePaddingHorizontal;
    public static int badgePaddingVertical = R.dimen.badgePaddingVertical;
    public static int balanceIconInset = R.dimen.balanceIconInset;
    /**
     * Button dimensions come in sizes: drawable size and the horizontal, vertical and price text
     * paddings have Large, Medium and Small, while corner radius, drawable padding, line height
     * and loader size have only Medium and Small.
     */
    public static int buttonCornerRadiusMedium = R.dimen.buttonCornerRadiusMedium;
    public static int buttonCornerRadiusSmall = R.dimen.buttonCornerRadiusSmall;
    public static int buttonDrawablePaddingMedium = R.dimen.buttonDrawablePaddingMedium;
    public static int buttonDrawablePaddingSmall = R.dimen.buttonDrawablePaddingSmall;
    public static int buttonDrawableSizeLarge = R.dimen.buttonDrawableSizeLarge;
    public static int buttonDrawableSizeMedium = R.dimen.buttonDrawableSizeMedium;
    public static int buttonDrawableSizeSmall = R.dimen.buttonDrawableSizeSmall;
    public static int buttonHorizontalTextPaddingLarge = R.dimen.buttonHorizontalTextPaddingLarge;
    public static int buttonHorizontalTextPaddingMedium = R.dimen.buttonHorizontalTextPaddingMedium;
    public static int buttonHorizontalTextPaddingSmall = R.dimen.buttonHorizontalTextPaddingSmall;
    public static int buttonLineHeightMedium = R.dimen.buttonLineHeightMedium;
    public static int buttonLineHeightSmall = R.dimen.buttonLineHeightSmall;
    public static int buttonLoaderSizeMedium = R.dimen.buttonLoaderSizeMedium;
    public static int buttonLoaderSizeSmall = R.dimen.buttonLoaderSizeSmall;
    public static int buttonPriceTextPaddingLarge = R.dimen.buttonPriceTextPaddingLarge;
    public static int buttonPriceTextPaddingMedium = R.dimen.buttonPriceTextPaddingMedium;
    public static int buttonPriceTextPaddingSmall = R.dimen.buttonPriceTextPaddingSmall;
    public static int buttonVerticalTextPaddingLarge = R.dimen.buttonVerticalTextPaddingLarge;
    public static int buttonVerticalTextPaddingMedium = R.dimen.buttonVerticalTextPaddingMedium;
    public static int buttonVerticalTextPaddingSmall = R.dimen.buttonVerticalTextPaddingSmall;
    public static int carouselItemSpacing = R.dimen.carouselItemSpacing;
    public static int cashbackViewPadding = R.dimen.cashbackViewPadding;
    public static int cornerRadius = R.dimen.cornerRadius;
    public static int currencySpacing = R.dimen.currencySpacing;
    public static int horizontalPadding = R.dimen.horizontalPadding;
    /**
     * Icon-button sizes run from ExtraSmall to ExtraLarge, but corner radii exist only from Small
     * to ExtraLarge, so there is no ExtraSmall radius to pair with iconButtonSizeExtraSmall.
     */
    public static int iconButtonCornerRadiusExtraLarge = R.dimen.iconButtonCornerRadiusExtraLarge;
    public static int iconButtonCornerRadiusLarge = R.dimen.iconButtonCornerRadiusLarge;
    public static int iconButtonCornerRadiusMedium = R.dimen.iconButtonCornerRadiusMedium;
    public static int iconButtonCornerRadiusSmall = R.dimen.iconButtonCornerRadiusSmall;
    public static int iconButtonSizeExtraLarge = R.dimen.iconButtonSizeExtraLarge;
    public static int iconButtonSizeExtraSmall = R.dimen.iconButtonSizeExtraSmall;
    public static int iconButtonSizeLarge = R.dimen.iconButtonSizeLarge;
    public static int iconButtonSizeMedium = R.dimen.iconButtonSizeMedium;
    public static int iconButtonSizeSmall = R.dimen.iconButtonSizeSmall;
    public static int imageHeightWithButton = R.dimen.imageHeightWithButton;
    public static int imageHeightWithoutButton = R.dimen.imageHeightWithoutButton;
    /**
     * paddingBottom, paddingHorizontal and paddingTop have no vertical or start counterpart in
     * this class; verticalPadding and horizontalPadding below are different resources.
     */
    public static int paddingBottom = R.dimen.paddingBottom;
    public static int paddingHorizontal = R.dimen.paddingHorizontal;
    public static int paddingTop = R.dimen.paddingTop;
    public static int pulseOffset = R.dimen.pulseOffset;
    public static int titleHorizontalPadding = R.dimen.titleHorizontalPadding;
    public static int titleTextPadding = R.dimen.titleTextPadding;
    public static int titleVerticalPadding = R.dimen.titleVerticalPadding;
    public static int verticalPadding = R.dimen.verticalPadding;
}
