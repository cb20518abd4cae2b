/*
 * Binds the promo cell layout to typed fields. Each inflate overload ends in the three-argument
 * one, which inflates the layout and hands the root to bind. bind looks up every required child by
 * id and builds the binding only when all six exist. Callers then read the children through the
 * public final fields and the root through getRoot, with no further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.PaySdkUiKitBadge;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the mts_pay_sdk_uikit_cell_promo layout: its root and the views it names.
 */
public final class MtsPaySdkUikitCellPromoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final LinearLayout paySdkUiKitCellPromoContainerBadges;

    @NonNull
    public final TextView paySdkUiKitCellPromoBadgeDefault;

    @NonNull
    public final PaySdkUiKitBadge paySdkUiKitCellPromoBadgePremium;

    /**
     * Private, so a binding can only come from bind, which has already checked every argument for
     * null.
     */
    private MtsPaySdkUikitCellPromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull LinearLayout paySdkUiKitCellPromoContainerBadges, @NonNull TextView paySdkUiKitCellPromoBadgeDefault, @NonNull PaySdkUiKitBadge paySdkUiKitCellPromoBadgePremium) {
        this.rootView = rootView;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.paySdkUiKitCellPromoContainerBadges = paySdkUiKitCellPromoContainerBadges;
        this.paySdkUiKitCellPromoBadgeDefault = paySdkUiKitCellPromoBadgeDefault;
        this.paySdkUiKitCellPromoBadgePremium = paySdkUiKitCellPromoBadgePremium;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsPaySdkUikitCellPromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsPaySdkUikitCellPromoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attaches exactly when a parent is given; a null parent yields a detached root, as in the
        // one-argument form.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static MtsPaySdkUikitCellPromoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent's layout params still apply while inflate returns
        // the layout's own root rather than the parent; addView below attaches it when asked.
        View root = inflater.inflate(R.layout.mts_pay_sdk_uikit_cell_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsPaySdkUikitCellPromoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break from any check leaves id naming
        // the first absent view. The order is icon, title, subtitle, badge container, default
        // badge, premium badge.
        missingId: {
            id = R.id.paySdkUiKitCellPromoIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitCellPromoTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitCellPromoSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitCellPromoContainerBadges;
            LinearLayout paySdkUiKitCellPromoContainerBadges = ViewBindings.findChildViewById(rootView, id);
            if (paySdkUiKitCellPromoContainerBadges == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitCellPromoBadgeDefault;
            TextView paySdkUiKitCellPromoBadgeDefault = ViewBindings.findChildViewById(rootView, id);
            if (paySdkUiKitCellPromoBadgeDefault == null) {
                break missingId;
            }
            id = R.id.paySdkUiKitCellPromoBadgePremium;
            // The found view is assigned to the declared type, so a view of another class under
            // this id fails here with a ClassCastException.
            PaySdkUiKitBadge paySdkUiKitCellPromoBadgePremium = ViewBindings.findChildViewById(rootView, id);
            if (paySdkUiKitCellPromoBadgePremium == null) {
                break missingId;
            }
            // rootView must be the layout's ConstraintLayout root; any other view class fails this
            // cast.
            return new MtsPaySdkUikitCellPromoBinding((ConstraintLayout) rootView, icon, titleView, subtitleView, paySdkUiKitCellPromoContainerBadges, paySdkUiKitCellPromoBadgeDefault, paySdkUiKitCellPromoBadgePremium);
        }
        // Reached only through a break; getResourceName gives the missing id's full
        // package:type/name form for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
