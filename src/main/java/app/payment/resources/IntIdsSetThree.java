/*
 * Holds int values as public static fields that any code can read or reassign. The lettered res
 * fields are fixed literals, and the named fields copy R.drawable members when the class is first
 * initialized. The named fields cover the contact photo placeholder, the card notice's icon and
 * the subscription schedule's two status icons. Since no field is final, every reader sees
 * whatever value was assigned last.
 */
package app.payment.resources;

/**
 * Final against subclassing; its implicit public constructor still allows instances, but they
 * carry no state.
 */
public final class IntIdsSetThree {

    public static int resA = 2131232518;
    public static int resB = 2131232519;
    public static int resC = 2131232522;
    public static int resD = 2131232523;
    /**
     * The literals jump from resD 2131232523 to resE 2131232717, and again before resZ, so the
     * letter order of the fields does not mean their values are consecutive.
     */
    public static int resE = 2131232717;
    public static int resF = 2131232718;
    public static int resG = 2131232719;
    public static int resH = 2131232720;
    public static int resI = 2131232721;
    public static int resJ = 2131232722;
    public static int resK = 2131232723;
    public static int resL = 2131232724;
    public static int resM = 2131232725;
    public static int resN = 2131232726;
    public static int resO = 2131232727;
    public static int resP = 2131232728;
    public static int resQ = 2131232729;
    public static int resR = 2131232730;
    public static int resS = 2131232731;
    public static int resT = 2131232732;
    public static int resU = 2131232733;
    public static int resV = 2131232734;
    public static int resW = 2131232735;
    public static int resX = 2131232736;
    public static int resY = 2131232737;
    public static int resZ = 2131232785;
    public static int resUpperA = 2131232790;
    public static int resUpperB = 2131232793;
    public static int resUpperC = 2131232794;
    public static int resUpperD = 2131232795;
    public static int resUpperE = 2131232796;
    public static int resUpperF = 2131232798;
    public static int resUpperG = 2131232800;
    public static int resUpperH = 2131232801;
    public static int resUpperI = 2131232802;
    public static int resUpperJ = 2131232803;
    public static int resUpperK = 2131232804;
    public static int resUpperL = 2131232806;
    public static int resUpperM = 2131232807;
    public static int resUpperN = 2131232808;
    public static int resUpperO = 2131232809;
    public static int resUpperP = 2131232810;
    public static int resUpperQ = 2131232812;
    public static int resUpperR = 2131232813;
    public static int resUpperS = 2131232817;
    public static int resUpperT = 2131232818;
    public static int resUpperU = 2131232819;
    public static int resUpperV = 2131232820;

    /** services' screens: a contact's photo before it loads (ContactViewHolder). */
    public static int contact_placeholder = R.drawable.contact_placeholder;

    /** result's screens: the card notice's icon and the subscription schedule's status icons (app.balance's items). */
    public static int infoIcon = R.drawable.infoIcon;
    /**
     * completeStatus copies pay_sdk_payflow_success and waitingStatus copies
     * pay_sdk_payflow_success_register. The field names differ from the source members, so search
     * by the member name when tracing an icon.
     */
    public static int completeStatus = R.drawable.pay_sdk_payflow_success;
    public static int waitingStatus = R.drawable.pay_sdk_payflow_success_register;
}
