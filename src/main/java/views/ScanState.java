package views;

/**
 * View ids in the single activity's content layout: a the content frame, b the toast container,
 * c the compose view.
 */
public final class ScanState {
    public static int a = app.resources2.R.id.singleActivityContent;
    public static int b = app.resources2.R.id.singleActivityToasts;
    public static int c = app.resources2.R.id.singleActivityCompose;
}
