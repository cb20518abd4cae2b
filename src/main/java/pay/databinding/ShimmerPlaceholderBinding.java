/*
 * Binds a placeholder layout made of two buttons, text views, images, a shimmer container and
 * plain placeholder views, with one static entry point for existing views and one that inflates as
 * well. inflate adds the layout under a caller-supplied parent and then binds that parent. bind
 * does the lookups by itself, checking seventeen ids in fixed order and throwing on the first
 * missing one. Because of the inflate path, the root here is typed View and is never cast, unlike
 * bindings whose root must be a ConstraintLayout.
 */
package pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.payment.resources.IntIdsSetFive;
import app.payment.resources.IntIdsSetFour;

import com.google.android.material.imageview.ShapeableImageView;

import io.supercharge.shimmerlayout.ShimmerLayout;

import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout, so getRoot
   * returns a container the binding does not own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ObvoVikSdkUiKitButton primaryButton;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ObvoVikSdkUiKitButton secondaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ShapeableImageView logoImage;

  @NonNull
  public final ShapeableImageView iconImage;

  /**
   * The logo, name, hint and description each have a paired placeholder View, found by its own id;
   * both views of a pair must be present for bind to succeed.
   */
  @NonNull
  public final View logoPlaceholder;

  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View namePlaceholder;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View hintPlaceholder;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View descriptionPlaceholder;

  /**
   * Private, so instances only come from bind, either called directly or through inflate.
   */
  private ShimmerPlaceholderBinding(@NonNull View rootView,
      @NonNull ObvoVikSdkUiKitButton primaryButton, @NonNull View separatorView,
      @NonNull ObvoVikSdkUiKitButton secondaryButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull ConstraintLayout footerLayout, @NonNull ShapeableImageView logoImage,
      @NonNull ShapeableImageView iconImage, @NonNull View logoPlaceholder,
      @NonNull ShimmerLayout shimmerLayout, @NonNull TextView nameText,
      @NonNull View namePlaceholder, @NonNull TextView hintText, @NonNull View hintPlaceholder,
      @NonNull TextView descriptionText, @NonNull View descriptionPlaceholder) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.separatorView = separatorView;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.logoPlaceholder = logoPlaceholder;
    this.shimmerLayout = shimmerLayout;
    this.nameText = nameText;
    this.namePlaceholder = namePlaceholder;
    this.hintText = hintText;
    this.hintPlaceholder = hintPlaceholder;
    this.descriptionText = descriptionText;
    this.descriptionPlaceholder = descriptionPlaceholder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated straight into the parent, which then serves as the root.
  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this explicit check makes a null
    // parent fail at once with the message "parent" instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so the
    // result is not needed here. Calling this twice on the same parent adds a second copy of the
    // views.
    inflater.inflate(IntIdsSetFive.shimmerPlaceholder, parent);
    // Binding the parent works because the search runs through the parent's whole subtree, which
    // now holds the freshly added views.
    return bind(parent);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    // Holds the current id so the error path can report which lookup failed.
    int id;
    missingId: {
      id = IntIdsSetFour.shimmerPrimaryButton;
      ObvoVikSdkUiKitButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerSecondaryButton;
      ObvoVikSdkUiKitButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerFooterLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerLogoImage;
      ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerIconImage;
      ShapeableImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerLogoPlaceholder;
      View logoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (logoPlaceholder == null) {
        break missingId;
      }

      // The shimmer container is a required field like any other; no animation is started here, so
      // its state stays with whatever code uses this binding.
      id = IntIdsSetFour.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerNamePlaceholder;
      View namePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (namePlaceholder == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerHintPlaceholder;
      View hintPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (hintPlaceholder == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = IntIdsSetFour.shimmerDescriptionPlaceholder;
      View descriptionPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlaceholder == null) {
        break missingId;
      }

      // rootView goes in unchanged because this binding puts no type requirement on its root, so a
      // FrameLayout parent or any other container works.
      return new ShimmerPlaceholderBinding(rootView, primaryButton, separatorView,
          secondaryButton, contentLayout, labelText, valueText, footerLayout, logoImage, iconImage,
          logoPlaceholder, shimmerLayout, nameText, namePlaceholder, hintText, hintPlaceholder,
          descriptionText, descriptionPlaceholder);
    }
    // For example, if every view except the hint placeholder is present, fourteen lookups pass, id
    // stays at shimmerHintPlaceholder, and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
