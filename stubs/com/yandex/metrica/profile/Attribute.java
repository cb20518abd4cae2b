// Stand-in for the AppMetrica (Yandex Metrica) SDK (not served by any registry): only the members this app calls.
package com.yandex.metrica.profile;

public final class Attribute {
    private Attribute() {
    }

    public static NameAttribute name() {
        return new NameAttribute();
    }

    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }

    public static BooleanAttribute customBoolean(String key) {
        return new BooleanAttribute(key);
    }

    public static final class NameAttribute {
        public UserProfileUpdate withValue(String value) {
            return new UserProfileUpdate("name", value);
        }
    }

    public static final class StringAttribute {
        private final String key;

        StringAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(String value) {
            return new UserProfileUpdate(key, value);
        }
    }

    public static final class BooleanAttribute {
        private final String key;

        BooleanAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(boolean value) {
            return new UserProfileUpdate(key, value);
        }
    }
}
