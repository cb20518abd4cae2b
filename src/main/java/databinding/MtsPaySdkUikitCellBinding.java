/*
 * Gives typed access to one inflated pay SDK list cell: an image container, five image views, six
 * text views and a progress bar under a ConstraintLayout root. Callers either inflate a new tree
 * or bind an existing one; every path ends in bind, which looks up the thirteen children in a
 * fixed order and builds the binding only if all are found. Callers then fill in or hide the views
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;

/**
 * View binding for the mts_pay_sdk_uikit_cell layout: its root and the views it names.
 */
public final class MtsPaySdkUikitCellBinding implements ViewBinding {
    /**
     * The root as bound, returned by getRoot; unlike the button bindings, no public root field
     * exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout obvoVikSdkUiKitCellImageContainer;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final ImageView obvoVikSdkUiKitCellImageViewCardImage;

    @NonNull
    public final ImageView obvoVikSdkUiKitCellImageViewBottomRightBadgeImage;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView obvoVikSdkUiKitCellTextViewMasterAccount;

    @NonNull
    public final TextView obvoVikSdkUiKitCellTextViewRightBottomText;

    @NonNull
    public final ImageView obvoVikSdkUiKitCellImageViewRightIcon;

    @NonNull
    public final ProgressBar obvoVikSdkUiKitCellProgressBar;

    /**
     * Takes the root and the thirteen children in bind's lookup order; there is no check here,
     * because bind has already made sure each one is non-null.
     */
    private MtsPaySdkUikitCellBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout obvoVikSdkUiKitCellImageContainer, @NonNull ImageView actionIcon, @NonNull ImageView startIcon, @NonNull ImageView obvoVikSdkUiKitCellImageViewCardImage, @NonNull ImageView obvoVikSdkUiKitCellImageViewBottomRightBadgeImage, @NonNull TextView titleView, @NonNull TextView statusView, @NonNull TextView footerView, @NonNull TextView dateView, @NonNull TextView obvoVikSdkUiKitCellTextViewMasterAccount, @NonNull TextView obvoVikSdkUiKitCellTextViewRightBottomText, @NonNull ImageView obvoVikSdkUiKitCellImageViewRightIcon, @NonNull ProgressBar obvoVikSdkUiKitCellProgressBar) {
        this.rootView = rootView;
        this.obvoVikSdkUiKitCellImageContainer = obvoVikSdkUiKitCellImageContainer;
        this.actionIcon = actionIcon;
        this.startIcon = startIcon;
        this.obvoVikSdkUiKitCellImageViewCardImage = obvoVikSdkUiKitCellImageViewCardImage;
        this.obvoVikSdkUiKitCellImageViewBottomRightBadgeImage = obvoVikSdkUiKitCellImageViewBottomRightBadgeImage;
        this.titleView = titleView;
        this.statusView = statusView;
        this.footerView = footerView;
        this.dateView = dateView;
        this.obvoVikSdkUiKitCellTextViewMasterAccount = obvoVikSdkUiKitCellTextViewMasterAccount;
        this.obvoVikSdkUiKitCellTextViewRightBottomText = obvoVikSdkUiKitCellTextViewRightBottomText;
        this.obvoVikSdkUiKitCellImageViewRightIcon = obvoVikSdkUiKitCellImageViewRightIcon;
        this.obvoVikSdkUiKitCellProgressBar = obvoVikSdkUiKitCellProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsPaySdkUikitCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsPaySdkUikitCellBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attaches exactly when a parent is passed.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static MtsPaySdkUikitCellBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the cell root itself; attachment, when asked
        // for, happens by addView, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.mts_pay_sdk_uikit_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsPaySdkUikitCellBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each of the thirteen lookups breaks out on null with id set to that
        // child's id, so the code after the block reports only the first missing view in this
        // order; a later missing view is not reported until the earlier ones exist.
        missingId: {
            id = R.id.obvoVikSdkUiKitCellImageContainer;
            FrameLayout obvoVikSdkUiKitCellImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellImageContainer == null) {
                break missingId;
            }
            // From here some locals and fields are shorter than their resource ids: actionIcon and
            // startIcon, and below titleView, statusView, footerView and dateView.
            id = R.id.obvoVikSdkUiKitCellImageViewActionIcon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellImageViewStartIcon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }
            // The card image and badge keep field names equal to their resource ids.
            id = R.id.obvoVikSdkUiKitCellImageViewCardImage;
            ImageView obvoVikSdkUiKitCellImageViewCardImage = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellImageViewCardImage == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellImageViewBottomRightBadgeImage;
            ImageView obvoVikSdkUiKitCellImageViewBottomRightBadgeImage = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellImageViewBottomRightBadgeImage == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewStatus;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewFooter;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewDate;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewMasterAccount;
            TextView obvoVikSdkUiKitCellTextViewMasterAccount = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellTextViewMasterAccount == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellTextViewRightBottomText;
            TextView obvoVikSdkUiKitCellTextViewRightBottomText = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellTextViewRightBottomText == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitCellImageViewRightIcon;
            ImageView obvoVikSdkUiKitCellImageViewRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellImageViewRightIcon == null) {
                break missingId;
            }
            // The progress bar is the last lookup, so it is reported missing only when all twelve
            // earlier children exist.
            id = R.id.obvoVikSdkUiKitCellProgressBar;
            ProgressBar obvoVikSdkUiKitCellProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitCellProgressBar == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout; the arguments must
            // follow the constructor's order, since swapping two views of the same type here would
            // still compile.
            return new MtsPaySdkUikitCellBinding((ConstraintLayout) rootView, obvoVikSdkUiKitCellImageContainer, actionIcon, startIcon, obvoVikSdkUiKitCellImageViewCardImage, obvoVikSdkUiKitCellImageViewBottomRightBadgeImage, titleView, statusView, footerView, dateView, obvoVikSdkUiKitCellTextViewMasterAccount, obvoVikSdkUiKitCellTextViewRightBottomText, obvoVikSdkUiKitCellImageViewRightIcon, obvoVikSdkUiKitCellProgressBar);
        }
        // Turns the int id into its package-qualified resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers that catch view lookup failures must catch
        // that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
