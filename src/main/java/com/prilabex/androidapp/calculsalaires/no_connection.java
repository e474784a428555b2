/*
 * Shows a no-connection screen titled with the app name, whose retry handler starts menuCategories
 * again without finishing this screen, so pressing back returns here.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class no_connection extends AppCompat{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        setTitle(R.string.app_name);
    }
    /*
    Executed when the retry button is pressed
     */
    public void clickButtonReessayer(View view) {
        Intent goRessayer = new Intent(this, menuCategories.class);
        startActivity(goRessayer);
    }
}
