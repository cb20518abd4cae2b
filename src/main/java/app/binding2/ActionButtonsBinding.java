/*
 * Holds typed references to the five views of the action-buttons layout so callers avoid repeated
 * ID lookups. Either call inflate, which adds the layout into a parent and then binds against that
 * parent, or call bind on a view that already contains the children. bind looks each view up by ID
 * in a fixed order and stops at the first one it cannot find, throwing with that ID's resource
 * name. The private constructor sets every field once, so a binding never changes after it is
 * created.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitIconButton;

public final class ActionButtonsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ObvoVikSdkUiKitButton primaryButton;

    @NonNull
    public final ObvoVikSdkUiKitIconButton iconButton;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ActionButtonsBinding(
        @NonNull View rootView,
        @NonNull ObvoVikSdkUiKitButton primaryButton,
        @NonNull ObvoVikSdkUiKitIconButton iconButton,
        @NonNull ImageView image,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.iconButton = iconButton;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up; after a break it still names the view that was
        // not found, which the error message reports.
        int id;
        missingId: {
            id = ViewIds.actionPrimaryButton;
            // The cast throws ClassCastException if a view with this ID exists but has another
            // type; a missing view gives null instead.
            ObvoVikSdkUiKitButton primaryButton = (ObvoVikSdkUiKitButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.actionIconButton;
            ObvoVikSdkUiKitIconButton iconButton = (ObvoVikSdkUiKitIconButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }

            id = ViewIds.actionImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.actionTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.actionSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ActionButtonsBinding(rootView, primaryButton, iconButton, image, titleText,
                subtitleText);
        }
        // Reached only through a break, so id is the first ID in lookup order that was missing;
        // for example, if the image is absent, the message names the resource behind
        // ViewIds.actionImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // The check runs even though parent is marked non-null, because the annotation is not
        // enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating with a parent attaches the new views to it, and binding then searches the
        // parent's children, so getRoot returns parent rather than a freshly inflated root.
        inflater.inflate(LayoutIds.actionButtons, parent);
        return bind(parent);
    }
}
