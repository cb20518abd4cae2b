/*
 * Binds the obvo_vik_sdk_uikit_pelne_nia_box layout, rooted in a LinearLayout, to typed references
 * for its ten named children. These are five text views, a RecyclerView carousel, a
 * PaySdkUIKitInputCardView, a CheckBox, a PaySdkUiKitCellPromo and an ObvoVikSdkUiKitBannerAd. The
 * three inflate overloads funnel into one that builds the tree and hands its root to bind. bind
 * looks up each child in declaration order and returns a holder only when all ten are present;
 * otherwise it throws with the name of the first one missing.
 */
package ru.telvolin.paysdkuikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.PaySdkUIKitInputCardView;
import ru.telvolin.paysdkuikit.R;
import ru.telvolin.paysdkuikit.banner.ObvoVikSdkUiKitBannerAd;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCellPromo;

/**
 * View binding for the obvo_vik_sdk_uikit_pelne_nia_box layout (the payment tools box): its root
 * and the views it names.
 */
public final class ObvoVikSdkUikitPelneNiaBoxBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which the ViewBinding interface requires, while
     * the children are public fields.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView obvoVikSdkUiKitPelneNiaBoxTextViewTitle;
    @NonNull
    public final RecyclerView obvoVikSdkUiKitPelneNiaBoxCarousel;
    @NonNull
    public final PaySdkUIKitInputCardView obvoVikSdkUiKitPelneNiaBoxNewCardView;
    @NonNull
    public final TextView obvoVikSdkUiKitPelneNiaBoxTextViewCommission;
    /**
     * The checkbox and the SbpToken text view after it are separate views with separate ids. This
     * binding does not link them, so any pairing between them is up to the caller.
     */
    @NonNull
    public final CheckBox obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken;
    @NonNull
    public final TextView obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken;
    @NonNull
    public final TextView obvoVikSdkUiKitPelneNiaBoxTextViewChange;
    /**
     * Typed as a TextView despite the banner in its name. bind assigns the looked-up view to a
     * TextView, so the view with this id must be one.
     */
    @NonNull
    public final TextView obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp;
    @NonNull
    public final PaySdkUiKitCellPromo obvoVikSdkUiKitPelneNiaBoxCellPromo;
    @NonNull
    public final ObvoVikSdkUiKitBannerAd obvoVikSdkUiKitPelneNiaBoxBannerAd;
    /**
     * Private, so bind is the only caller. The eleven arguments arrive in the order bind found
     * them, and none of them is null.
     */
    private ObvoVikSdkUikitPelneNiaBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView obvoVikSdkUiKitPelneNiaBoxTextViewTitle, @NonNull RecyclerView obvoVikSdkUiKitPelneNiaBoxCarousel, @NonNull PaySdkUIKitInputCardView obvoVikSdkUiKitPelneNiaBoxNewCardView, @NonNull TextView obvoVikSdkUiKitPelneNiaBoxTextViewCommission, @NonNull CheckBox obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken, @NonNull TextView obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken, @NonNull TextView obvoVikSdkUiKitPelneNiaBoxTextViewChange, @NonNull TextView obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp, @NonNull PaySdkUiKitCellPromo obvoVikSdkUiKitPelneNiaBoxCellPromo, @NonNull ObvoVikSdkUiKitBannerAd obvoVikSdkUiKitPelneNiaBoxBannerAd) {
        this.rootView = rootView;
        this.obvoVikSdkUiKitPelneNiaBoxTextViewTitle = obvoVikSdkUiKitPelneNiaBoxTextViewTitle;
        this.obvoVikSdkUiKitPelneNiaBoxCarousel = obvoVikSdkUiKitPelneNiaBoxCarousel;
        this.obvoVikSdkUiKitPelneNiaBoxNewCardView = obvoVikSdkUiKitPelneNiaBoxNewCardView;
        this.obvoVikSdkUiKitPelneNiaBoxTextViewCommission = obvoVikSdkUiKitPelneNiaBoxTextViewCommission;
        this.obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken = obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken;
        this.obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken = obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken;
        this.obvoVikSdkUiKitPelneNiaBoxTextViewChange = obvoVikSdkUiKitPelneNiaBoxTextViewChange;
        this.obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp = obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp;
        this.obvoVikSdkUiKitPelneNiaBoxCellPromo = obvoVikSdkUiKitPelneNiaBoxCellPromo;
        this.obvoVikSdkUiKitPelneNiaBoxBannerAd = obvoVikSdkUiKitPelneNiaBoxBannerAd;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObvoVikSdkUikitPelneNiaBoxBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ObvoVikSdkUikitPelneNiaBoxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // A null parent means no attach and a non-null one means attach. This overload chooses
        // attachToParent from the parent itself.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ObvoVikSdkUikitPelneNiaBoxBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attach off does two things. The root gets layout
        // params built from the parent, and the returned view is still the layout's own root,
        // which bind needs for its cast.
        View root = inflater.inflate(R.layout.obvo_vik_sdk_uikit_pelne_nia_box, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a child is missing, the exception is
            // thrown after the root is already in the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObvoVikSdkUikitPelneNiaBoxBinding bind(@NonNull View rootView) {
        int id;
        // The block gives every failed lookup one exit. id is reassigned before each lookup, so at
        // the break it holds the id of the first child not found. For example, a missing carousel
        // leaves id at the carousel's id even if every later child exists.
        missingId: {
            id = R.id.obvoVikSdkUiKitPelneNiaBoxTextViewTitle;
            TextView obvoVikSdkUiKitPelneNiaBoxTextViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxTextViewTitle == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxCarousel;
            RecyclerView obvoVikSdkUiKitPelneNiaBoxCarousel = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxCarousel == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxNewCardView;
            PaySdkUIKitInputCardView obvoVikSdkUiKitPelneNiaBoxNewCardView = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxNewCardView == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxTextViewCommission;
            TextView obvoVikSdkUiKitPelneNiaBoxTextViewCommission = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxTextViewCommission == null) {
                break missingId;
            }
            // The checkbox is looked up before the SbpToken text view, so if both are missing, the
            // checkbox's id is the one reported.
            id = R.id.obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken;
            CheckBox obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken;
            TextView obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxTextViewChange;
            TextView obvoVikSdkUiKitPelneNiaBoxTextViewChange = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxTextViewChange == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp;
            TextView obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxCellPromo;
            PaySdkUiKitCellPromo obvoVikSdkUiKitPelneNiaBoxCellPromo = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxCellPromo == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitPelneNiaBoxBannerAd;
            ObvoVikSdkUiKitBannerAd obvoVikSdkUiKitPelneNiaBoxBannerAd = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitPelneNiaBoxBannerAd == null) {
                break missingId;
            }
            // Reached only when all ten lookups returned views; the root must be a LinearLayout,
            // or this cast throws.
            return new ObvoVikSdkUikitPelneNiaBoxBinding((LinearLayout) rootView, obvoVikSdkUiKitPelneNiaBoxTextViewTitle, obvoVikSdkUiKitPelneNiaBoxCarousel, obvoVikSdkUiKitPelneNiaBoxNewCardView, obvoVikSdkUiKitPelneNiaBoxTextViewCommission, obvoVikSdkUiKitPelneNiaBoxCheckboxSbpToken, obvoVikSdkUiKitPelneNiaBoxTextViewSbpToken, obvoVikSdkUiKitPelneNiaBoxTextViewChange, obvoVikSdkUiKitPelneNiaBoxBannerCardTopUp, obvoVikSdkUiKitPelneNiaBoxCellPromo, obvoVikSdkUiKitPelneNiaBoxBannerAd);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // This NullPointerException carries a message naming the missing resource; it does not
        // come from a null reference in the caller's code.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
