// Stand-in for the AppMetrica (Yandex Metrica) SDK (not served by any registry): only the members this app calls.
package com.yandex.metrica.profile;

/** One attribute change of a user profile. */
public final class UserProfileUpdate {
    final String key;
    final Object value;

    UserProfileUpdate(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
