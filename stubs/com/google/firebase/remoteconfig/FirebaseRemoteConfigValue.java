package com.google.firebase.remoteconfig;

/** Stand-in for one Firebase Remote Config value, held as its text. */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) { this.value = value; }

    public String asString() { return value; }

    /** Text that is no number can't be converted: that throws IllegalArgumentException. */
    public double asDouble() {
        try {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] is no double");
        }
    }
}
