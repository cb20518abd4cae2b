/*
 * Binds the image-card layout, whose root is a ConstraintLayout holding a barrier, a linear
 * layout, three shapeable images, two icons and two text views. Unlike the parent-attaching
 * bindings, inflate here creates the layout detached, adds it to the parent only on request, and
 * binds against the inflated root itself. bind requires every child ID and also requires the root
 * to be a ConstraintLayout, since the constructor takes the cast root and getRoot returns it with
 * that type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so getRoot can hand it out without the caller casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The barrier is a required lookup like the others; a layout that lacks its ID fails binding.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ShapeableImageView image1;

    @NonNull
    public final ShapeableImageView image2;

    @NonNull
    public final ShapeableImageView image3;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageCardBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Barrier barrier,
        @NonNull LinearLayout linearLayout,
        @NonNull ShapeableImageView image1,
        @NonNull ShapeableImageView image2,
        @NonNull ShapeableImageView image3,
        @NonNull ImageView icon1,
        @NonNull ImageView icon2,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.linearLayout = linearLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower return type, which Java allows for overriding
     * methods.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup for the error path after the labeled block.
        int id;
        missingId: {
            id = ViewIds.cardBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ViewIds.cardLinearLayout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIds.cardImage1;
            // Each of the three image slots has its own ID and is checked separately; a missing
            // second image is reported even when the first and third exist.
            ShapeableImageView image1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = ViewIds.cardImage2;
            ShapeableImageView image2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = ViewIds.cardImage3;
            ShapeableImageView image3 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image3 == null) {
                break missingId;
            }

            id = ViewIds.cardIcon1;
            ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ViewIds.cardIcon2;
            ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ViewIds.cardTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.cardSubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout, and this happens only after all nine children were found.
            return new ImageCardBinding((ConstraintLayout) rootView, barrier, linearLayout, image1,
                image2, image3, icon1, icon2, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while parent still supplies layout
        // parameters for the root; parent may be null only when attachToParent is false, because
        // addView is called on it otherwise.
        View root = inflater.inflate(LayoutIds.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the inflated root, so getRoot returns the card itself whether or not it
        // was added to parent.
        return bind(root);
    }
}
