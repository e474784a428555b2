package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the language chosen in the options menu under "languageToLoad" in the "language"
 * preferences, and applies it to a screen's resources.
 */
public class LanguageManager {
    private final Context context;
    private final SharedPreferences sharedPreferences;

    public LanguageManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
    }

    /**
     * Stores the language code, then switches the default locale and this context's resources
     * to it.
     */
    public void updateResource(String code) {
        sharedPreferences.edit().putString("languageToLoad", code).apply();
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The stored language code; Arabic when none was chosen yet.
     */
    public String getLang() {
        return sharedPreferences.getString("languageToLoad", "ar");
    }
}
