package com.prilabex.androidapp.calculsalaires;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: shows it in the stored language, and the Up arrow goes back to the
 * screen it came from.
 */
public class AppCompat extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LanguageManager languageManager = new LanguageManager(this);
        languageManager.updateResource(languageManager.getLang());
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
