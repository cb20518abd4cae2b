/*
 * Table of drawable values held in public static int fields: numeric literals first, then ids
 * copied from the generated R class under their resource names. The fields are not final, so each
 * read returns the current value and any code can reassign it. Not every copied field comes from
 * R.drawable, because a few in the last group are taken from R.color.
 */
package app.resources2;

public final class DrawableIds {
    /**
     * Forty-seven literals, drawableA to drawableZ and then drawableUpperA to drawableUpperU, all
     * in ascending numeric order with uneven gaps.
     */
    public static int drawableA = 2131232529;
    public static int drawableB = 2131232540;
    public static int drawableC = 2131232541;
    public static int drawableD = 2131232548;
    public static int drawableE = 2131232554;
    public static int drawableF = 2131232560;
    public static int drawableG = 2131232566;
    public static int drawableH = 2131232567;
    public static int drawableI = 2131232569;
    public static int drawableJ = 2131232571;
    public static int drawableK = 2131232573;
    public static int drawableL = 2131232574;
    public static int drawableM = 2131232576;
    public static int drawableN = 2131232578;
    public static int drawableO = 2131232585;
    public static int drawableP = 2131232586;
    public static int drawableQ = 2131232587;
    public static int drawableR = 2131232597;
    public static int drawableS = 2131232598;
    public static int drawableT = 2131232600;
    public static int drawableU = 2131232601;
    public static int drawableV = 2131232603;
    public static int drawableW = 2131232604;
    public static int drawableX = 2131232610;
    public static int drawableY = 2131232621;
    public static int drawableZ = 2131232628;
    public static int drawableUpperA = 2131232629;
    public static int drawableUpperB = 2131232643;
    public static int drawableUpperC = 2131232646;
    public static int drawableUpperD = 2131232649;
    public static int drawableUpperE = 2131232652;
    public static int drawableUpperF = 2131232655;
    public static int drawableUpperG = 2131232659;
    public static int drawableUpperH = 2131232660;
    public static int drawableUpperI = 2131232662;
    public static int drawableUpperJ = 2131232663;
    public static int drawableUpperK = 2131232665;
    public static int drawableUpperL = 2131232666;
    public static int drawableUpperM = 2131232667;
    public static int drawableUpperN = 2131232668;
    public static int drawableUpperO = 2131232674;
    public static int drawableUpperP = 2131232680;
    public static int drawableUpperQ = 2131232681;
    public static int drawableUpperR = 2131232682;
    public static int drawableUpperS = 2131232683;
    public static int drawableUpperT = 2131232712;
    public static int drawableUpperU = 2131232714;

    /**
     * Twenty-eight same-named R.drawable copies in alphabetical order; a resource that is removed
     * or renamed breaks compilation on its own line only.
     */
    public static int bottom = R.drawable.bottom;
    public static int bottomRightIcon = R.drawable.bottomRightIcon;
    public static int cardTrailingIcon = R.drawable.cardTrailingIcon;
    /**
     * DrawableIds.defaultBackground is a drawable and is not the same resource as
     * ColorIds.defaultBackground.
     */
    public static int defaultBackground = R.drawable.defaultBackground;
    public static int defaultBubbleImage = R.drawable.defaultBubbleImage;
    public static int headerResultImage = R.drawable.headerResultImage;
    public static int icAmex = R.drawable.icAmex;
    public static int icClose = R.drawable.icClose;
    public static int icDiscover = R.drawable.icDiscover;
    public static int icJcb = R.drawable.icJcb;
    public static int icMaestro = R.drawable.icMaestro;
    public static int icMastercard = R.drawable.icMastercard;
    public static int icMir = R.drawable.icMir;
    public static int icUnion = R.drawable.icUnion;
    public static int icVisa = R.drawable.icVisa;
    public static int infoIcon = R.drawable.infoIcon;
    public static int invertedBackground = R.drawable.invertedBackground;
    public static int left = R.drawable.left;
    public static int location_button = R.drawable.location_button;
    public static int parking_image = R.drawable.parking_image;
    public static int parking_image_alternate = R.drawable.parking_image_alternate;
    public static int right = R.drawable.right;
    public static int sliceBackground = R.drawable.sliceBackground;
    public static int toastIconError = R.drawable.toastIconError;
    public static int toastIconInfo = R.drawable.toastIconInfo;
    public static int toastIconSuccess = R.drawable.toastIconSuccess;
    public static int toastIconWarning = R.drawable.toastIconWarning;
    public static int top = R.drawable.top;

    /**
     * These five buttonText* fields copy R.color entries, so they hold color resource ids even
     * though they sit in DrawableIds.
     */
    public static int buttonTextAlwaysWhite = R.color.buttonTextAlwaysWhite;
    public static int buttonTextDefault = R.color.buttonTextDefault;
    public static int buttonTextNegative = R.color.buttonTextNegative;
    public static int buttonTextPrimary = R.color.buttonTextPrimary;
    public static int buttonTextPrimaryAlternative = R.color.buttonTextPrimaryAlternative;
    /**
     * The remaining fields copy R.drawable entries, alphabetical within this group.
     */
    public static int cashbackIcon = R.drawable.cashbackIcon;
    public static int cashbackIconDisabled = R.drawable.cashbackIconDisabled;
    public static int checkedIcon = R.drawable.checkedIcon;
    public static int cvcEyeClosed = R.drawable.cvcEyeClosed;
    public static int cvcEyeOpen = R.drawable.cvcEyeOpen;
    /**
     * inputBackgroundError and inputErrorBackground are two separate drawables, as are the Active,
     * Focused and Normal variants.
     */
    public static int inputBackground = R.drawable.inputBackground;
    public static int inputBackgroundActive = R.drawable.inputBackgroundActive;
    public static int inputBackgroundError = R.drawable.inputBackgroundError;
    public static int inputBackgroundFocused = R.drawable.inputBackgroundFocused;
    public static int inputBackgroundNormal = R.drawable.inputBackgroundNormal;
    public static int inputErrorBackground = R.drawable.inputErrorBackground;
    public static int leftImageBorder = R.drawable.leftImageBorder;
    public static int titleBack = R.drawable.titleBack;
    public static int titleBackFullScreen = R.drawable.titleBackFullScreen;
    public static int warningPlaceholder = R.drawable.warningPlaceholder;
}
