/*
 * Updates pair a key and value; birthDate joins unpadded numbers, so 1990, 5, 7 gives 1990-5-7.
 */
package com.yandex.metrica.profile;

/**
 * Stand-in (AppMetrica SDK not served): builders of user-profile attribute changes.
 */
public final class Attribute {
    private Attribute() {
    }

    public static BirthDateAttribute birthDate() {
        return new BirthDateAttribute();
    }

    public static GenderAttribute gender() {
        return new GenderAttribute();
    }

    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }

    public static final class BirthDateAttribute {
        public UserProfileUpdate withBirthDate(int year, int month, int day) {
            return new UserProfileUpdate("birth_date", year + "-" + month + "-" + day);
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
}
