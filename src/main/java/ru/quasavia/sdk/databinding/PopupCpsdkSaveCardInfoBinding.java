/*
 * Binds the popup_cpsdk_save_card_info layout. inflate builds the tree, and bind requires a
 * LinearLayout with id text_1 under a ConstraintLayout root before building the object.
 */
package ru.quasavia.sdk.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ru.quasavia.sdk.Resources2;

public final class PopupCpsdkSaveCardInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout text1;

    private PopupCpsdkSaveCardInfoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout) {
        this.rootView = constraintLayout;
        this.text1 = linearLayout;
    }

    @NonNull
    public static PopupCpsdkSaveCardInfoBinding bind(@NonNull View rootView) {
        // text_1 is the only lookup, so it is the only id that can appear in the missing-view
        // error. The view found is cast to LinearLayout, and a view of another type there throws
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, Resources2.ViewIds.text_1);
        if (linearLayout != null) {
            // The root cast happens only after text_1 is found.
            return new PopupCpsdkSaveCardInfoBinding((ConstraintLayout) rootView, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(Resources2.ViewIds.text_1)));
    }

    @NonNull
    public static PopupCpsdkSaveCardInfoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return PopupCpsdkSaveCardInfoBinding.inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PopupCpsdkSaveCardInfoBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl2) {
        // viewGroup supplies layout params only. Attaching with bl2 true is done by addView and
        // needs a non-null viewGroup.
        View view = layoutInflater.inflate(Resources2.layout.popup_cpsdk_save_card_info, viewGroup, false);
        if (bl2) {
            viewGroup.addView(view);
        }
        return PopupCpsdkSaveCardInfoBinding.bind(view);
    }
}
