package app.payment.resources;

/**
 * The fields are mutable static ints. The values are unique and rise in letter order.
 */
public final class IntIdsSetEight {

    public static int resA = 2132017747;
    /**
     * There is a gap here: resA is 2132017747 and resB is 2132017752. From resB to resI the values
     * are consecutive.
     */
    public static int resB = 2132017752;
    public static int resC = 2132017753;
    public static int resD = 2132017754;
    public static int resE = 2132017755;
    public static int resF = 2132017756;
    public static int resG = 2132017757;
    public static int resH = 2132017758;
    public static int resI = 2132017759;

    /** The pay (top-up) screen's agreement text appearances (BalanceFormatter). */
    public static int labelTextAppearance = R.style.labelTextAppearance;
    public static int valueTextAppearance = R.style.valueTextAppearance;
    // the card form's amount appearances (SpannedAmountFormatter)
    public static int currentAmountTextAppearance = R.style.currentAmountTextAppearance;
    public static int initialAmountTextAppearance = R.style.initialAmountTextAppearance;
    // the BNPL header's and the payment block's amount texts (app.balance's AmountTextKt)
    public static int titleAppearance = R.style.titleAppearance;
    public static int countAppearance = R.style.countAppearance;
    public static int amountAppearance = R.style.amountAppearance;
    public static int strikethroughAppearance = R.style.strikethroughAppearance;
}
