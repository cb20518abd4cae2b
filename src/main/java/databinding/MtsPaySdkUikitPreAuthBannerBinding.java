/*
 * Binds the pre-auth banner layout to typed fields: the level text, the icon container, the info
 * text and the start button. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves the four views by id and throws on the first one missing. A binding exists only
 * when all four were found, so its fields are never null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

/**
 * View binding for the mts_pay_sdk_uikit_pre_auth_banner layout: its root and the views it names.
 */
public final class MtsPaySdkUikitPreAuthBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView levelTextView;

    @NonNull
    public final LinearLayout iconContainer;

    @NonNull
    public final TextView obvoVikSdkUiKitBnplTextInfo;

    @NonNull
    public final ObvoVikSdkUiKitButton obvoVikSdkUiKitButtonStartAuth;

    /**
     * Only bind calls this, after each view has been found.
     */
    private MtsPaySdkUikitPreAuthBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView levelTextView, @NonNull LinearLayout iconContainer, @NonNull TextView obvoVikSdkUiKitBnplTextInfo, @NonNull ObvoVikSdkUiKitButton obvoVikSdkUiKitButtonStartAuth) {
        this.rootView = rootView;
        this.levelTextView = levelTextView;
        this.iconContainer = iconContainer;
        this.obvoVikSdkUiKitBnplTextInfo = obvoVikSdkUiKitBnplTextInfo;
        this.obvoVikSdkUiKitButtonStartAuth = obvoVikSdkUiKitButtonStartAuth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsPaySdkUikitPreAuthBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsPaySdkUikitPreAuthBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // parent != null decides attaching, so passing a parent both supplies layout params and
        // adds the root to it.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static MtsPaySdkUikitPreAuthBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the banner root itself; attaching is
        // left to addView when attachToParent is true.
        View root = inflater.inflate(R.layout.mts_pay_sdk_uikit_pre_auth_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsPaySdkUikitPreAuthBannerBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the block at the first lookup that returns null, and id still holds that
        // view's id for the error below. The order is level text, icon container, info text, start
        // button.
        missingId: {
            id = R.id.obvoVikSdkUiKitPreAuthTextViewLevel;
            TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
            if (levelTextView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPreAuthIconContainer;
            LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplTextInfo;
            TextView obvoVikSdkUiKitBnplTextInfo = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplTextInfo == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitButtonStartAuth;
            // The button must be the kit's ObvoVikSdkUiKitButton; a view of another class under
            // this id fails at this assignment.
            ObvoVikSdkUiKitButton obvoVikSdkUiKitButtonStartAuth = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitButtonStartAuth == null) {
                break missingId;
            }
            // The root itself is cast, so the layout's root must be a ConstraintLayout.
            return new MtsPaySdkUikitPreAuthBannerBinding((ConstraintLayout) rootView, levelTextView, iconContainer, obvoVikSdkUiKitBnplTextInfo, obvoVikSdkUiKitButtonStartAuth);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException whose message carries the full
        // resource name of the first absent id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
