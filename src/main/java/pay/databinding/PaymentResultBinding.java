/*
 * Holds direct references to the seven child views of an already inflated result screen, so
 * callers can use them without looking each one up again. The static bind method is the only way
 * to get an instance. It resolves every child by id under the given root, in a fixed order, and
 * either returns a fully filled binding or throws at the first id it cannot find. The caller must
 * inflate the layout first and pass its root view.
 */
package pay.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.payment.resources.IntIdsSetFour;

import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;

public final class PaymentResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires; it is the same object that was passed
   * to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ObvoVikSdkUiKitButton primaryButton;

  @NonNull
  public final ObvoVikSdkUiKitButton secondaryButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final PaySdkUIKitViewTitle titleView;

  private PaymentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ObvoVikSdkUiKitButton primaryButton, @NonNull ObvoVikSdkUiKitButton secondaryButton,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull PaySdkUIKitViewTitle titleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentResultBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block, skips the return and reaches the throw.
    // Java allows the label and the local String below to share a name because labels have their
    // own namespace.
    missingId: {
      id = IntIdsSetFour.resultPrimaryButton;
      ObvoVikSdkUiKitButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultSecondaryButton;
      ObvoVikSdkUiKitButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = IntIdsSetFour.resultTitleView;
      PaySdkUIKitViewTitle titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups succeed.
      return new PaymentResultBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          iconImage, titleText, subtitleText, detailText, titleView);
    }
    // For example, if only the icon is absent, both button lookups succeed, id is left at
    // resultIcon, and its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
