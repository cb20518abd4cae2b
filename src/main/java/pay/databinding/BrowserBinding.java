/*
 * Binds a ConstraintLayout root holding a title and a web view; bind looks both children up by id
 * and fails fast when either is absent.
 */
package pay.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.payment.resources.IntIdsSetFour;
import ru.telvolin.paysdkuikit.title.PaySdkUIKitViewTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BrowserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final PaySdkUIKitViewTitle title;

    @NonNull
    public final WebView webView;

    private BrowserBinding(@NonNull ConstraintLayout rootView, @NonNull PaySdkUIKitViewTitle title,
                   @NonNull WebView webView) {
        this.rootView = rootView;
        this.title = title;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BrowserBinding bind(@NonNull View rootView) {
        // If the title lookup fails the web view is never searched, so the message always names
        // the first missing child in lookup order, title before web view.
        int id;
        missingId: {
            id = IntIdsSetFour.browserTitle;
            @Nullable
            PaySdkUIKitViewTitle title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IntIdsSetFour.browserWebView;
            @Nullable
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when both lookups returned non-null; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new BrowserBinding((ConstraintLayout) rootView, title, webView);
        }
        // id is the last one tried, so its resource name is what ends up in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
