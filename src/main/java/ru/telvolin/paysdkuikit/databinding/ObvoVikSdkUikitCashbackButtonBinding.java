/*
 * Binds the cashback button layout to typed references for its root and two text views. The three
 * inflate overloads all end in one that builds the view tree, optionally attaches it to a parent,
 * and hands the root to bind. bind looks up both text views by id and wraps them with the root in
 * a holder whose fields never change. If a view is missing, bind throws an exception naming the
 * first one it could not find, so a holder never exists with a missing view.
 */
package ru.telvolin.paysdkuikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the obvo_vik_sdk_uikit_cashback_button layout: its root and the views it names.
 */
public final class ObvoVikSdkUikitCashbackButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView obvoVikSdkUiKitCashbackButtonTextViewAmount;

    @NonNull
    public final TextView subtitleText;

    /**
     * Private, so bind is the only caller and every field is set from a view that was actually
     * found.
     */
    private ObvoVikSdkUikitCashbackButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView obvoVikSdkUiKitCashbackButtonTextViewAmount, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.obvoVikSdkUiKitCashbackButtonTextViewAmount = obvoVikSdkUiKitCashbackButtonTextViewAmount;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching, so the inflater can build layout params
        // for the root from it. Attaching is then done separately through addView, and the
        // returned view stays the layout's own root.
        View root = inflater.inflate(R.layout.obvo_vik_sdk_uikit_cashback_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id still holding the id it was searching for.
        // For example, if the amount view exists but the subtitle view does not, the message names
        // the subtitle's id. The subtitleText field is filled from the view whose id ends in
        // TextViewSubtitle, so the field name and the id differ.
        missingId: {
            id = R.id.obvoVikSdkUiKitCashbackButtonTextViewAmount;
            TextView obvoVikSdkUiKitCashbackButtonTextViewAmount = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCashbackButtonTextViewAmount == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackButtonTextViewSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout, or this cast throws.
            return new ObvoVikSdkUikitCashbackButtonBinding((LinearLayout) rootView, obvoVikSdkUiKitCashbackButtonTextViewAmount, subtitleText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
