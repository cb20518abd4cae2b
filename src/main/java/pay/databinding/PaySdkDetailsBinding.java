/*
 * Binds a details screen rooted in a ConstraintLayout with eight children: three text views, a
 * frame container, a button, an image, a scroll view and a title. bind looks each id up below the
 * root in turn. The first miss aborts with a NullPointerException naming that id; otherwise the
 * holder is built with every field non-null.
 */
package pay.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaySdkDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ObvoVikSdkUiKitButton button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView caption;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    /**
     * Three parameters, text, label and caption, are all TextViews, so their order here and in the
     * call from bind must line up by hand; a swap would compile and bind the wrong views.
     */
    private PaySdkDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView text,
                         @NonNull FrameLayout container, @NonNull ObvoVikSdkUiKitButton button,
                         @NonNull ImageView image, @NonNull NestedScrollView scrollView,
                         @NonNull TextView label, @NonNull TextView caption,
                         @NonNull PaySdkUIKitViewTitle title) {
        this.rootView = rootView;
        this.text = text;
        this.container = container;
        this.button = button;
        this.image = image;
        this.scrollView = scrollView;
        this.label = label;
        this.caption = caption;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySdkDetailsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            // Order of lookups decides which id is reported: if detailsImage and detailsCaption
            // are both absent, the search stops at detailsImage and never reaches the caption.
            id = IntIdsSetFour.detailsText;
            @Nullable
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsContainer;
            @Nullable
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsButton;
            @Nullable
            ObvoVikSdkUiKitButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsImage;
            @Nullable
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsScrollView;
            @Nullable
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsLabel;
            @Nullable
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsCaption;
            @Nullable
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = IntIdsSetFour.detailsTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only when all eight lookups succeeded; the cast requires the root itself to be
            // a ConstraintLayout, otherwise ClassCastException is thrown.
            return new PaySdkDetailsBinding((ConstraintLayout) rootView, text, container, button,
                    image, scrollView, label, caption, title);
        }
        // getResourceName gives the full resource name of the failing id, which becomes part of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
