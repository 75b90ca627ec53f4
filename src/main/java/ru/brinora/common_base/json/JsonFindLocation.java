/*
 * Gson fills the private fields by reflection, so the getters give read-only access. By default a
 * field's name must match its JSON key unless SerializedName gives the key.
 */
package ru.brinora.common_base.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a geocoder findAddressCandidates reply: the candidates with their address,
 * location (x = longitude, y = latitude, kept as text) and the requested attributes.
 */
public class JsonFindLocation {

    /**
     * Null when the reply has no candidates key; an empty array when the reply lists none.
     */
    private Candidates[] candidates;

    public Candidates[] getCandidates() {
        return candidates;
    }

    public static class Candidates {
        private String address;
        private Location location;
        private Attributes attributes;

        public String getAddress() {
            return address;
        }

        public Location getLocation() {
            return location;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Location {
        /**
         * Strings, not numbers: a caller that needs coordinates must parse them, for example with
         * Double.parseDouble.
         */
        private String x;
        private String y;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }
    }

    public static class Attributes {
        /**
         * The JSON keys are capitalized, unlike the field names, so the key names are given here.
         */
        @SerializedName("PlaceName")
        private String placeName;
        @SerializedName("Type")
        private String type;

        public String getPlaceName() {
            return placeName;
        }

        public String getType() {
            return type;
        }
    }
}
