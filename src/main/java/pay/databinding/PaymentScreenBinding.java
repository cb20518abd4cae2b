/*
 * Binds the main payment screen: thirty child views, from banners and dividers to the amount
 * input, progress bar and scroll container, are looked up once under an already inflated root and
 * kept as public final fields. Construction goes only through the static bind method. It checks
 * the ids in declaration order and stops at the first one the root's subtree does not contain, so
 * a valid binding always has all thirty views present. The binding keeps no state besides these
 * references. Views that are shown or hidden at runtime still have to exist in the layout, or bind
 * fails.
 */
package pay.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.payment.resources.IntIdsSetFour;

import ru.telvolin.paysdkuikit.ObvoVikSdkUiKitPaymentBlock;
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextAmountInputView;
import ru.telvolin.paysdkuikit.PaySdkUIKitEmptyView;
import ru.telvolin.paysdkuikit.PaySdkUiKitAuthBanner;
import ru.telvolin.paysdkuikit.PaySdkUiKitAutoPaymentView;
import ru.telvolin.paysdkuikit.PaySdkUiKitDivider;
import ru.telvolin.paysdkuikit.PaySdkUiKitPreAuthBanner;
import ru.telvolin.paysdkuikit.PaySdkUiKitPromisedPayment;
import ru.telvolin.paysdkuikit.bnpl.ObvoVikSdkUiKitBnplContainer;
import ru.telvolin.paysdkuikit.cashback.ObvoVikSdkUIKitCashbackView;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox;
import ru.telvolin.paysdkuikit.prepared.PaySdkUiKitPreparedAmountRecycler;
import ru.telvolin.paysdkuikit.scrollview.ObvoVikSdkUiKitNestedScrollView;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;

/**
 * Has no inflate helper, so whoever inflates the screen layout passes its root to bind and keeps
 * the returned object for as long as it uses these views.
 */
public final class PaymentScreenBinding implements ViewBinding {
  /**
   * The root itself is not among the looked-up children; contentLayout and containerLayout are
   * separate ConstraintLayouts found by their own ids below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ObvoVikSdkUiKitBnplContainer bnplContainer;

  @NonNull
  public final PaySdkUiKitDivider divider;

  @NonNull
  public final ObvoVikSdkUiKitPaymentBlock paymentBlock;

  /**
   * A Barrier is a ConstraintLayout helper with no drawing of its own, but it is a View with an
   * id, so it is found and checked exactly like the visible children.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final PaySdkUiKitAuthBanner authBanner;

  /**
   * divider through divider5 are six separate views of one type, each tied to its own id, so
   * swapping two ids in the layout swaps which field refers to which divider.
   */
  @NonNull
  public final PaySdkUiKitDivider divider1;

  @NonNull
  public final ObvoVikSdkUiKitPelneNiaBox pelneNiaBox;

  @NonNull
  public final PaySdkUiKitPreAuthBanner preAuthBanner;

  @NonNull
  public final PaySdkUiKitAutoPaymentView autoPaymentView;

  @NonNull
  public final ObvoVikSdkUIKitCashbackView cashbackView;

  @NonNull
  public final PaySdkUiKitDivider divider2;

  @NonNull
  public final PaySdkUiKitDivider divider3;

  @NonNull
  public final PaySdkUiKitDivider divider4;

  @NonNull
  public final PaySdkUiKitDivider divider5;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final PaySdkUiKitCell cell;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PaySdkUiKitPromisedPayment promisedPayment;

  @NonNull
  public final PaySdkUIKitEmptyView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PaySdkUIKitEditTextAmountInputView amountInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ObvoVikSdkUiKitButton button;

  @NonNull
  public final PaySdkUiKitPreparedAmountRecycler amountRecycler;

  @NonNull
  public final ObvoVikSdkUiKitNestedScrollView scrollView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final PaySdkUIKitViewTitle titleView;

  @NonNull
  public final ConstraintLayout containerLayout;

  private PaymentScreenBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ObvoVikSdkUiKitBnplContainer bnplContainer, @NonNull PaySdkUiKitDivider divider,
      @NonNull ObvoVikSdkUiKitPaymentBlock paymentBlock, @NonNull Barrier barrier,
      @NonNull PaySdkUiKitAuthBanner authBanner, @NonNull PaySdkUiKitDivider divider1,
      @NonNull ObvoVikSdkUiKitPelneNiaBox pelneNiaBox,
      @NonNull PaySdkUiKitPreAuthBanner preAuthBanner,
      @NonNull PaySdkUiKitAutoPaymentView autoPaymentView,
      @NonNull ObvoVikSdkUIKitCashbackView cashbackView, @NonNull PaySdkUiKitDivider divider2,
      @NonNull PaySdkUiKitDivider divider3, @NonNull PaySdkUiKitDivider divider4,
      @NonNull PaySdkUiKitDivider divider5, @NonNull TextView captionText,
      @NonNull PaySdkUiKitCell cell, @NonNull TextView subtitleText,
      @NonNull PaySdkUiKitPromisedPayment promisedPayment, @NonNull PaySdkUIKitEmptyView emptyView,
      @NonNull ProgressBar progressBar, @NonNull PaySdkUIKitEditTextAmountInputView amountInput,
      @NonNull ConstraintLayout contentLayout, @NonNull ObvoVikSdkUiKitButton button,
      @NonNull PaySdkUiKitPreparedAmountRecycler amountRecycler,
      @NonNull ObvoVikSdkUiKitNestedScrollView scrollView, @NonNull TextView footerText,
      @NonNull PaySdkUIKitViewTitle titleView, @NonNull ConstraintLayout containerLayout) {
    // Plain assignments in parameter order; the fields are final, so these references never change
    // after construction.
    this.rootView = rootView;
    this.frame = frame;
    this.bnplContainer = bnplContainer;
    this.divider = divider;
    this.paymentBlock = paymentBlock;
    this.barrier = barrier;
    this.authBanner = authBanner;
    this.divider1 = divider1;
    this.pelneNiaBox = pelneNiaBox;
    this.preAuthBanner = preAuthBanner;
    this.autoPaymentView = autoPaymentView;
    this.cashbackView = cashbackView;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.captionText = captionText;
    this.cell = cell;
    this.subtitleText = subtitleText;
    this.promisedPayment = promisedPayment;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.amountInput = amountInput;
    this.contentLayout = contentLayout;
    this.button = button;
    this.amountRecycler = amountRecycler;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.titleView = titleView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentScreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always names the most recent id tried; the throw at the
    // end relies on that.
    int id;
    // Any null lookup leaves this labeled block early and skips the constructor call, so a partly
    // filled binding can never be created.
    missingId: {
      id = IntIdsSetFour.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IntIdsSetFour.bnplContainer;
      ObvoVikSdkUiKitBnplContainer bnplContainer = ViewBindings.findChildViewById(rootView, id);
      if (bnplContainer == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider;
      PaySdkUiKitDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IntIdsSetFour.paymentBlock;
      ObvoVikSdkUiKitPaymentBlock paymentBlock = ViewBindings.findChildViewById(rootView, id);
      if (paymentBlock == null) {
        break missingId;
      }

      // The search covers the whole subtree under rootView, not just its direct children, so
      // nested views such as this helper are found wherever they sit.
      id = IntIdsSetFour.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = IntIdsSetFour.authBanner;
      PaySdkUiKitAuthBanner authBanner = ViewBindings.findChildViewById(rootView, id);
      if (authBanner == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider1;
      PaySdkUiKitDivider divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = IntIdsSetFour.pelneNiaBox;
      ObvoVikSdkUiKitPelneNiaBox pelneNiaBox = ViewBindings.findChildViewById(rootView, id);
      if (pelneNiaBox == null) {
        break missingId;
      }

      id = IntIdsSetFour.preAuthBanner;
      PaySdkUiKitPreAuthBanner preAuthBanner = ViewBindings.findChildViewById(rootView, id);
      if (preAuthBanner == null) {
        break missingId;
      }

      id = IntIdsSetFour.autoPaymentView;
      PaySdkUiKitAutoPaymentView autoPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (autoPaymentView == null) {
        break missingId;
      }

      id = IntIdsSetFour.cashbackView;
      ObvoVikSdkUIKitCashbackView cashbackView = ViewBindings.findChildViewById(rootView, id);
      if (cashbackView == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider2;
      PaySdkUiKitDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider3;
      PaySdkUiKitDivider divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider4;
      PaySdkUiKitDivider divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = IntIdsSetFour.divider5;
      PaySdkUiKitDivider divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = IntIdsSetFour.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = IntIdsSetFour.cell;
      PaySdkUiKitCell cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = IntIdsSetFour.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IntIdsSetFour.promisedPayment;
      PaySdkUiKitPromisedPayment promisedPayment = ViewBindings.findChildViewById(rootView, id);
      if (promisedPayment == null) {
        break missingId;
      }

      id = IntIdsSetFour.emptyView;
      PaySdkUIKitEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // A progress bar or empty view that starts hidden still counts; the search ignores
      // visibility and only needs the id to be present.
      id = IntIdsSetFour.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IntIdsSetFour.amountInput;
      PaySdkUIKitEditTextAmountInputView amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      // contentLayout and containerLayout share a type but not an id; the lookup depends only on
      // the id, so each must match its own element in the layout.
      id = IntIdsSetFour.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IntIdsSetFour.button;
      ObvoVikSdkUiKitButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IntIdsSetFour.amountRecycler;
      PaySdkUiKitPreparedAmountRecycler amountRecycler = ViewBindings.findChildViewById(rootView, id);
      if (amountRecycler == null) {
        break missingId;
      }

      id = IntIdsSetFour.scrollView;
      ObvoVikSdkUiKitNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IntIdsSetFour.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = IntIdsSetFour.titleView;
      PaySdkUIKitViewTitle titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The last required id; reaching the return below means all thirty lookups succeeded.
      id = IntIdsSetFour.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here, even though every child was found.
      return new PaymentScreenBinding((ConstraintLayout) rootView, frame, bnplContainer, divider,
          paymentBlock, barrier, authBanner, divider1, pelneNiaBox, preAuthBanner,
          autoPaymentView, cashbackView, divider2, divider3, divider4, divider5, captionText, cell,
          subtitleText, promisedPayment, emptyView, progressBar, amountInput, contentLayout, button,
          amountRecycler, scrollView, footerText, titleView, containerLayout);
    }
    // The exception names the first missing view in lookup order. For example, if both divider2
    // and footerText were absent, only divider2 would be reported, because its lookup fails and
    // breaks out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
