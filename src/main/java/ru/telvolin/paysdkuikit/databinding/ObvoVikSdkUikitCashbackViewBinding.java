/*
 * Binds the cashback view layout, rooted in a ConstraintLayout, to typed references for three text
 * views, a description icon and two ObvoVikSdkUiKitCashbackButton children. inflate builds the
 * view tree, optionally attaches it, and passes the root to bind. bind looks up the six views in a
 * fixed order and either returns a holder with all of them or throws. The fields are final and set
 * once, so callers read them directly after creation.
 */
package ru.telvolin.paysdkuikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;
import ru.telvolin.paysdkuikit.cashback.ObvoVikSdkUiKitCashbackButton;

/**
 * View binding for the obvo_vik_sdk_uikit_cashback_view layout: its root and the views it names.
 */
public final class ObvoVikSdkUikitCashbackViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; every other field is a view found beneath this root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView obvoVikSdkUiKitCashbackBadgeBalance;

    @NonNull
    public final ImageView obvoVikSdkUiKitCashbackImageViewDescriptionIcon;

    /**
     * Both button fields share one type and differ only in the id they are looked up with, so
     * swapping the ids in bind would swap which view each field points to.
     */
    @NonNull
    public final ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonCharging;

    @NonNull
    public final ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonWithdrawal;

    private ObvoVikSdkUikitCashbackViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView valueText, @NonNull TextView footerText, @NonNull TextView obvoVikSdkUiKitCashbackBadgeBalance, @NonNull ImageView obvoVikSdkUiKitCashbackImageViewDescriptionIcon, @NonNull ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonCharging, @NonNull ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonWithdrawal) {
        this.rootView = rootView;
        this.valueText = valueText;
        this.footerText = footerText;
        this.obvoVikSdkUiKitCashbackBadgeBalance = obvoVikSdkUiKitCashbackBadgeBalance;
        this.obvoVikSdkUiKitCashbackImageViewDescriptionIcon = obvoVikSdkUiKitCashbackImageViewDescriptionIcon;
        this.obvoVikSdkUiKitCashbackButtonCharging = obvoVikSdkUiKitCashbackButtonCharging;
        this.obvoVikSdkUiKitCashbackButtonWithdrawal = obvoVikSdkUiKitCashbackButtonWithdrawal;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's own
        // layout attributes go unused until the root is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attaches exactly when a parent is given, so a non-null parent always ends up holding the
        // root.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.obvo_vik_sdk_uikit_cashback_view, parent, false);
        // If the inflater did the attaching, it would return the parent instead of the layout's
        // root. Attaching here means bind still receives the root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObvoVikSdkUikitCashbackViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: value, footer, badge, icon, charging, withdrawal. The first
        // missing view stops the search, and its id reaches the exception below.
        missingId: {
            id = R.id.obvoVikSdkUiKitCashbackTextViewValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackTextViewFooter;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackBadgeBalance;
            TextView obvoVikSdkUiKitCashbackBadgeBalance = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCashbackBadgeBalance == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackImageViewDescriptionIcon;
            ImageView obvoVikSdkUiKitCashbackImageViewDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCashbackImageViewDescriptionIcon == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackButtonCharging;
            ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonCharging = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCashbackButtonCharging == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCashbackButtonWithdrawal;
            ObvoVikSdkUiKitCashbackButton obvoVikSdkUiKitCashbackButtonWithdrawal = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCashbackButtonWithdrawal == null) {
                break missingId;
            }
            // The cast throws if the layout's root is not a ConstraintLayout.
            return new ObvoVikSdkUikitCashbackViewBinding((ConstraintLayout) rootView, valueText, footerText, obvoVikSdkUiKitCashbackBadgeBalance, obvoVikSdkUiKitCashbackImageViewDescriptionIcon, obvoVikSdkUiKitCashbackButtonCharging, obvoVikSdkUiKitCashbackButtonWithdrawal);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws on its own if the id has no name in these resources.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
