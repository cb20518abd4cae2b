/*
 * Wraps the six views of the cell layout, namely a title, an action button, the cell view, a frame
 * container, a details layout and a footer, in a binding whose fields are fixed at creation.
 * inflate attaches the layout to a parent and binds against that parent; bind walks the IDs in
 * field order and throws on the first one not found, naming its resource. Callers therefore get
 * either every view or an exception.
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

import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

public final class CellBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ObvoVikSdkUiKitButton actionButton;

    @NonNull
    public final PaySdkUiKitCell cell;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout details;

    @NonNull
    public final TextView footerText;

    private CellBinding(
        @NonNull View rootView,
        @NonNull TextView titleText,
        @NonNull ObvoVikSdkUiKitButton actionButton,
        @NonNull PaySdkUiKitCell cell,
        @NonNull FrameLayout container,
        @NonNull LinearLayout details,
        @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.cell = cell;
        this.container = container;
        this.details = details;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CellBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so on failure it holds exactly the ID that came back
        // null.
        int id;
        missingId: {
            id = ViewIds.cellTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cellActionButton;
            ObvoVikSdkUiKitButton actionButton = (ObvoVikSdkUiKitButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.cell;
            // Lookups go through rootView's children in order, each searching its own subtree; if
            // parent holds another child with this same ID ahead of the inflated one, that earlier
            // view is the one bound.
            PaySdkUiKitCell cell = (PaySdkUiKitCell) ViewBindings.findChildViewById(rootView, id);
            if (cell == null) {
                break missingId;
            }

            id = ViewIds.cellContainer;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.cellDetails;
            LinearLayout details = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = ViewIds.cellFooter;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new CellBinding(rootView, titleText, actionButton, cell, container, details,
                footerText);
        }
        // For instance, if the title and action button are found but the cell is not, the third
        // break fires and the message names the resource behind ViewIds.cell.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CellBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflation adds the views to parent, which is why parent, and not an inflated view, is
        // passed to bind and becomes getRoot's result.
        inflater.inflate(LayoutIds.cell, parent);
        return bind(parent);
    }
}
