/*
 * Gives typed access to an inflated pay SDK auth banner, whose only named child is an action
 * button of the SDK's own button class under a ConstraintLayout root. inflate builds the tree
 * unattached, attaches it on request and passes it to bind, which resolves that one child before
 * constructing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

/**
 * View binding for the mts_pay_sdk_uikit_auth_banner layout: its root and the views it names.
 */
public final class MtsPaySdkUikitAuthBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ObvoVikSdkUiKitButton obvoVikSdkUiKitAuthButtonAction;

    private MtsPaySdkUikitAuthBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ObvoVikSdkUiKitButton obvoVikSdkUiKitAuthButtonAction) {
        this.rootView = rootView;
        this.obvoVikSdkUiKitAuthButtonAction = obvoVikSdkUiKitAuthButtonAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsPaySdkUikitAuthBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the tree comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsPaySdkUikitAuthBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static MtsPaySdkUikitAuthBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the banner root; attaching with a true
        // attachToParent goes through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.mts_pay_sdk_uikit_auth_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsPaySdkUikitAuthBannerBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the labelled block has a single exit, and id is already set to the
        // button id when it breaks.
        missingId: {
            id = R.id.obvoVikSdkUiKitAuthButtonAction;
            ObvoVikSdkUiKitButton obvoVikSdkUiKitAuthButtonAction = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitAuthButtonAction == null) {
                break missingId;
            }
            return new MtsPaySdkUikitAuthBannerBinding((ConstraintLayout) rootView, obvoVikSdkUiKitAuthButtonAction);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Reports the missing child by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
