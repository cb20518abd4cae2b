/*
 * Holds int values as public static fields. The lettered res fields are fixed literals, and the
 * named fields copy R.string members when the class is first initialized. Those named fields cover
 * the bank list title, the pay screen's button and agreement parts, the 3-D Secure script, the OTP
 * and payment-method texts, the accounts title, the card form's amount texts, the result screen's
 * error-detail titles, the BNPL schedule formats and the contacts screen's texts. None of the
 * fields is final, so a value another class assigns replaces the one set at initialization for
 * every later reader.
 */
package app.payment.resources;

/**
 * Final against subclassing; the implicit public constructor still exists, but an instance holds
 * nothing, because every field is static.
 */
public final class IntIdsSetSeven {

    /**
     * Each letter has up to four fields (resA, resA0, resA1, resA2) from four parallel series. The
     * plain, 0 and 1 series run through resUpperZ, resUpperZ0 and resUpperZ1, while the 2 series
     * ends at resQ2.
     */
    public static int resA = 2131952693;
    public static int resA0 = 2131953156;
    public static int resA1 = 2131953253;
    /**
     * Steps in the 2 series are uneven, for example resA2 2131953439 and then resB2 2131953446, so
     * a value cannot be computed from its letter.
     */
    public static int resA2 = 2131953439;

    public static int resB = 2131952694;
    public static int resB0 = 2131953158;
    public static int resB1 = 2131953254;
    public static int resB2 = 2131953446;

    public static int resC = 2131952695;
    public static int resC0 = 2131953159;
    public static int resC1 = 2131953255;
    public static int resC2 = 2131953447;

    public static int resD = 2131952696;
    public static int resD0 = 2131953160;
    public static int resD1 = 2131953256;
    public static int resD2 = 2131953448;

    public static int resE = 2131952698;
    public static int resE0 = 2131953161;
    public static int resE1 = 2131953257;
    public static int resE2 = 2131953450;

    public static int resF = 2131952699;
    public static int resF0 = 2131953162;
    public static int resF1 = 2131953258;
    public static int resF2 = 2131953451;

    public static int resG = 2131952700;
    public static int resG0 = 2131953163;
    public static int resG1 = 2131953259;
    public static int resG2 = 2131953452;

    public static int resH = 2131952701;
    public static int resH0 = 2131953164;
    public static int resH1 = 2131953260;
    public static int resH2 = 2131953456;

    public static int resI = 2131952706;
    public static int resI0 = 2131953165;
    public static int resI1 = 2131953261;
    public static int resI2 = 2131953458;

    public static int resJ = 2131952707;
    public static int resJ0 = 2131953166;
    public static int resJ1 = 2131953262;
    public static int resJ2 = 2131953468;

    public static int resK = 2131952708;
    public static int resK0 = 2131953168;
    public static int resK1 = 2131953264;
    public static int resK2 = 2131953472;

    public static int resL = 2131952709;
    public static int resL0 = 2131953169;
    public static int resL1 = 2131953265;
    public static int resL2 = 2131953476;

    public static int resM = 2131952710;
    public static int resM0 = 2131953170;
    public static int resM1 = 2131953266;
    public static int resM2 = 2131953477;

    public static int resN = 2131952711;
    public static int resN0 = 2131953171;
    public static int resN1 = 2131953273;
    public static int resN2 = 2131953478;

    public static int resO = 2131952712;
    public static int resO0 = 2131953172;
    public static int resO1 = 2131953274;
    public static int resO2 = 2131953480;

    public static int resP = 2131952713;
    public static int resP0 = 2131953173;
    public static int resP1 = 2131953275;
    public static int resP2 = 2131953482;

    public static int resQ = 2131952719;
    public static int resQ0 = 2131953174;
    public static int resQ1 = 2131953276;
    public static int resQ2 = 2131953483;

    public static int resR = 2131952721;
    public static int resR0 = 2131953175;
    public static int resR1 = 2131953277;

    public static int resS = 2131952722;
    public static int resS0 = 2131953176;
    public static int resS1 = 2131953278;

    public static int resT = 2131952723;
    public static int resT0 = 2131953177;
    public static int resT1 = 2131953282;

    public static int resU = 2131952724;
    public static int resU0 = 2131953178;
    public static int resU1 = 2131953286;

    public static int resV = 2131952725;
    public static int resV0 = 2131953179;
    public static int resV1 = 2131953288;

    public static int resW = 2131952726;
    public static int resW0 = 2131953181;
    public static int resW1 = 2131953289;

    public static int resX = 2131952727;
    public static int resX0 = 2131953182;
    public static int resX1 = 2131953293;

    public static int resY = 2131952728;
    public static int resY0 = 2131953183;
    public static int resY1 = 2131953294;

    public static int resZ = 2131952729;
    public static int resZ0 = 2131953191;
    public static int resZ1 = 2131953296;

    public static int resUpperA = 2131952730;
    public static int resUpperA0 = 2131953192;
    public static int resUpperA1 = 2131953306;

    public static int resUpperB = 2131952731;
    public static int resUpperB0 = 2131953193;
    public static int resUpperB1 = 2131953307;

    public static int resUpperC = 2131952732;
    public static int resUpperC0 = 2131953194;
    public static int resUpperC1 = 2131953308;

    public static int resUpperD = 2131952733;
    public static int resUpperD0 = 2131953195;
    public static int resUpperD1 = 2131953309;

    public static int resUpperE = 2131952734;
    public static int resUpperE0 = 2131953206;
    public static int resUpperE1 = 2131953310;

    public static int resUpperF = 2131952735;
    public static int resUpperF0 = 2131953210;
    public static int resUpperF1 = 2131953311;

    public static int resUpperG = 2131952736;
    public static int resUpperG0 = 2131953215;
    public static int resUpperG1 = 2131953312;

    public static int resUpperH = 2131952737;
    public static int resUpperH0 = 2131953216;
    public static int resUpperH1 = 2131953315;

    public static int resUpperI = 2131952738;
    public static int resUpperI0 = 2131953217;
    public static int resUpperI1 = 2131953317;

    public static int resUpperJ = 2131952739;
    public static int resUpperJ0 = 2131953218;
    public static int resUpperJ1 = 2131953318;

    public static int resUpperK = 2131952740;
    public static int resUpperK0 = 2131953219;
    public static int resUpperK1 = 2131953319;

    public static int resUpperL = 2131952742;
    public static int resUpperL0 = 2131953220;
    public static int resUpperL1 = 2131953320;

    public static int resUpperM = 2131952743;
    public static int resUpperM0 = 2131953221;
    public static int resUpperM1 = 2131953321;

    public static int resUpperN = 2131952744;
    public static int resUpperN0 = 2131953222;
    public static int resUpperN1 = 2131953324;

    /**
     * The plain series jumps from resUpperN 2131952744 to resUpperO 2131952815, another sign that
     * the letters only order the fields.
     */
    public static int resUpperO = 2131952815;
    public static int resUpperO0 = 2131953223;
    public static int resUpperO1 = 2131953325;

    public static int resUpperP = 2131952816;
    public static int resUpperP0 = 2131953224;
    public static int resUpperP1 = 2131953326;

    public static int resUpperQ = 2131952817;
    public static int resUpperQ0 = 2131953225;
    public static int resUpperQ1 = 2131953327;

    public static int resUpperR = 2131952818;
    public static int resUpperR0 = 2131953226;
    public static int resUpperR1 = 2131953328;

    public static int resUpperS = 2131952819;
    public static int resUpperS0 = 2131953227;
    public static int resUpperS1 = 2131953329;

    public static int resUpperT = 2131952820;
    public static int resUpperT0 = 2131953230;
    public static int resUpperT1 = 2131953330;

    public static int resUpperU = 2131952821;
    public static int resUpperU0 = 2131953231;
    public static int resUpperU1 = 2131953331;

    public static int resUpperV = 2131952823;
    public static int resUpperV0 = 2131953235;
    public static int resUpperV1 = 2131953332;

    public static int resUpperW = 2131952826;
    public static int resUpperW0 = 2131953237;
    public static int resUpperW1 = 2131953333;

    public static int resUpperX = 2131952828;
    public static int resUpperX0 = 2131953241;
    public static int resUpperX1 = 2131953334;

    public static int resUpperY = 2131952829;
    public static int resUpperY0 = 2131953242;
    public static int resUpperY1 = 2131953335;

    /**
     * resUpperZ is 2131953155, one below resA0 at 2131953156, so the last plain value sits next to
     * the first value of the 0 series.
     */
    public static int resUpperZ = 2131953155;
    public static int resUpperZ0 = 2131953252;
    public static int resUpperZ1 = 2131953336;

    /** The SBP bank list screen's title (BankListFragment). */
    public static int T1 = R.string.pay_sdk_sbp_bank_list_title;
    /** The pay (top-up) screen's pay button label and agreement text (PaymentViewModelImpl, BalanceFormatter). */
    public static int initialStep = R.string.initialStep;
    /**
     * messageStart, messageMiddle and messageEnd are three separate fields. Nothing in this class
     * joins them, so the order Start, Middle, End exists only in their names.
     */
    public static int messageStart = R.string.messageStart;
    public static int messageMiddle = R.string.messageMiddle;
    public static int messageEnd = R.string.messageEnd;
    /** The script the 3-D Secure web view (WebView3DSecure) runs for the device fingerprint. */
    public static int fingerprintScript = R.string.fingerprintScript;
    /** The OTP screen's texts (OtpFragment). */
    public static int otpTitle = R.string.otpTitle;
    public static int resendSuccessMessage = R.string.resendSuccessMessage;
    /** The payment-method tabs' titles (screen.kind.PaymentMethod). */
    public static int nfcScreenName = R.string.nfc_screen_name;
    /**
     * Each field name is a camel-case form of the snake-case member it copies, for example
     * cameraScreenName from camera_screen_name.
     */
    public static int cameraScreenName = R.string.camera_screen_name;
    /** services' screens: the accounts sheet's title (AccountsFragment). */
    public static int accountsTitle = R.string.accounts_title;
    // the card form's amount unit (SpannedAmountFormatter)
    public static int amountUnit = R.string.amount_unit;
    /**
     * bnplRestrictionMessage follows the amount-unit comment, but it copies its own member and
     * shares no value with amountUnit.
     */
    public static int bnplRestrictionMessage = R.string.bnpl_restriction_message;
    // the titles of the error details the result screen copies (ScreenFactory)
    public static int errorCodeTitle = R.string.error_code_title;
    /**
     * The error-code, session-id and error-time title fields copy three distinct members, one
     * title per detail.
     */
    public static int sessionIdTitle = R.string.session_id_title;
    public static int errorTimeTitle = R.string.error_time_title;
    // the BNPL schedule's slice texts (app.balance's items)
    public static int amountWithCountFormat = R.string.amount_with_count_format;
    /**
     * Like amountWithCountFormat, this field only holds the id of a format member; it fills in no
     * values itself.
     */
    public static int dateWithPercentFormat = R.string.date_with_percent_format;
    /** billcontacts' screens: the contacts screen's texts (ContactsFragment). */
    public static int contactsTitle = R.string.contacts_title;
    /**
     * The permission banner's title, body and button texts are three separate fields, so any one
     * of them can be replaced without touching the others.
     */
    public static int contactsPermissionBannerTitle = R.string.contacts_permission_banner_title;
    public static int contactsPermissionBannerBody = R.string.contacts_permission_banner_body;
    public static int contactsPermissionBannerButton = R.string.contacts_permission_banner_button;
    public static int contactsInputTopText = R.string.contacts_input_top_text;
    public static int contactsInputBottomText = R.string.contacts_input_bottom_text;
    /**
     * This field is separate from contactsInputTopText and copies its own member, so each top text
     * can be read or reassigned on its own.
     */
    public static int contactsInputTopTextNoPermission = R.string.contacts_input_top_text_no_permission;
    public static int contactsInputHint = R.string.contacts_input_hint;
    public static int contactsWarning = R.string.contacts_warning;
}
