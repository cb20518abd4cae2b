// Stand-in for androidx.viewbinding (not served by any registry this build uses): only the members this app calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Lookup the generated bindings use: a child of rootView (not rootView itself) with the given id. */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
