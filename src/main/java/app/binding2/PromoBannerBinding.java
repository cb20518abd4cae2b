/*
 * Binds the promo banner layout to twelve typed fields. The layout mixes kit views (a banner ad, a
 * promo cell, a checkbox and a card input view) with a RecyclerView, two barriers and several text
 * views. inflate attaches the layout's views to a caller's parent and binds that parent, so the
 * parent is the root. bind resolves each of the twelve ids in order. It either returns a complete
 * holder or throws a NullPointerException naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import ru.telvolin.paysdkuikit.PaySdkUIKitCheckBox;
import ru.telvolin.paysdkuikit.PaySdkUIKitInputCardView;
import ru.telvolin.paysdkuikit.banner.ObvoVikSdkUiKitBannerAd;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCellPromo;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromoBannerBinding implements ViewBinding {

    /**
     * The caller's parent after inflate, or whatever view bind was given.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ObvoVikSdkUiKitBannerAd bannerAd;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Barrier startBarrier;
    @NonNull
    public final Barrier endBarrier;
    /**
     * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final PaySdkUiKitCellPromo promoCell;
    @NonNull
    public final PaySdkUIKitCheckBox checkBox;
    @NonNull
    public final PaySdkUIKitInputCardView inputCard;
    @NonNull
    public final TextView captionView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final TextView errorView;
    @NonNull
    public final TextView footerView;

    private PromoBannerBinding(@NonNull View rootView, @NonNull ObvoVikSdkUiKitBannerAd bannerAd, @NonNull TextView titleView, @NonNull Barrier startBarrier, @NonNull Barrier endBarrier, @NonNull RecyclerView listView, @NonNull PaySdkUiKitCellPromo promoCell, @NonNull PaySdkUIKitCheckBox checkBox, @NonNull PaySdkUIKitInputCardView inputCard, @NonNull TextView captionView, @NonNull TextView hintView, @NonNull TextView errorView, @NonNull TextView footerView) {
        this.rootView = rootView;
        this.bannerAd = bannerAd;
        this.titleView = titleView;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.listView = listView;
        this.promoCell = promoCell;
        this.checkBox = checkBox;
        this.inputCard = inputCard;
        this.captionView = captionView;
        this.hintView = hintView;
        this.errorView = errorView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Attaches through the two-argument inflate, which adds the layout to a non-null parent, and
     * returns a holder whose root is parent. Calling it again on the same parent adds another copy
     * of the views.
     */
    @NonNull
    public static PromoBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked at run time because the annotation itself enforces nothing; the message is just
        // "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.promoBanner, parent);
        return bind(parent);
    }

    @NonNull
    public static PromoBannerBinding bind(@NonNull View rootView) {
        // Holds the id sought last, which is the missing one when control leaves the block by
        // break.
        int id;
        missingId: {
            id = ViewIds.promoBannerAd;
            // Each cast needs the layout to declare this id on a view of this class or a subclass.
            // Otherwise ClassCastException is thrown rather than the missing-view error.
            ObvoVikSdkUiKitBannerAd bannerAd = (ObvoVikSdkUiKitBannerAd) ViewBindings.findChildViewById(rootView, id);
            if (bannerAd == null) {
                break missingId;
            }
            id = ViewIds.promoBannerTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ViewIds.promoBannerStartBarrier;
            Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (startBarrier == null) {
                break missingId;
            }
            id = ViewIds.promoBannerEndBarrier;
            Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (endBarrier == null) {
                break missingId;
            }
            id = ViewIds.promoBannerList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = ViewIds.promoBannerPromoCell;
            PaySdkUiKitCellPromo promoCell = (PaySdkUiKitCellPromo) ViewBindings.findChildViewById(rootView, id);
            if (promoCell == null) {
                break missingId;
            }
            id = ViewIds.promoBannerCheckBox;
            // Lookups stay in this order, so a layout missing both the checkbox and the hint view
            // reports only the checkbox id.
            PaySdkUIKitCheckBox checkBox = (PaySdkUIKitCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = ViewIds.promoBannerInputCard;
            PaySdkUIKitInputCardView inputCard = (PaySdkUIKitInputCardView) ViewBindings.findChildViewById(rootView, id);
            if (inputCard == null) {
                break missingId;
            }
            id = ViewIds.promoBannerCaption;
            TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }
            id = ViewIds.promoBannerHint;
            TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }
            id = ViewIds.promoBannerError;
            TextView errorView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }
            id = ViewIds.promoBannerFooter;
            TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            // Twelve lookups succeeded at this point, so no field of the holder is null.
            return new PromoBannerBinding(rootView, bannerAd, titleView, startBarrier, endBarrier, listView, promoCell, checkBox, inputCard, captionView, hintView, errorView, footerView);
        }
        // Converts the numeric id to its resource name so the message names the view. The label
        // and this local can share the name missingId because Java keeps labels in their own
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }}
