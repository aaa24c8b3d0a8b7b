package com.jaldevel.sdk;

import android.content.SharedPreferences;

/**
 * Holds the preference file that {@link Jaldevel#setParam} writes the targeting values to.
 */
public class ParamStore {
    public SharedPreferences prefs;
}
