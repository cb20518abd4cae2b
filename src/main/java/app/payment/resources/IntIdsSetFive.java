/*
 * Holds int values as public static fields that any code can read or overwrite. The lettered res
 * fields are fixed literals, and their values mostly rise by one from field to field. The named
 * fields copy their values from R.layout members when the class is first initialized. Because no
 * field is final, each read goes to the field at run time, so a value assigned by other code is
 * what every later reader gets.
 */
package app.payment.resources;

/**
 * The class is final, but Java still gives it an implicit public constructor; all state lives in
 * the static fields, so an instance holds nothing.
 */
public final class IntIdsSetFive {

    public static int resA = 2131558553;
    public static int resB = 2131558554;
    public static int resC = 2131558555;
    /**
     * The literals jump here, from resC 2131558555 to resD 2131558626, so the letter order of the
     * fields does not mean their values are consecutive.
     */
    public static int resD = 2131558626;
    public static int resE = 2131558627;
    public static int resF = 2131558628;
    public static int resG = 2131558629;
    public static int resH = 2131558630;
    public static int resI = 2131558631;
    public static int resJ = 2131558632;
    public static int resK = 2131558633;
    public static int resL = 2131558634;
    public static int resM = 2131558635;
    public static int resN = 2131558636;
    public static int resO = 2131558637;
    public static int resP = 2131558638;
    public static int resQ = 2131558639;
    /**
     * resQ 2131558639 is followed by resR 2131558641; the value between them has no field, and the
     * same skip occurs before resV.
     */
    public static int resR = 2131558641;
    public static int resS = 2131558642;
    public static int resT = 2131558643;
    public static int resU = 2131558644;
    public static int resV = 2131558646;
    public static int resW = 2131558647;
    public static int resX = 2131558648;
    public static int resY = 2131558649;
    public static int resZ = 2131558650;
    public static int resUpperA = 2131558651;
    public static int resUpperB = 2131558652;
    public static int resUpperC = 2131558653;
    public static int resUpperD = 2131558654;
    public static int resUpperE = 2131558655;

    /** services' screens: the contacts list's row (ContactViewHolder). */
    public static int contact_item = R.layout.contact_item;

    /** The SBP bank list screen's layout (BankListFragment). */
    public static int j = R.layout.pay_sdk_fragment_sbp_bank_list;
    /** The top-up screen's layout (TopUpFragment). */
    public static int fragmentTopUp = R.layout.fragment_top_up;
    /** The OTP screen's layout (OtpFragment). */
    public static int otpFragment = R.layout.otp_fragment;
    /** services' screens: the accounts sheet (AccountsFragment). */
    public static int fragmentAccounts = R.layout.fragment_accounts;
    /** billcontacts' screens: the contacts screen (ContactsFragment). */
    public static int contactsFragment = R.layout.fragment_contacts;
}
