/*
 * Holds typed references to the four required children of an authentication screen whose root is a
 * ConstraintLayout: two buttons, a title and a web view. The static bind method looks each child
 * up by resource id in a fixed order. It either builds the holder or throws, naming the first id
 * it could not find. getRoot hands back the root view the holder was bound to.
 */
package pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkauth.presentation.WebViewAuth;
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ObvoVikSdkUiKitButton paySdkAuthButtonExit;

    @NonNull
    public final ObvoVikSdkUiKitButton paySdkAuthButtonStay;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    @NonNull
    public final WebViewAuth paySdkAuthWebView;

    /**
     * Private, so bind is the only way to get an instance, and every field then holds a view that
     * was actually found.
     */
    private AuthViewBinding(@NonNull ConstraintLayout rootView,
                    @NonNull ObvoVikSdkUiKitButton firstButton,
                    @NonNull ObvoVikSdkUiKitButton secondButton,
                    @NonNull PaySdkUIKitViewTitle title, @NonNull WebViewAuth webViewAuth) {
        this.rootView = rootView;
        this.paySdkAuthButtonExit = firstButton;
        this.paySdkAuthButtonStay = secondButton;
        this.title = title;
        this.paySdkAuthWebView = webViewAuth;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthViewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed, which the error message needs.
        int id;
        missingId: {
            id = IntIdsSetFour.authFirstButton;
            @Nullable
            ObvoVikSdkUiKitButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = IntIdsSetFour.authSecondButton;
            @Nullable
            ObvoVikSdkUiKitButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = IntIdsSetFour.authTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IntIdsSetFour.authWebView;
            @Nullable
            WebViewAuth webViewAuth = ViewBindings.findChildViewById(rootView, id);
            if (webViewAuth == null) {
                break missingId;
            }

            // The cast assumes the root passed in is a ConstraintLayout; any other root type fails
            // here with ClassCastException even when all four children exist.
            return new AuthViewBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    title, webViewAuth);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception names
        // the layout entry that is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
