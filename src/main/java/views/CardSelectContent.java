package views;

/**
 * The single activity's content layout.
 */
public final class CardSelectContent {
    public static int a = app.resources2.R.layout.single_activity;
}
