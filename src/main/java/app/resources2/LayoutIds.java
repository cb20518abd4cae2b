/*
 * Table of layout values held in public static int fields: numeric literals followed by two groups
 * of ids copied from the generated R.layout class. The fields are not final, so any code can
 * reassign them and every read returns the current value. Field names match the R.layout names,
 * except for snackbar at the end.
 */
package app.resources2;

public final class LayoutIds {
    /**
     * Forty-one literals, layoutA to layoutZ then layoutUpperA to layoutUpperO, ascending, with a
     * few values skipped, such as between layoutI and layoutJ.
     */
    public static int layoutA = 2131558556;
    public static int layoutB = 2131558557;
    public static int layoutC = 2131558558;
    public static int layoutD = 2131558559;
    public static int layoutE = 2131558560;
    public static int layoutF = 2131558561;
    public static int layoutG = 2131558562;
    public static int layoutH = 2131558563;
    public static int layoutI = 2131558564;
    public static int layoutJ = 2131558566;
    public static int layoutK = 2131558567;
    public static int layoutL = 2131558568;
    public static int layoutM = 2131558569;
    public static int layoutN = 2131558570;
    public static int layoutO = 2131558572;
    public static int layoutP = 2131558573;
    public static int layoutQ = 2131558575;
    public static int layoutR = 2131558576;
    public static int layoutS = 2131558577;
    public static int layoutT = 2131558578;
    public static int layoutU = 2131558580;
    public static int layoutV = 2131558581;
    public static int layoutW = 2131558582;
    public static int layoutX = 2131558583;
    public static int layoutY = 2131558584;
    public static int layoutZ = 2131558585;
    public static int layoutUpperA = 2131558590;
    public static int layoutUpperB = 2131558593;
    public static int layoutUpperC = 2131558594;
    public static int layoutUpperD = 2131558595;
    public static int layoutUpperE = 2131558596;
    public static int layoutUpperF = 2131558597;
    public static int layoutUpperG = 2131558598;
    public static int layoutUpperH = 2131558599;
    public static int layoutUpperI = 2131558600;
    public static int layoutUpperJ = 2131558601;
    public static int layoutUpperK = 2131558602;
    public static int layoutUpperL = 2131558603;
    public static int layoutUpperM = 2131558604;
    public static int layoutUpperN = 2131558606;
    public static int layoutUpperO = 2131558607;

    /**
     * Eighteen same-named R.layout copies in alphabetical order; LayoutIds.buttonText is a layout
     * and is unrelated to StyleableAttributes.buttonText.
     */
    public static int actionButtons = R.layout.actionButtons;
    public static int badgeCard = R.layout.badgeCard;
    public static int buttonText = R.layout.buttonText;
    public static int cashback = R.layout.cashback;
    public static int cell = R.layout.cell;
    public static int frameContent = R.layout.frameContent;
    public static int iconLabel = R.layout.iconLabel;
    public static int imageCard = R.layout.imageCard;
    public static int imageText = R.layout.imageText;
    public static int infoRow = R.layout.infoRow;
    public static int itemAmount = R.layout.itemAmount;
    public static int productCard = R.layout.productCard;
    public static int promoBanner = R.layout.promoBanner;
    public static int screenStateHost = R.layout.screenStateHost;
    public static int sixText = R.layout.sixText;
    public static int switchRow = R.layout.switchRow;
    public static int textPair = R.layout.textPair;
    public static int webPage = R.layout.webPage;

    /**
     * Ten more same-named R.layout copies, alphabetical within this group; a resource that is
     * removed or renamed breaks compilation on its own line only.
     */
    public static int autoPaymentView = R.layout.autoPaymentView;
    public static int cardInput = R.layout.cardInput;
    public static int contactsInput = R.layout.contactsInput;
    public static int dateInputView = R.layout.dateInputView;
    public static int emailInputView = R.layout.emailInputView;
    public static int errorView = R.layout.errorView;
    public static int otpInputView = R.layout.otpInputView;
    public static int preparedAmountRecycler = R.layout.preparedAmountRecycler;
    public static int tabItem = R.layout.tabItem;
    public static int viewTitle = R.layout.viewTitle;
    // billcontacts' screens: the warning bar the contacts screen shows (Snackbar, PaySdkUiKitSnackbarBinding)
    public static int snackbar = R.layout.pay_sdk_ui_kit_snackbar;
}
