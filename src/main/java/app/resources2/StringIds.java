/*
 * Table of string resource values held in public static int fields: numeric literals first, then
 * ids copied from the generated R.string class under the same names. They hold ids, not text; the
 * text comes from resolving an id against resources at run time. The fields are not final, so any
 * code can reassign them.
 */
package app.resources2;

public final class StringIds {
    /**
     * Twenty-seven literals: stringA to stringZ ascend closely with small gaps, while stringUpperA
     * lies far above the rest.
     */
    public static int stringA = 2131952745;
    public static int stringB = 2131952748;
    public static int stringC = 2131952749;
    public static int stringD = 2131952757;
    public static int stringE = 2131952763;
    public static int stringF = 2131952764;
    public static int stringG = 2131952765;
    public static int stringH = 2131952766;
    public static int stringI = 2131952767;
    public static int stringJ = 2131952768;
    public static int stringK = 2131952774;
    public static int stringL = 2131952775;
    public static int stringM = 2131952776;
    public static int stringN = 2131952780;
    public static int stringO = 2131952781;
    public static int stringP = 2131952782;
    public static int stringQ = 2131952783;
    public static int stringR = 2131952784;
    public static int stringS = 2131952785;
    public static int stringT = 2131952786;
    public static int stringU = 2131952790;
    public static int stringV = 2131952791;
    public static int stringW = 2131952792;
    public static int stringX = 2131952793;
    public static int stringY = 2131952795;
    public static int stringZ = 2131952798;
    public static int stringUpperA = 2131953339;

    /**
     * Seventeen same-named R.string copies in alphabetical order; names mix camelCase and
     * snake_case exactly as the resources do.
     */
    public static int banksNotFound = R.string.banksNotFound;
    public static int closeButtonLabel = R.string.closeButtonLabel;
    public static int detailCostTitle = R.string.detailCostTitle;
    public static int expiredAfterActive = R.string.expiredAfterActive;
    public static int expiredCancelled = R.string.expiredCancelled;
    public static int expiredDefault = R.string.expiredDefault;
    public static int holdMessage = R.string.holdMessage;
    public static int lorroDorDescription = R.string.lorroDorDescription;
    public static int lorroDorTitle = R.string.lorroDorTitle;
    public static int parking_subtitle = R.string.parking_subtitle;
    public static int parking_title = R.string.parking_title;
    public static int showAllCitiesLink = R.string.showAllCitiesLink;
    public static int solteTiaDescription = R.string.solteTiaDescription;
    public static int solteTiaTitle = R.string.solteTiaTitle;
    public static int tariffNameFormat = R.string.tariffNameFormat;
    public static int tokenBanksEmpty = R.string.tokenBanksEmpty;
    public static int tokenBanksHint = R.string.tokenBanksHint;

    /**
     * Twenty-one more same-named R.string copies, alphabetical within this group and not merged
     * with the run above.
     */
    public static int amountFormat = R.string.amountFormat;
    public static int autoPaymentDefaultPromo = R.string.autoPaymentDefaultPromo;
    public static int buttonLoading = R.string.buttonLoading;
    public static int captionFormat = R.string.captionFormat;
    public static int cardTopUpBannerText = R.string.cardTopUpBannerText;
    public static int chargingTitle = R.string.chargingTitle;
    public static int dateAfterMaxError = R.string.dateAfterMaxError;
    public static int dateBeforeMinError = R.string.dateBeforeMinError;
    public static int dateEmptyError = R.string.dateEmptyError;
    public static int dateHint = R.string.dateHint;
    public static int dateInvalidError = R.string.dateInvalidError;
    public static int emailHint = R.string.emailHint;
    public static int otpPhoneNumberFormat = R.string.otpPhoneNumberFormat;
    public static int otpResendCode = R.string.otpResendCode;
    public static int otpTimeLeftFormat = R.string.otpTimeLeftFormat;
    public static int passwordHint = R.string.passwordHint;
    public static int percentFormat = R.string.percentFormat;
    public static int refillTitle = R.string.refillTitle;
    public static int subscriptionWithdrawalTitle = R.string.subscriptionWithdrawalTitle;
    public static int timeHint = R.string.timeHint;
    public static int withdrawalTitle = R.string.withdrawalTitle;
}
