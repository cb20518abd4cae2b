package app.resources2;

/**
 * Dimension resource ids; values must equal the generated ids.
 */
public final class DimenIds {

    /**
     * Fields are not final, so callers see the current value rather than a compiled-in copy.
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
     * The A0 to S0 ids lie above the Upper group's values even though they are declared first.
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
     * Upper-named ids fall between dimenZ and dimenA0 in value.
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

    public static int ITEM_SPACE = R.dimen.ITEM_SPACE;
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
}
