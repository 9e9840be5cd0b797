package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Firebase Remote Config. Its server is a JSON object file on this machine, named by
 * the system property "firebase.remoteconfig.file"; every fetch reads that file, so the settings'
 * minimum fetch interval has no effect here.
 */
public class FirebaseRemoteConfig {
    public static final String SERVER_FILE = "firebase.remoteconfig.file";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() { return instance; }

    /**
     * The settings are ignored here, whereas Firebase stores and applies them.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return new Task<>(true, null); }

    /** Succeeds with true when the file's values differ from the active ones, false when not. */
    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(SERVER_FILE);
        // Without the property the fetch fails at once; Firebase fetches from its backend instead.
        if (path == null) return new Task<>(false, null);
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fetched.put(key, json.get(key).toString());
            }
        }
        catch (IOException | JSONException e) {
            return new Task<>(false, null);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return new Task<>(true, changed);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        // Only the fetched values are returned here; Firebase's getAll also includes default
        // values.
        for (Map.Entry<String, String> e : active.entrySet()) all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        return all;
    }
}
