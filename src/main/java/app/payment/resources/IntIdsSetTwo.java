/*
 * Holds int values as public static fields. The lettered res fields are fixed literals, and the
 * two named fields copy R.dimen members when the class is first initialized. No field is final, so
 * any code can replace a value for all later readers.
 */
package app.payment.resources;

public final class IntIdsSetTwo {

    public static int resA = 2131166078;
    public static int resB = 2131166079;
    public static int resC = 2131166080;
    public static int resD = 2131166081;
    public static int resE = 2131166082;
    public static int resF = 2131166083;
    public static int resG = 2131166084;
    public static int resH = 2131166085;
    public static int resI = 2131166086;
    public static int resJ = 2131166087;
    public static int resK = 2131166089;
    public static int resL = 2131166090;
    public static int resM = 2131166091;
    public static int resN = 2131166092;
    /**
     * The literals jump here, from resN 2131166092 to resO 2131166279, so the letter order does
     * not mean the values are consecutive.
     */
    public static int resO = 2131166279;
    public static int resP = 2131166281;
    public static int resQ = 2131166282;
    public static int resR = 2131166283;
    public static int resS = 2131166316;
    public static int resT = 2131166317;
    public static int resU = 2131166318;
    public static int resV = 2131166319;
    public static int resW = 2131166320;
    public static int resX = 2131166322;
    public static int resY = 2131166323;
    public static int resZ = 2131166324;
    public static int resUpperA = 2131166325;

    /** The SBP bank list screen's toast margin (BankListFragment). */
    public static int A = R.dimen.mts_pay_sdk_toast_margin_bottom;
    /** billcontacts' screens: the contacts screen's warning bar (ContactsFragment). */
    public static int notificationBarHeight = R.dimen.notification_bar_height;
}
