/*
 * Remembers, in the private "settings" SharedPreferences file, which error texts were already
 * reported; addReportedError reads the set via getReportedErrors, adds one and writes it back.
 */
package com.valtavo.lib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Settings kept in SharedPreferences, so they last across starts: the errors already reported.
 */
public class SettingPreferences {
    private static final String REPORTED_ERRORS = "reported_errors";

    private final SharedPreferences preferences;

    public SettingPreferences(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public Set<String> getReportedErrors() {
        return preferences.getStringSet(REPORTED_ERRORS, new HashSet<>());
    }

    public void addReportedError(String error) {
        // Copied because the set from getStringSet must not be changed in place; a duplicate
        // leaves it as is.
        Set<String> errors = new HashSet<>(getReportedErrors());
        errors.add(error);
        preferences.edit().putStringSet(REPORTED_ERRORS, errors).apply();
    }
}
