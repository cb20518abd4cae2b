/*
 * Collects the nine views of the cashback layout, namely five text views, two cashback buttons, a
 * linear container and an image, into final fields. bind resolves them one at a time in
 * declaration order and aborts at the first absent ID by throwing a NullPointerException that
 * names that resource, so no partly filled binding is ever returned. inflate attaches the layout
 * to a given parent first and then binds against that parent, so the parent becomes the binding's
 * root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.paysdkuikit.cashback.ObvoVikSdkUiKitCashbackButton;

public final class CashbackBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ObvoVikSdkUiKitCashbackButton cashbackButton;

    /**
     * A second view of the same button type under a different ID; the two are resolved separately
     * and both are required.
     */
    @NonNull
    public final ObvoVikSdkUiKitCashbackButton secondCashbackButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView footerText;

    private CashbackBinding(
        @NonNull View rootView,
        @NonNull TextView captionText,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText,
        @NonNull ObvoVikSdkUiKitCashbackButton cashbackButton,
        @NonNull ObvoVikSdkUiKitCashbackButton secondCashbackButton,
        @NonNull LinearLayout container,
        @NonNull ImageView image,
        @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.captionText = captionText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.cashbackButton = cashbackButton;
        this.secondCashbackButton = secondCashbackButton;
        this.container = container;
        this.image = image;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CashbackBinding bind(@NonNull View rootView) {
        // Tracks the ID of the lookup in progress so the throw after the block can name it.
        int id;
        missingId: {
            id = ViewIds.cashbackCaption;
            // Each lookup searches the children of rootView by ID; if rootView is not a view
            // group, every lookup returns null and the first one, the caption, is reported
            // missing.
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.cashbackTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cashbackSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.cashbackValue;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.cashbackButton;
            // A view found under this ID but not of the cashback button type makes the cast throw
            // ClassCastException instead of the missing-view error.
            ObvoVikSdkUiKitCashbackButton cashbackButton = (ObvoVikSdkUiKitCashbackButton) ViewBindings.findChildViewById(rootView, id);
            if (cashbackButton == null) {
                break missingId;
            }

            id = ViewIds.secondCashbackButton;
            ObvoVikSdkUiKitCashbackButton secondCashbackButton = (ObvoVikSdkUiKitCashbackButton) ViewBindings.findChildViewById(rootView, id);
            if (secondCashbackButton == null) {
                break missingId;
            }

            id = ViewIds.cashbackContainer;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.cashbackImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.cashbackFooter;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new CashbackBinding(rootView, captionText, titleText, subtitleText, valueText,
                cashbackButton, secondCashbackButton, container, image, footerText);
        }
        // Only reached through a break; for example, if every view but the footer exists, id still
        // equals ViewIds.cashbackFooter and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CashbackBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Explicit check because the non-null annotation alone does not stop a null argument at
        // run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached to parent here, and the lookups that follow run over parent's
        // children, which include the newly added views.
        inflater.inflate(LayoutIds.cashback, parent);
        return bind(parent);
    }
}
