// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.api;

/**
 * The verification API and the types its listener receives (under the names the app uses).
 */
public class e_2 {
    /** Signs the verified user out; there is nobody signed in, so the callback hears success at once. */
    public void t(SignOutCallback callback) {
        if (callback != null) {
            callback.onCompleted(true);
        }
    }

    /** Description of an incoming verification call. */
    public static class c_2 {
    }

    /** What the call screen shows: the length of the code the user is asked for. */
    public static class d_2 {
        private final int codeLength;

        public d_2(int codeLength) {
            this.codeLength = codeLength;
        }

        public int a() {
            return codeLength;
        }
    }

    /** Result the app reports back once it has handled a completed verification. */
    public enum e_3 {
        OK
    }

    /** A verification error with its text (null when there is none). */
    public static class f_2 {
        private final String text;

        public f_2(String text) {
            this.text = text;
        }

        public String c() {
            return text;
        }
    }

    /** Description of a mobile-id verification. */
    public static class i_2 {
    }
}
