// Stand-in for the push SDK's in-app popup and token modules (not served by any registry): only the members this app calls.
package options;

public enum PopupPosition {
    BOTTOM
}
