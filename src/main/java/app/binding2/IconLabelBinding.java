/*
 * Holds the icon, label and frame container of the icon label layout, whose root is a
 * LinearLayout. inflate builds the layout detached, adds it to parent only on request, and hands
 * the new root to bind. bind finds the three children by id in order and throws a
 * NullPointerException naming the first absent one.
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

public final class IconLabelBinding implements ViewBinding {

    /**
     * Set from a cast in bind, so any root that is not a LinearLayout is rejected there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final FrameLayout frameContainer;

    private IconLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView labelView, @NonNull FrameLayout frameContainer) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.frameContainer = frameContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return IconLabelBinding.inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params even when attachToParent is false. It may be null only when
     * attachToParent is false, since addView is called on it otherwise.
     */
    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconLabel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return IconLabelBinding.bind(root);
    }

    @NonNull
    public static IconLabelBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that after a break it identifies the view that was
        // missing.
        int id;
        missingId: {
            id = ViewIds.iconLabelIcon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = ViewIds.iconLabelLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = ViewIds.iconLabelFrameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }
            // The root cast runs only after all three children were found, so a missing child is
            // reported before a wrong root type would be.
            return new IconLabelBinding((LinearLayout)rootView, iconView, labelView, frameContainer);
        }
        // Example: with the icon and label present but no frame container, id is
        // ViewIds.iconLabelFrameContainer, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
