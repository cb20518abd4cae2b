/*
 * Holds typed references to the nine views of the badge card layout, so callers can reach them
 * without their own lookups. inflate adds the layout's views straight into a caller-supplied
 * parent and then hands that parent to bind, so the parent itself becomes the root. bind looks up
 * each view by id in a fixed order. It builds the holder only when every view is found; otherwise
 * it throws a NullPointerException naming the first absent id. All fields are final and set once
 * in the private constructor, so a holder refers to one view tree for its whole life.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.telvolin.paysdkuikit.PaySdkUiKitBadge;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BadgeCardBinding implements ViewBinding {

    /**
     * Either the parent given to inflate or whatever view was passed to bind; it is not a view
     * created by this class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView badgeCard;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final PaySdkUiKitBadge primaryBadge;
    @NonNull
    public final PaySdkUiKitBadge secondaryBadge;
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;

    private BadgeCardBinding(@NonNull View rootView, @NonNull CardView badgeCard, @NonNull ImageView icon, @NonNull PaySdkUiKitBadge primaryBadge, @NonNull PaySdkUiKitBadge secondaryBadge, @NonNull Barrier barrier, @NonNull LinearLayout contentLayout, @NonNull ImageView image, @NonNull TextView titleView, @NonNull TextView subtitleView) {
        this.rootView = rootView;
        this.badgeCard = badgeCard;
        this.icon = icon;
        this.primaryBadge = primaryBadge;
        this.secondaryBadge = secondaryBadge;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.image = image;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater.inflate with a non-null root attaches the inflated views to
     * parent, so no separate addView is needed. Calling this twice on the same parent adds a
     * second set of views.
     */
    @NonNull
    public static BadgeCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with the message "parent" instead of reaching the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.badgeCard, parent);
        // The parent, not the inflated layout, is bound, so getRoot later returns the parent.
        return bind(parent);
    }

    @NonNull
    public static BadgeCardBinding bind(@NonNull View rootView) {
        // Holds the id currently being sought. It is set before each lookup so that, on any break,
        // it still names the view that was not found.
        int id;
        // Each failed lookup jumps out of this labeled block to the single error path below; the
        // block is otherwise left only through its final return.
        missingId: {
            id = ViewIds.badgeCardCard;
            // findChildViewById searches the views beneath rootView, not rootView itself. If a
            // view with this id has a different type, the cast throws ClassCastException rather
            // than the missing-view error.
            CardView badgeCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (badgeCard == null) {
                break missingId;
            }
            id = ViewIds.badgeCardIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ViewIds.badgeCardPrimaryBadge;
            PaySdkUiKitBadge primaryBadge = (PaySdkUiKitBadge) ViewBindings.findChildViewById(rootView, id);
            if (primaryBadge == null) {
                break missingId;
            }
            id = ViewIds.badgeCardSecondaryBadge;
            PaySdkUiKitBadge secondaryBadge = (PaySdkUiKitBadge) ViewBindings.findChildViewById(rootView, id);
            if (secondaryBadge == null) {
                break missingId;
            }
            id = ViewIds.badgeCardBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }
            id = ViewIds.badgeCardContentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds.badgeCardImage;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ViewIds.badgeCardTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.badgeCardSubtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            // Reached only when all nine lookups succeeded, so every constructor argument is
            // non-null.
            return new BadgeCardBinding(rootView, badgeCard, icon, primaryBadge, secondaryBadge, barrier, contentLayout, image, titleView, subtitleView);
        }
        // Example: if the card and icon are found but the primary badge is not, id still holds
        // ViewIds.badgeCardPrimaryBadge, and its resource name goes into the message. The local
        // name missingId does not clash with the label, because Java keeps labels apart from
        // variables.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
