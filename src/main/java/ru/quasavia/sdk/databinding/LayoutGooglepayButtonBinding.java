/*
 * Wraps the layout_googlepay_button layout, whose top view is a RelativeLayout. No child views are
 * looked up by id, so bind only checks and casts the root.
 */
package ru.quasavia.sdk.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ru.quasavia.sdk.Resources2;

public final class LayoutGooglepayButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private LayoutGooglepayButtonBinding(@NonNull RelativeLayout root) {
        this.rootView = root;
    }

    @NonNull
    public static LayoutGooglepayButtonBinding bind(@NonNull View rootView) {
        // This explicit check means a null argument gives NullPointerException with the message
        // rootView. A non-null view of another type throws ClassCastException at the cast.
        if (rootView != null) {
            return new LayoutGooglepayButtonBinding((RelativeLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LayoutGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot true with a null parent fails at addView.
        View root = inflater.inflate(Resources2.layout.layout_googlepay_button, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
