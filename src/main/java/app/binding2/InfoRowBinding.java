/*
 * Gives typed access to the eight views of the info row: five text views, two icons and an icon
 * container. inflate merges the layout into a caller's parent and then binds that parent, so the
 * holder's root is the parent rather than a new view. bind looks up each child by id in
 * declaration order and returns a holder only when all eight exist. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding implements ViewBinding {

    /**
     * Whatever view bind received; after inflate this is the caller's parent, which may hold other
     * children besides this row.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final ImageView trailingIcon;
    @NonNull
    public final TextView captionView;
    @NonNull
    public final TextView footerView;

    private InfoRowBinding(@NonNull View rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull FrameLayout iconContainer, @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon, @NonNull TextView captionView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.iconContainer = iconContainer;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The views are added to parent at once and no new root view is returned, so each call adds
     * another set of views to the same parent.
     */
    @NonNull
    public static InfoRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Guards at run time what the annotation only states: a null parent stops here with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.infoRow, parent);
        // Binding parent means lookups search all of the parent's children, including ones that
        // were there before this layout was added. If an id occurs more than once,
        // findChildViewById returns the match from the earliest child that contains it.
        return bind(parent);
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // Carries the id being sought into the error path below.
        int id;
        missingId: {
            id = ViewIds.infoRowTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.infoRowSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ViewIds.infoRowValue;
            TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }
            id = ViewIds.infoRowIconContainer;
            // Each cast assumes the layout declares this id on a view of the named type. A view of
            // another type throws ClassCastException instead of the missing-view error.
            FrameLayout iconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }
            id = ViewIds.infoRowLeadingIcon;
            ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }
            id = ViewIds.infoRowTrailingIcon;
            ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }
            id = ViewIds.infoRowCaption;
            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }
            id = ViewIds.infoRowFooter;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // All eight lookups succeeded, so every field is non-null, as the annotations state.
            return new InfoRowBinding(rootView, titleView, subtitleView, valueView, iconContainer, leadingIcon, trailingIcon, captionView, footerView);
        }
        // getResourceName turns the int id back into its resource name for the message. An id
        // unknown to these resources would make it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
