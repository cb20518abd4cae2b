// Stand-in for the Pushwoosh SDK's in-app module (not served by any registry): only the members this app calls.
package analytics;

import android.content.Context;

public final class InApp {
    private InApp() {
    }

    /** The in-app worker: nothing to run here. */
    public static void runWorker(Context context) {
    }
}
