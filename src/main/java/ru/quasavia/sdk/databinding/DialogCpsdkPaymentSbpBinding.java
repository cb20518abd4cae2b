/*
 * Binds the dialog_cpsdk_payment_sbp layout, which has a ComposeView and a drag-handle image under
 * a ConstraintLayout root. inflate creates the tree and bind checks that both children exist
 * before building the object.
 */
package ru.quasavia.sdk.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.quasavia.sdk.Resources2;

public final class DialogCpsdkPaymentSbpBinding implements ViewBinding {
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final ImageView imageDragHandle;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout root;

    private DialogCpsdkPaymentSbpBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ComposeView composeView, @NonNull ImageView imageView, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.composeView = composeView;
        this.imageDragHandle = imageView;
        this.root = constraintLayout2;
    }

    @NonNull
    public static DialogCpsdkPaymentSbpBinding bind(@NonNull View rootView) {
        // Records which lookup failed. compose_view is checked first, so it is the id reported
        // even when image_drag_handle is missing too.
        int resourceId;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.compose_view);
        if (composeView != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.image_drag_handle);
            if (imageView != null) {
                // The root is cast once and passed twice, so rootView and root are the same
                // object. A root of another type throws ClassCastException here.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                return new DialogCpsdkPaymentSbpBinding(constraintLayout, composeView, imageView, constraintLayout);
            }
            resourceId = Resources2.ViewIds.image_drag_handle;
        } else {
            resourceId = Resources2.ViewIds.compose_view;
        }
        // The NullPointerException names the missing view by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resourceId)));
    }

    @NonNull
    public static DialogCpsdkPaymentSbpBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogCpsdkPaymentSbpBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl2) {
        // The inflater gets viewGroup only for layout params, not for attachment. With bl2 true
        // the view is added to viewGroup afterwards, which needs viewGroup to be non-null.
        View view = layoutInflater.inflate(Resources2.layout.dialog_cpsdk_payment_sbp, viewGroup, false);
        if (bl2) {
            viewGroup.addView(view);
        }
        return DialogCpsdkPaymentSbpBinding.bind(view);
    }
}
