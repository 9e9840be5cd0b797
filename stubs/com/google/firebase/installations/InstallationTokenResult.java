package com.google.firebase.installations;

/** Stand-in for a Firebase installation token. */
public abstract class InstallationTokenResult {
    public abstract String getToken();
}
