/*
 * Holds integer resource ids, grouped into the raw and string nested classes. The outer class and
 * both nested classes have private constructors, so they are only read and never instantiated.
 */
package ru.telvolin.analytics.sdk;

public final class ResourceIds {

    private ResourceIds() {}

    public static final class raw {
        public static int class2root = 2131886080;
        public static int gosu = 2131886084;
        public static int tls_external = 2131886104;
        public static int winca = 2131886105;

        private raw() {}
    }

    public static final class string {
        public static int custom_permission_description_access_to_tracker_service = 2131952171;

        private string() {}
    }
}
