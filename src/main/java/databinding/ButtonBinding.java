/*
 * Gives typed access to one inflated pay SDK button tree: three nested containers, a text view and
 * the ImageView held in progressBar, under a FrameLayout root that is exposed twice. Every inflate
 * overload ends in bind, which resolves the five children in a fixed order and constructs the
 * binding only when every lookup succeeds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the pay_sdk_uikit_button layout: its root and the views it names.
 */
public final class ButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final LinearLayout textContainer;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView progressBar;

    private ButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameContainer, @NonNull FrameLayout contentContainer, @NonNull LinearLayout textContainer, @NonNull TextView textView, @NonNull ImageView progressBar) {
        this.rootView = rootView;
        // root and rootView hold the same FrameLayout; root is a public field, while getRoot
        // returns the private one.
        this.root = rootView;
        this.frameContainer = frameContainer;
        this.contentContainer = contentContainer;
        this.textContainer = textContainer;
        this.textView = textView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attaches exactly when a parent is given; a null parent inflates a detached tree.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the button root; attaching is
        // done by addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pay_sdk_uikit_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id naming the view not found,
        // so only the first missing one in lookup order is reported.
        missingId: {
            id = R.id.buttonFrameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }
            id = R.id.buttonContentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.buttonTextContainer;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }
            id = R.id.buttonTextView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.buttonProgressBar;
            ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The cast requires the layout root to be a FrameLayout.
            return new ButtonBinding((FrameLayout) rootView, frameContainer, contentContainer, textContainer, textView, progressBar);
        }
        // getResourceName turns the int id into its full resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
