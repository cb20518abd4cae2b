/*
 * Binds the button and the title text of the button-with-text layout into a fixed pair of fields.
 * inflate adds the layout to a parent and binds against that parent; bind alone works on any view
 * whose children include both IDs, and fails with the resource name of the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ObvoVikSdkUiKitButton button;

    @NonNull
    public final TextView title;

    private ButtonTextBinding(
        @NonNull View rootView,
        @NonNull ObvoVikSdkUiKitButton button,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.buttonTextButton;
            // Lookup order decides the error: when both views are absent, only the button's ID is
            // reported.
            ObvoVikSdkUiKitButton button = (ObvoVikSdkUiKitButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.buttonTextTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ButtonTextBinding(rootView, button, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // After this call the button and title live in parent, so bind must search parent rather
        // than a returned view.
        inflater.inflate(LayoutIds.buttonText, parent);
        return bind(parent);
    }
}
