package com.yandex.metrica.profile;

/**
 * Stand-in (AppMetrica SDK not served): the gender attribute of a user profile.
 */
public final class GenderAttribute {
    public enum Gender { MALE, FEMALE, OTHER }

    GenderAttribute() {
    }

    public UserProfileUpdate withValue(Gender gender) {
        return new UserProfileUpdate("gender", gender);
    }
}
