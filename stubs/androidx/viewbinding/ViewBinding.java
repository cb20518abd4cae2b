// Stand-in for androidx.viewbinding (not served by any registry this build uses): only the members this app calls.
package androidx.viewbinding;

import android.view.View;

/** A generated view binding: it holds the views of one layout and hands out its root. */
public interface ViewBinding {
    View getRoot();
}
