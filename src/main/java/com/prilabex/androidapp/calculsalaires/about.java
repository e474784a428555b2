package com.prilabex.androidapp.calculsalaires;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Screen opened by the About item of the options menu: the app's name and what it does.
 */
public class about extends AppCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvApropos = new TextView(this);
        tvApropos.setPadding(32, 32, 32, 32);
        tvApropos.setText(R.string.aproposText);
        setContentView(tvApropos);
        setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
