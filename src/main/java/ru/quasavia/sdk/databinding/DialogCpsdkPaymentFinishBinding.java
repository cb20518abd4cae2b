/*
 * Binds the dialog_cpsdk_payment_finish layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up each required child by id and fails fast if one is absent. The
 * private rootView and the public root field hold the same ConstraintLayout, the top of the
 * inflated tree.
 */
package ru.quasavia.sdk.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.quasavia.sdk.Resources2;

public final class DialogCpsdkPaymentFinishBinding implements ViewBinding {
    @NonNull
    public final Button buttonFinish;
    @NonNull
    public final ImageView iconStatus;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textStatus;

    private DialogCpsdkPaymentFinishBinding(@NonNull ConstraintLayout rootView, @NonNull Button button, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = rootView;
        this.buttonFinish = button;
        this.iconStatus = imageView;
        this.root = constraintLayout2;
        this.textDescription = textView;
        this.textStatus = textView2;
    }

    @NonNull
    public static DialogCpsdkPaymentFinishBinding bind(@NonNull View rootView) {
        // Holds the id of the first child found missing, checked in the order button, icon,
        // description, status. For example, if both icon_status and text_status are absent, only
        // icon_status is named in the error.
        int missingId;
        Button buttonFinish = (Button) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.button_finish);
        if (buttonFinish != null) {
            ImageView iconStatus = (ImageView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.icon_status);
            if (iconStatus != null) {
                // The cast runs only after the first two lookups succeed. A non-ConstraintLayout
                // root that lacks button_finish therefore gets the missing-view error rather than
                // ClassCastException.
                ConstraintLayout root = (ConstraintLayout) rootView;
                TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.text_description);
                if (textDescription != null) {
                    TextView textStatus = (TextView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.text_status);
                    if (textStatus != null) {
                        return new DialogCpsdkPaymentFinishBinding((ConstraintLayout) rootView, buttonFinish, iconStatus, root, textDescription, textStatus);
                    }
                    missingId = Resources2.ViewIds.text_status;
                } else {
                    missingId = Resources2.ViewIds.text_description;
                }
            } else {
                missingId = Resources2.ViewIds.icon_status;
            }
        } else {
            missingId = Resources2.ViewIds.button_finish;
        }
        // Reached only when a lookup returned null. The message carries the resource name of the
        // missing id, not its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static DialogCpsdkPaymentFinishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCpsdkPaymentFinishBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing parent with attachment off lets the inflater take layout params from parent
        // without adding the view. Attaching is done by hand below, so attachToRoot true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(Resources2.layout.dialog_cpsdk_payment_finish, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
