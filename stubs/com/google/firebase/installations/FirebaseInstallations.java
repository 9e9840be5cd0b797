package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Installations: there is no installation server here, so a token request always fails. */
public class FirebaseInstallations {
    private static final FirebaseInstallations instance = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() { return instance; }

    /**
     * Always fails here; Firebase Installations asks its server for a token.
     */
    public Task<InstallationTokenResult> getToken(boolean forceRefresh) { return new Task<>(false, null); }
}
