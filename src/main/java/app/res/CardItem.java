package app.res;

/** View ids the bottom sheets look up in their dialogs. */
public final class CardItem {
    /** The sheet container of the material bottom-sheet dialog. */
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
}
