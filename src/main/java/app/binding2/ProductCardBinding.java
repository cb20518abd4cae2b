/*
 * Collects the sixteen child views of the product card layout into final fields, so callers read
 * them without lookups. These are barriers, a linear layout, a card, shaped images, icons, a
 * progress bar and several text views. inflate merges the layout's views into the caller's parent
 * and binds that parent, so the parent becomes the holder's root. bind resolves every view by id
 * in a fixed order. It stops at the first one that is absent and throws a NullPointerException
 * naming it, so the holder is built only when all sixteen were found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding implements ViewBinding {

    /**
     * Holds the parent given to inflate or the view given to bind; it is not one of the sixteen
     * looked-up views.
     */
    @NonNull
    private final View rootView;

    /**
     * Barriers are ConstraintLayout helpers found through the same id search as ordinary views, so
     * a missing one fails binding like any other.
     */
    @NonNull
    public final Barrier startBarrier;
    @NonNull
    public final Barrier endBarrier;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final CardView cardView;
    /**
     * The layout must use ShapeableImageView at these ids; a plain ImageView there throws
     * ClassCastException in bind.
     */
    @NonNull
    public final ShapeableImageView primaryImage;
    @NonNull
    public final ShapeableImageView secondaryImage;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView amountView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final ImageView actionIcon;

    private ProductCardBinding(@NonNull View rootView, @NonNull Barrier startBarrier, @NonNull Barrier endBarrier, @NonNull LinearLayout contentLayout, @NonNull CardView cardView, @NonNull ShapeableImageView primaryImage, @NonNull ShapeableImageView secondaryImage, @NonNull ImageView startIcon, @NonNull ImageView endIcon, @NonNull ProgressBar progressBar, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView amountView, @NonNull TextView dateView, @NonNull TextView statusView, @NonNull TextView footerView, @NonNull ImageView actionIcon) {
        this.rootView = rootView;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.footerView = footerView;
        this.actionIcon = actionIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Adds the layout to parent at once through the attaching form of LayoutInflater.inflate and
     * then binds parent. The caller gets no separate root view to place elsewhere.
     */
    @NonNull
    public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is refused here with the message "parent", since the @NonNull annotation
        // alone does not stop one at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.productCard, parent);
        return bind(parent);
    }

    @NonNull
    public static ProductCardBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so whichever check breaks, the message below
        // names that exact view.
        int id;
        // Every failed check breaks out of this block to one shared error path; only the return at
        // its end leaves it otherwise.
        missingId: {
            id = ViewIds.productCardStartBarrier;
            // findChildViewById searches only beneath rootView, never rootView itself, and returns
            // null if rootView is not a ViewGroup.
            Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (startBarrier == null) {
                break missingId;
            }
            id = ViewIds.productCardEndBarrier;
            Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }
            id = ViewIds.productCardContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.productCardCardView;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = ViewIds.productCardPrimaryImage;
            ShapeableImageView primaryImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }
            id = ViewIds.productCardSecondaryImage;
            ShapeableImageView secondaryImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }
            id = ViewIds.productCardStartIcon;
            ImageView startIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }
            id = ViewIds.productCardEndIcon;
            ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }
            id = ViewIds.productCardProgressBar;
            // Lookups run in this order, so if several views are absent, the error names the
            // earliest. For example, a layout lacking both the progress bar and the footer reports
            // the progress bar id.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.productCardTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.productCardSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = ViewIds.productCardAmount;
            TextView amountView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (amountView == null) {
                break missingId;
            }
            id = ViewIds.productCardDate;
            TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }
            id = ViewIds.productCardStatus;
            TextView statusView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }
            id = ViewIds.productCardFooter;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            id = ViewIds.productCardActionIcon;
            ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }
            // Reached only after all sixteen lookups returned views, so the holder is either
            // complete or never built.
            return new ProductCardBinding(rootView, startBarrier, endBarrier, contentLayout, cardView, primaryImage, secondaryImage, startIcon, endIcon, progressBar, titleView, subtitleView, amountView, dateView, statusView, footerView, actionIcon);
        }
        // getResourceName maps the int id back to its resource name, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
