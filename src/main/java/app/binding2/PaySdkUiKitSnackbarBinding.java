/*
 * ViewBinding for the warning bar's layout. inflate builds the view from LayoutIds.snackbar, and
 * bind looks up each child by its ViewIds id. The constructor is private, so a binding only comes
 * from bind, which checks every child before creating it. Callers reach the views through the
 * public final fields and the root through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the UI kit's warning bar (app.resources2.Snackbar; no file held it, written
 * from its caller): the rounded background, the icon, the message, the divider and the two actions
 * (a text or an icon). Its root must be a FrameLayout.
 */
public final class PaySdkUiKitSnackbarBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout background;
    @NonNull
    public final ImageView paySdkUiKitSnackbarImageViewIcon;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View paySdkUiKitSnackbarDivider;
    @NonNull
    public final TextView paySdkUiKitSnackBarTextViewAction;
    @NonNull
    public final ImageView paySdkUiKitSnackbarIconButtonAction;

    /**
     * Takes the views in the order bind finds them; the root has already been cast to FrameLayout.
     */
    private PaySdkUiKitSnackbarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout background,
            @NonNull ImageView icon, @NonNull TextView textView, @NonNull View divider,
            @NonNull TextView textAction, @NonNull ImageView iconAction) {
        this.rootView = rootView;
        this.background = background;
        this.paySdkUiKitSnackbarImageViewIcon = icon;
        this.textView = textView;
        this.paySdkUiKitSnackbarDivider = divider;
        this.paySdkUiKitSnackBarTextViewAction = textAction;
        this.paySdkUiKitSnackbarIconButtonAction = iconAction;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySdkUiKitSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return PaySdkUiKitSnackbarBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PaySdkUiKitSnackbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added by hand. If attachToParent is true and parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(LayoutIds.snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PaySdkUiKitSnackbarBinding.bind(root);
    }

    /** Finds the bar's views in order and throws on the first missing one. */
    @NonNull
    public static PaySdkUiKitSnackbarBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block sends every failed lookup to the single error path below, with id
        // still holding the failing id. For example, if the divider is missing, id is
        // ViewIds.snackbarDivider when the block is left.
        missingId: {
            id = ViewIds.snackbarBackground;
            LinearLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }
            id = ViewIds.snackbarIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ViewIds.snackbarText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = ViewIds.snackbarDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds.snackbarTextAction;
            TextView textAction = ViewBindings.findChildViewById(rootView, id);
            if (textAction == null) {
                break missingId;
            }
            id = ViewIds.snackbarIconAction;
            ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
            if (iconAction == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a FrameLayout; it runs only
            // after all six children have been found.
            return new PaySdkUiKitSnackbarBinding((FrameLayout) rootView, background, icon, textView, divider, textAction, iconAction);
        }
        // getResourceName gives the full resource name of the missing id for the message, and
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
