/*
 * Binds the frame content layout, whose root is itself a FrameLayout, to typed fields for its two
 * side containers, divider and label. inflate creates the layout detached, optionally adds it to a
 * parent, and passes the new root to bind. bind looks up the four child views by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContentBinding implements ViewBinding {

    /**
     * Typed as FrameLayout because bind casts whatever view it gets; a root of another type fails
     * there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final TextView labelView;

    private FrameContentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout leftContainer, @NonNull View divider, @NonNull FrameLayout frameContainer, @NonNull LinearLayout rightContainer, @NonNull TextView labelView) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.divider = divider;
        this.frameContainer = frameContainer;
        this.rightContainer = rightContainer;
        this.labelView = labelView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with no attachment, so the root's layout attributes are not turned into
     * layout params and the caller must add the view itself.
     */
    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater) {
        return FrameContentBinding.inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and then calling addView lets parent supply layout params from
     * the XML while still returning the new root rather than the parent. If attachToParent is
     * true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static FrameContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.frameContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FrameContentBinding.bind(root);
    }

    @NonNull
    public static FrameContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.frameContentLeftContainer;
            LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }
            id = ViewIds.frameContentDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The frame container is the root view itself, so it needs no lookup and no missing-id
            // check. A root that is not a FrameLayout throws ClassCastException here.
            FrameLayout frameContainer = (FrameLayout)rootView;
            id = ViewIds.frameContentRightContainer;
            LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightContainer == null) {
                break missingId;
            }
            id = ViewIds.frameContentLabel;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            // The same FrameLayout goes in as both rootView and frameContainer, so getRoot() and
            // frameContainer are one object.
            return new FrameContentBinding((FrameLayout)rootView, leftContainer, divider, frameContainer, rightContainer, labelView);
        }
        // id holds the first id that was not found; for example, it is ViewIds.frameContentDivider
        // when only the left container matched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
