/*
 * Binds the views of the obvo_vik_sdk_uikit_bnpl_container layout to typed fields: inflate turns
 * the layout into a view tree, then bind looks up each named child of the root by its id and hands
 * them all to the private constructor. A binding is made only when all eight child views are
 * found; the first id with no view ends bind with a NullPointerException naming that id's
 * resource. The root must be a LinearLayout, since bind casts it. Callers read the public fields
 * and getRoot, and nothing changes after construction.
 */
package ru.telvolin.paysdkuikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.paysdkuikit.R;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;

/**
 * View binding for the obvo_vik_sdk_uikit_bnpl_container layout: its root and the views it names.
 */
public final class ObvoVikSdkUikitBnplContainerBinding implements ViewBinding {
    /**
     * The view the binding was built on, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the id obvoVikSdkUiKitBnplTextViewTitle, whose name differs from the field's.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Filled from the id obvoVikSdkUiKitBnplTextViewSubtitle, whose name differs from the field's.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout obvoVikSdkUiKitBnplContainerContainerHeader;

    @NonNull
    public final LinearLayout obvoVikSdkUiKitBnplContainerContainerSlices;

    @NonNull
    public final TextView obvoVikSdkUiKitBnplTextViewDescription;

    @NonNull
    public final PaySdkUiKitCell obvoVikSdkUiKitBnplCellWarning;

    @NonNull
    public final ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonDetails;

    @NonNull
    public final ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonOpenCabinet;

    /**
     * Takes only views that bind has already found to be non-null, and stores them as given.
     */
    private ObvoVikSdkUikitBnplContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout obvoVikSdkUiKitBnplContainerContainerHeader, @NonNull LinearLayout obvoVikSdkUiKitBnplContainerContainerSlices, @NonNull TextView obvoVikSdkUiKitBnplTextViewDescription, @NonNull PaySdkUiKitCell obvoVikSdkUiKitBnplCellWarning, @NonNull ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonDetails, @NonNull ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonOpenCabinet) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.obvoVikSdkUiKitBnplContainerContainerHeader = obvoVikSdkUiKitBnplContainerContainerHeader;
        this.obvoVikSdkUiKitBnplContainerContainerSlices = obvoVikSdkUiKitBnplContainerContainerSlices;
        this.obvoVikSdkUiKitBnplTextViewDescription = obvoVikSdkUiKitBnplTextViewDescription;
        this.obvoVikSdkUiKitBnplCellWarning = obvoVikSdkUiKitBnplCellWarning;
        this.obvoVikSdkUiKitBnplButtonDetails = obvoVikSdkUiKitBnplButtonDetails;
        this.obvoVikSdkUiKitBnplButtonOpenCabinet = obvoVikSdkUiKitBnplButtonOpenCabinet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ObvoVikSdkUikitBnplContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent there is nothing to attach to, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ObvoVikSdkUikitBnplContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Attaches only when a parent is given, so a null parent never reaches addView.
        return inflate(inflater, parent, parent != null);
    }

    @NonNull
    public static ObvoVikSdkUikitBnplContainerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root afterwards; passing attachToParent true with a
        // null parent would make parent.addView throw.
        View root = inflater.inflate(R.layout.obvo_vik_sdk_uikit_bnpl_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ObvoVikSdkUikitBnplContainerBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Each break leaves this labelled block, skipping the return and falling to the throw
        // below; the lookup order decides which id is reported, e.g. with both title and subtitle
        // absent only the title's id is named.
        missingId: {
            id = R.id.obvoVikSdkUiKitBnplTextViewTitle;
            // Looks among the root's children for the view with this id; null means the layout
            // lacks it.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplTextViewSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplContainerContainerHeader;
            LinearLayout obvoVikSdkUiKitBnplContainerContainerHeader = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplContainerContainerHeader == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplContainerContainerSlices;
            LinearLayout obvoVikSdkUiKitBnplContainerContainerSlices = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplContainerContainerSlices == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplTextViewDescription;
            TextView obvoVikSdkUiKitBnplTextViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplTextViewDescription == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplCellWarning;
            PaySdkUiKitCell obvoVikSdkUiKitBnplCellWarning = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplCellWarning == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplButtonDetails;
            ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonDetails = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplButtonDetails == null) {
                break missingId;
            }
            id = R.id.obvoVikSdkUiKitBnplButtonOpenCabinet;
            ObvoVikSdkUiKitButton obvoVikSdkUiKitBnplButtonOpenCabinet = ViewBindings.findChildViewById(rootView, id);
            if (obvoVikSdkUiKitBnplButtonOpenCabinet == null) {
                break missingId;
            }
            // The cast needs the bound view to be a LinearLayout; any other view type makes it
            // throw ClassCastException.
            return new ObvoVikSdkUikitBnplContainerBinding((LinearLayout) rootView, titleText, subtitleText, obvoVikSdkUiKitBnplContainerContainerHeader, obvoVikSdkUiKitBnplContainerContainerSlices, obvoVikSdkUiKitBnplTextViewDescription, obvoVikSdkUiKitBnplCellWarning, obvoVikSdkUiKitBnplButtonDetails, obvoVikSdkUiKitBnplButtonOpenCabinet);
        }
        // Turns the numeric id into its resource name, so the message names the missing view
        // rather than a number.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
