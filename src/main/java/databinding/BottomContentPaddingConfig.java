/*
 * Gives callers typed access to one inflated toast tree from the pay SDK. inflate builds the tree
 * unattached, adds it to the parent on request, and hands it to bind, which resolves both children
 * by id before the constructor runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the pay_sdk_ui_kit_toast layout (the pay SDK's toast, under the name
 * pay.dialog.CustomToast imports it): its root, icon and message.
 */
public final class BottomContentPaddingConfig implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView paySdkUiKitToastImageView;

    @NonNull
    public final TextView paySdkUiKitToastTextViewMessage;

    private BottomContentPaddingConfig(@NonNull LinearLayout rootView, @NonNull ImageView paySdkUiKitToastImageView, @NonNull TextView paySdkUiKitToastTextViewMessage) {
        this.rootView = rootView;
        this.paySdkUiKitToastImageView = paySdkUiKitToastImageView;
        this.paySdkUiKitToastTextViewMessage = paySdkUiKitToastTextViewMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomContentPaddingConfig inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's XML layout params are not applied and the tree
        // comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomContentPaddingConfig inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand, so inflate returns the
        // layout root itself rather than the parent; a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pay_sdk_ui_kit_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomContentPaddingConfig bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out with id still set to the view that was not
        // found, and the code after the block reports that id.
        missingId: {
            id = R.id.paySdkUiKitToastImageView;
            ImageView paySdkUiKitToastImageView = ViewBindings.findChildViewById(rootView, id);
            if (paySdkUiKitToastImageView == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitToastTextViewMessage;
            TextView paySdkUiKitToastTextViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (paySdkUiKitToastTextViewMessage == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout.
            return new BottomContentPaddingConfig((LinearLayout) rootView, paySdkUiKitToastImageView, paySdkUiKitToastTextViewMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
