/*
 * Keeps the chosen app language in a static field and saves it to private preferences, so the
 * choice outlives the process.
 */
package com.dravitro.ilank.a4sporttr.repositories;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings in its SharedPreferences.
 */
public class SharedPreferencesManager {
    private static final String PREFERENCES = "a4sporttr";
    private static final String APP_LANGUAGE = "appLanguage";

    // "H" is Hebrew, any other value English.
    public static String appLanguage = "H";

    public static void load(Context context){
        // Reading appLanguage before this call gives "H" or the last value set, not the saved one.
        appLanguage = preferences(context).getString(APP_LANGUAGE, "H");
    }

    public static void setAppLanguage(Context context, String language){
        appLanguage = language;
        // The field changes at once; apply saves in the background.
        preferences(context).edit().putString(APP_LANGUAGE, language).apply();
    }

    private static SharedPreferences preferences(Context context){
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
