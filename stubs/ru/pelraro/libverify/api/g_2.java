// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.api;

/** Parameters of a verification request, set through chained calls. */
public class g_2 {
    private boolean callUiEnabled;
    private boolean flagI;

    /** Whether the SDK may show its call screen. */
    public g_2 j(boolean enabled) {
        callUiEnabled = enabled;
        return this;
    }

    public g_2 i(boolean value) {
        flagI = value;
        return this;
    }
}
