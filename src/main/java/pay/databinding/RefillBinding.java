/*
 * Looks up the title by id under the given root with ViewBindings.findChildViewById. When found,
 * the title is wrapped together with the root cast to LinearLayout. A labelled block routes a
 * failed lookup into one error path that reports the missing id by name.
 */
package pay.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the title of the refill screen (layout refill), the one view RefillFragment uses. bind
 * returns a fully filled object or throws.
 */
public final class RefillBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    private RefillBinding(@NonNull LinearLayout rootView, @NonNull PaySdkUIKitViewTitle title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefillBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the shared error code below,
        // with id already set.
        missingId: {
            id = IntIdsSetFour.refillTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new RefillBinding((LinearLayout) rootView, title);
        }
        // getResourceName turns the int id into its resource name for the message, and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
