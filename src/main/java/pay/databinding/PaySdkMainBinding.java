/*
 * Binds the main payment screen, a ConstraintLayout root with ten required children: a pay button,
 * a frame container, four cells, an image, a scroll view, a subtitle and a title. bind searches
 * for each id below the root in a fixed order. The first lookup that returns null stops the search
 * and triggers a NullPointerException carrying that id's resource name. On success every public
 * field holds a found view, and getRoot returns the root that was passed in.
 */
package pay.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaySdkMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ObvoVikSdkUiKitButton payButton;

    @NonNull
    public final FrameLayout container;

    /**
     * The four cells share one type and are distinguished only by the ids mainCellFirst through
     * mainCellFourth, so which field gets which view depends entirely on the lookup and
     * constructor argument order.
     */
    @NonNull
    public final PaySdkUiKitCell cellFirst;

    @NonNull
    public final PaySdkUiKitCell cellSecond;

    @NonNull
    public final PaySdkUiKitCell cellThird;

    @NonNull
    public final PaySdkUiKitCell cellFourth;

    @NonNull
    public final ImageView image;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    /**
     * Private so instances come only from bind; argument order must match the parameters exactly,
     * since the four PaySdkUiKitCell parameters cannot be told apart by type.
     */
    private PaySdkMainBinding(@NonNull ConstraintLayout rootView,
                      @NonNull ObvoVikSdkUiKitButton payButton,
                      @NonNull FrameLayout container,
                      @NonNull PaySdkUiKitCell cellFirst,
                      @NonNull PaySdkUiKitCell cellSecond,
                      @NonNull PaySdkUiKitCell cellThird,
                      @NonNull PaySdkUiKitCell cellFourth,
                      @NonNull ImageView image,
                      @NonNull NestedScrollView scrollView,
                      @NonNull TextView subtitle,
                      @NonNull PaySdkUIKitViewTitle title) {
        this.rootView = rootView;
        this.payButton = payButton;
        this.container = container;
        this.cellFirst = cellFirst;
        this.cellSecond = cellSecond;
        this.cellThird = cellThird;
        this.cellFourth = cellFourth;
        this.image = image;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaySdkMainBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so it still holds the failing id after a break.
        int id;
        missingId: {
            id = IntIdsSetFour.mainPayButton;
            @Nullable
            ObvoVikSdkUiKitButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainContainer;
            @Nullable
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Example of the stop rule: if mainCellThird is absent, the first and second cell
            // lookups succeed, the break comes at the third, id holds mainCellThird, and
            // mainCellFourth and later ids are never searched.
            id = IntIdsSetFour.mainCellFirst;
            @Nullable
            PaySdkUiKitCell cellFirst = ViewBindings.findChildViewById(rootView, id);
            if (cellFirst == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainCellSecond;
            @Nullable
            PaySdkUiKitCell cellSecond = ViewBindings.findChildViewById(rootView, id);
            if (cellSecond == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainCellThird;
            @Nullable
            PaySdkUiKitCell cellThird = ViewBindings.findChildViewById(rootView, id);
            if (cellThird == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainCellFourth;
            @Nullable
            PaySdkUiKitCell cellFourth = ViewBindings.findChildViewById(rootView, id);
            if (cellFourth == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainImage;
            @Nullable
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainScrollView;
            @Nullable
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainSubtitle;
            @Nullable
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = IntIdsSetFour.mainTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; the cast requires the root to
            // be a ConstraintLayout, or a ClassCastException is thrown.
            return new PaySdkMainBinding((ConstraintLayout) rootView, payButton, container,
                    cellFirst, cellSecond, cellThird, cellFourth, image, scrollView, subtitle,
                    title);
        }
        // Resolves the failing id to its resource name so the exception says which layout entry is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
