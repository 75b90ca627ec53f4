package com.yandex.metrica.profile;

/**
 * Stand-in (AppMetrica SDK not served): one attribute change of a user profile.
 */
public final class UserProfileUpdate {
    final String key;
    final Object value;

    UserProfileUpdate(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
