package app.payment.resources;

/**
 * Every field is static but not final, so none is a compile-time constant. A switch case label
 * cannot use them, and a reassignment is seen by every reader.
 */
public final class IntIdsSetOne {

    /**
     * The values go up with the letter but skip some numbers, so one id cannot be derived from
     * another by adding an offset.
     */
    public static int resA = 2131100742;
    public static int resB = 2131100748;
    public static int resC = 2131100749;
    public static int resD = 2131100752;
    public static int resE = 2131100753;
    public static int resF = 2131100754;
    public static int resG = 2131100755;
    public static int resH = 2131100756;
    public static int resI = 2131100757;
    public static int resJ = 2131100758;

    /** The pay (top-up) screen's agreement text colours (BalanceFormatter). */
    public static int labelTextColor = R.color.labelTextColor;
    public static int defaultHighlightColor = R.color.defaultHighlightColor;
    // the card form's amount colours (SpannedAmountFormatter)
    public static int currentAmountColor = R.color.currentAmountColor;
    public static int initialAmountColor = R.color.initialAmountColor;
    // the BNPL header's and the payment block's amount texts (app.balance's AmountTextKt)
    public static int mainTextColor = R.color.mainTextColor;
    public static int strikethroughTextColor = R.color.strikethroughTextColor;
}
