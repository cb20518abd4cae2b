/*
 * Gives typed access to the fifteen child views of a payment screen rooted in a ConstraintLayout.
 * They are an ad banner, a promo cell, two payment tool views, an amount input with a
 * prepared-amount list, a submit button, a progress bar, a status text, a divider, a scroll view,
 * a title and three nested layouts. bind walks the ids one by one, in the same order they are
 * passed to the constructor, and stops at the first one not found below the root, throwing with
 * that id's resource name. Callers read the public final fields directly, and getRoot returns the
 * root the holder was bound to.
 */
package pay.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkuikit.ObvoVikSdkUiKitPaymentToolView;
import ru.telvolin.paysdkuikit.PaySdkUIKitEditTextAmountInputView;
import ru.telvolin.paysdkuikit.PaySdkUiKitDivider;
import ru.telvolin.paysdkuikit.banner.ObvoVikSdkUiKitBannerAd;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCellPromo;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.prepared.PaySdkUiKitPreparedAmountRecycler;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field names here do not all follow the id names: this one holds the view found under
     * payAdBanner, and the next holds the one found under payPromoCell.
     */
    @NonNull
    public final ObvoVikSdkUiKitBannerAd obvoVikSdkLewisBannerAd;

    @NonNull
    public final PaySdkUiKitCellPromo obvoVikSdkLewisCellPromo;

    /**
     * contentLayout, footerLayout and bottomLayout are all ConstraintLayouts distinct from
     * rootView, told apart only by the ids payContentLayout, payFooterLayout and payBottomLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The two payment tool views share a type and differ only by their ids, payPaymentToolFirst
     * and payPaymentToolSecond; swapping them in the constructor call would still compile and mix
     * them up.
     */
    @NonNull
    public final ObvoVikSdkUiKitPaymentToolView paymentToolFirst;

    @NonNull
    public final ObvoVikSdkUiKitPaymentToolView paymentToolSecond;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final PaySdkUiKitDivider divider;

    @NonNull
    public final PaySdkUIKitEditTextAmountInputView amountInput;

    @NonNull
    public final ObvoVikSdkUiKitButton submitButton;

    @NonNull
    public final PaySdkUiKitPreparedAmountRecycler amountRecycler;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Parameter order must match the argument order in bind. Several parameters share a type,
     * three ConstraintLayouts and two payment tool views, so the compiler cannot catch a swap
     * among them.
     */
    private PayBinding(@NonNull ConstraintLayout rootView,
               @NonNull ObvoVikSdkUiKitBannerAd adBanner,
               @NonNull PaySdkUiKitCellPromo promoCell,
               @NonNull ConstraintLayout contentLayout,
               @NonNull ObvoVikSdkUiKitPaymentToolView paymentToolFirst,
               @NonNull ObvoVikSdkUiKitPaymentToolView paymentToolSecond,
               @NonNull ProgressBar progressBar,
               @NonNull TextView statusText,
               @NonNull ConstraintLayout footerLayout,
               @NonNull PaySdkUiKitDivider divider,
               @NonNull PaySdkUIKitEditTextAmountInputView amountInput,
               @NonNull ObvoVikSdkUiKitButton submitButton,
               @NonNull PaySdkUiKitPreparedAmountRecycler amountRecycler,
               @NonNull NestedScrollView scrollView,
               @NonNull PaySdkUIKitViewTitle title,
               @NonNull ConstraintLayout bottomLayout) {
        this.rootView = rootView;
        this.obvoVikSdkLewisBannerAd = adBanner;
        this.obvoVikSdkLewisCellPromo = promoCell;
        this.contentLayout = contentLayout;
        this.paymentToolFirst = paymentToolFirst;
        this.paymentToolSecond = paymentToolSecond;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.amountInput = amountInput;
        this.submitButton = submitButton;
        this.amountRecycler = amountRecycler;
        this.scrollView = scrollView;
        this.title = title;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id survives the break and reaches the
        // resource-name lookup below.
        int id;
        missingId: {
            // Lookups run top to bottom and stop at the first miss. For example, with both
            // payStatusText and payTitle absent, the block breaks at payStatusText, payTitle is
            // never searched, and the error names only the status text.
            id = IntIdsSetFour.payAdBanner;
            @Nullable
            ObvoVikSdkUiKitBannerAd adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = IntIdsSetFour.payPromoCell;
            @Nullable
            PaySdkUiKitCellPromo promoCell = ViewBindings.findChildViewById(rootView, id);
            if (promoCell == null) {
                break missingId;
            }

            id = IntIdsSetFour.payContentLayout;
            @Nullable
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IntIdsSetFour.payPaymentToolFirst;
            @Nullable
            ObvoVikSdkUiKitPaymentToolView paymentToolFirst = ViewBindings.findChildViewById(rootView, id);
            if (paymentToolFirst == null) {
                break missingId;
            }

            id = IntIdsSetFour.payPaymentToolSecond;
            @Nullable
            ObvoVikSdkUiKitPaymentToolView paymentToolSecond = ViewBindings.findChildViewById(rootView, id);
            if (paymentToolSecond == null) {
                break missingId;
            }

            id = IntIdsSetFour.payProgressBar;
            @Nullable
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IntIdsSetFour.payStatusText;
            @Nullable
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = IntIdsSetFour.payFooterLayout;
            @Nullable
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = IntIdsSetFour.payDivider;
            @Nullable
            PaySdkUiKitDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IntIdsSetFour.payAmountInput;
            @Nullable
            PaySdkUIKitEditTextAmountInputView amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }

            id = IntIdsSetFour.paySubmitButton;
            @Nullable
            ObvoVikSdkUiKitButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = IntIdsSetFour.payAmountRecycler;
            @Nullable
            PaySdkUiKitPreparedAmountRecycler amountRecycler = ViewBindings.findChildViewById(rootView, id);
            if (amountRecycler == null) {
                break missingId;
            }

            id = IntIdsSetFour.payScrollView;
            @Nullable
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IntIdsSetFour.payTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IntIdsSetFour.payBottomLayout;
            @Nullable
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned non-null; a root that is not a
            // ConstraintLayout fails with ClassCastException here.
            return new PayBinding((ConstraintLayout) rootView, adBanner, promoCell, contentLayout,
                    paymentToolFirst, paymentToolSecond, progressBar, statusText, footerLayout,
                    divider, amountInput, submitButton, amountRecycler, scrollView, title,
                    bottomLayout);
        }
        // Converts the failing numeric id into its resource name for a readable
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
