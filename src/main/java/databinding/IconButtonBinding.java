/*
 * Gives typed access to one inflated icon button tree from the pay SDK: a background view, an
 * image and a label under a FrameLayout root. The inflate overloads funnel into the three-argument
 * one, which inflates unattached, attaches on request and passes the tree to bind for the id
 * lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the pay_sdk_uikit_icon_button layout: its root and the views it names.
 */
public final class IconButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelView;

    private IconButtonBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull ImageView imageView, @NonNull TextView labelView) {
        this.rootView = rootView;
        // root repeats rootView, so the root is reachable as a public field as well as through
        // getRoot.
        this.root = rootView;
        this.backgroundView = backgroundView;
        this.imageView = imageView;
        this.labelView = labelView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Passing parent != null attaches whenever a parent exists; with null the tree stays
        // detached.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static IconButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the result is the button root, not the parent; a
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.pay_sdk_uikit_icon_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconButtonBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run background, then image, then label; the first null breaks out with id still
        // naming that view.
        missingId: {
            id = R.id.iconButtonBackground;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }
            id = R.id.iconButtonImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.iconButtonLabel;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            return new IconButtonBinding((FrameLayout) rootView, backgroundView, imageView, labelView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Fails with a NullPointerException whose message carries the full resource name of the
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
