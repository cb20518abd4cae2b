/*
 * Binds the dialog_cpsdk_payment_tinkoffpay layout, a ConstraintLayout holding a finish button, a
 * status icon and two text views. inflate creates the tree, and bind looks up the four children by
 * id, building the binding only when all are present and otherwise throwing with the first missing
 * id.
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

public final class DialogCpsdkPaymentTinkoffpayBinding implements ViewBinding {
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

    private DialogCpsdkPaymentTinkoffpayBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.buttonFinish = button;
        this.iconStatus = imageView;
        this.root = constraintLayout2;
        this.textDescription = textView;
        this.textStatus = textView2;
    }

    @NonNull
    public static DialogCpsdkPaymentTinkoffpayBinding bind(@NonNull View rootView) {
        // Set to the first id whose lookup fails, in the order button_finish, icon_status,
        // text_description, text_status. For example, a layout lacking both text views reports
        // text_description only.
        int missingId;
        Button button = (Button) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.button_finish);
        if (button != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.icon_status);
            if (imageView != null) {
                // This cast runs only after the button and icon lookups succeed. A wrong root type
                // with a missing button yields the missing-view error, not ClassCastException.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.text_description);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.text_status);
                    if (textView2 != null) {
                        // rootView is cast again for the private field, so getRoot and the public
                        // root field return the same ConstraintLayout.
                        return new DialogCpsdkPaymentTinkoffpayBinding((ConstraintLayout) rootView, button, imageView, constraintLayout, textView, textView2);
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
        // Reached only when a lookup returned null. The resource name of the missing id is
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static DialogCpsdkPaymentTinkoffpayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return DialogCpsdkPaymentTinkoffpayBinding.inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCpsdkPaymentTinkoffpayBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl2) {
        // The parent is passed only so its layout params apply. With bl2 true, addView attaches
        // the view, and a null viewGroup then throws NullPointerException.
        View view = layoutInflater.inflate(Resources2.layout.dialog_cpsdk_payment_tinkoffpay, viewGroup, false);
        if (bl2) {
            viewGroup.addView(view);
        }
        return DialogCpsdkPaymentTinkoffpayBinding.bind(view);
    }
}
