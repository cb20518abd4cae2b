// Stand-in for the push SDK's in-app popup and token modules (not served by any registry): only the members this app calls.
package popup;

import builder.PopupBuilder;

/** Keeps the popup settings; no popup is ever shown here. */
public final class PopupManager {
    private static PopupBuilder settings;

    private PopupManager() {
    }

    public static void show(PopupBuilder builder) {
        settings = builder;
    }
}
