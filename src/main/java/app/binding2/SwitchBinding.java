/*
 * Binds the switch-row layout's image, toggle and two text views into final fields. inflate
 * attaches the layout to a parent and binds against it; bind fetches each view by ID in field
 * order, casting to the expected type, and throws a NullPointerException naming the first ID that
 * is not found.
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

import ru.telvolin.paysdkuikit.granat.ObvoVikSdkUiKitSwitch;

public final class SwitchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    /**
     * The toggle is a custom switch view; a view with this ID of any other type makes bind fail
     * with ClassCastException.
     */
    @NonNull
    public final ObvoVikSdkUiKitSwitch toggle;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private SwitchBinding(
        @NonNull View rootView,
        @NonNull ImageView image,
        @NonNull ObvoVikSdkUiKitSwitch toggle,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.image = image;
        this.toggle = toggle;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Uses the image ID also used by ImageTextBinding; the cast here only requires an
            // ImageView.
            id = ViewIds.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.switchToggle;
            ObvoVikSdkUiKitSwitch toggle = (ObvoVikSdkUiKitSwitch) ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ViewIds.switchTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle also comes from a shared ID, while the title has a switch-specific one.
            id = ViewIds.subtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new SwitchBinding(rootView, image, toggle, titleText, subtitleText);
        }
        // Only reached through a break; for example, with the image present and the toggle absent,
        // id is ViewIds.switchToggle when this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The row is attached to parent before binding, so parent is the root passed to bind.
        inflater.inflate(LayoutIds.switchRow, parent);
        return bind(parent);
    }
}
