/*
 * Collects a nurse's career and family details through chained spinners and radio buttons, keeps
 * the derived zone, child count, marital and desert flags in fields, and passes them to
 * Attestation_Salaire_infirmier when the calculate button is pressed. onCreate fills each spinner
 * from string-array resources and wires listeners: picking a grade reloads the echelon list,
 * picking an academy reloads the directions, and picking a direction sets the zone and shows or
 * hides a commune list. A banner ad and one interstitial are loaded on creation. The interstitial,
 * if one has loaded, is shown right after the result screen is started.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class corps_infirmier extends AppCompat {
    /**
     * One-letter zone code sent under the key "Zone". It stays "A" until a direction or commune is
     * selected, and each later selection overwrites it with the code cut from that item's label.
     */
    String zone = "A";
    /**
     * Index of the selected entry in the child-count spinner, not a parsed number. It is sent as
     * "Enfant" and stays 0 if the spinner never reports a selection.
     */
    int enfant = 0;
    /**
     * Set only by the marital-status radio buttons, so false is sent if neither button is touched.
     */
    boolean marie = false;
    /**
     * Written by both the academy listener and the direction listener, so it holds whatever the
     * last of them decided. It is sent as "Desert".
     */
    boolean desert = false;
    private AdView mAdView;
    /**
     * Null until the load callback delivers an ad, and set back to null when loading fails or once
     * the ad has been shown. clickButtonCalculer checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "corps_infirmier";

    protected void onCreate( Bundle savedInstanceState) {
        // The network check runs before super.onCreate. With no active connection the user is sent
        // to no_connection and finish() is called, but the method does not return, so the layout,
        // ads and listeners below are still set up.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }
        // languages set up
        getBaseContext().getSharedPreferences("language", MODE_PRIVATE).getString("languageToLoad", "ar");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the third entry of the corpsInterministériel array, so that array must keep
        // this body at index 2.
        setTitle(getResources().getStringArray(R.array.corpsInterministériel)[2]);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.infirmier);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner keeps its layout visibility until the first load result arrives. It is then
        // shown on success, or set to GONE on failure so it takes no space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The interstitial is requested once per activity creation, reusing the banner's
        // AdRequest. Here it is only stored; clickButtonCalculer is what displays it.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


        Spinner spCadre = findViewById(R.id.SpCadre);
        Spinner spGrade = findViewById(R.id.spGrade);
        Spinner spEchelon = findViewById(R.id.spEchelon);
        Spinner spAcademie = findViewById(R.id.spAcademie);
        Spinner spDirection = findViewById(R.id.spDirection);
        Spinner spCommune = findViewById(R.id.spCommune);
        Spinner spEnfant = findViewById(R.id.spEnfant);
        Spinner spMutual = findViewById(R.id.spMutual);
        LinearLayout Commune = findViewById(R.id.Commune);
        Spinner spFonction = findViewById(R.id.spFonction);
        TextView tvFonction =  findViewById(R.id.tvFonction);

        tvFonction.setText(R.string.responsabilite);
        // Cadre, fonction and mutual are later sent as positions rather than labels, so the order
        // of these resource arrays carries their meaning.
        ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(this, R.array.listeCadresInfirmierTech, android.R.layout.simple_spinner_item);
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCadre.setAdapter(adapterCadre);

        ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(this, R.array.listeGradesInfirmier, android.R.layout.simple_spinner_item);
        adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGrade.setAdapter(adapterGrade);


        ArrayAdapter<CharSequence> adapterFonction = ArrayAdapter.createFromResource(this, R.array.listeFonctionsInfirmier, android.R.layout.simple_spinner_item);
        adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(adapterFonction);

        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

        ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfant);

        ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Starts from the 2G list so that a position outside 0 to 2 still gets an adapter.
                // For example, position 1 swaps in listeEchellon1GPC. Each grade change installs a
                // fresh adapter, which replaces the echelon choices, so the echelon has to be
                // picked again.
                ArrayAdapter<CharSequence> adapterEchelon = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                switch (position) {
                    case 0:
                        adapterEchelon = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapterEchelon = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeEchellon1GPC, android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapterEchelon = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeEchellon1GAdminstrateur, android.R.layout.simple_spinner_item);
                }
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapterEchelon);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The desert flag is cleared first and set again only for positions 10 and 11.
                // Moving from a desert academy to any other academy therefore resets it. Position
                // 0, or any unmatched position, keeps the TTH direction list.
                desert = false;
                int id = R.array.listeDirectionsTTH;
                switch (position) {
                    case 1:
                        id = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        id = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        id = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        id = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        id = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        id = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        id = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        id = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        id = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert = true;
                        id = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        id = R.array.listeDirectionsDOD;
                        break;

                }
                // The direction listener reads spAcademie's current position rather than
                // remembering it, so it always matches its direction index against whichever
                // academy list was installed here.
                ArrayAdapter<CharSequence> adapterDirection = ArrayAdapter.createFromResource(corps_infirmier.this, id, android.R.layout.simple_spinner_item);

                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapterDirection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // crashes on purpose when running under another package name
        if (this.getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            ((String) null).getBytes();
            throw null;
        }

        // The direction, commune and child listeners below are attached only after the
        // package-name check above has passed.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                // The zone is the second-to-last character of the item label. A label of length n
                // ending in "(B)" gives substring(n-2, n-1) = "B". A label shorter than two
                // characters would throw StringIndexOutOfBoundsException.
                zone = selectedItem.substring(selectedItem.length() - 2, selectedItem.length() - 1);
                // listeCommuneSef is the fallback commune list, used only for academy 2 at
                // direction 2. The other cases either replace this id or never use it.
                int id = R.array.listeCommuneSef;

                // Only academies 2, 4, 6 and 8 have directions with a commune sub-list. Wherever
                // the Commune row is hidden, its adapter is also cleared so that no stale commune
                // stays selectable.
                switch (spAcademie.getSelectedItemPosition()){
                    case 2 : {
                        // For academy 2, only directions 2 and 5 show communes: position 5 uses
                        // the Taz list, and position 2 keeps the Sef fallback.
                        if (position == 5)
                            id =R.array.listeCommuneTaz;
                        if (position != 2 && position != 5) {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        else {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_infirmier.this, id, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case 4 : {
                        // For academies 4 and 6, only the first direction has a commune list.
                        if (position == 0) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 6 : {
                        if (position == 0) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_infirmier.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 8 : {
                        // For academy 8, direction 2 uses the IAM list and direction 3 the Tar
                        // list. Every other direction hides the row, so the Sef fallback id is
                        // never used here.
                        if (position == 2)
                            id = R.array.listeCommuneIAM;
                        else {
                            if (position == 3)
                                id = R.array.listeCommuneTar;
                        }
                        if (position != 2 && position != 3) {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        else {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_infirmier.this, id, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    // This case overrides the true that the academy listener set for position 10.
                    // Academy 11 has no case, so it falls to the default branch and keeps desert
                    // true.
                    case 10 : {
                        // Under academy 10, direction position 2 is not desert; every other
                        // direction is.
                        desert = position != 2;
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    }
                    default : {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A commune label overrides the zone taken from the direction, using the same
        // second-to-last-character rule. Choosing another direction afterwards sets the zone from
        // the direction again.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                String selectedItem = adapterView.getItemAtPosition(position).toString();
                zone = selectedItem.substring(selectedItem.length() - 2, selectedItem.length() - 1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Reads the spinner instead of the position argument. Both give the same index
                // here.
                enfant = spEnfant.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onRadioButtonResidenceClicked(View view) {
        //empty because no use
    }
    /**
     * Each case breaks only inside its checked branch. An unchecked Oui falls through into the Non
     * case, whose check also fails, so marie changes only for the button that became checked.
     */
    public void onRadioButtonMarieClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rbMarieOui:
                if (checked) {
                    marie = true;
                    break;
                }
            case R.id.rbMarieNon:
                if (checked) {
                    marie = false;
                    break;
                }
        }
    }

    /**
     * The spinners are looked up again because onCreate kept them only as locals.
     */
    public void clickButtonCalculer(View view) {
        Spinner spCadre = findViewById(R.id.SpCadre);
        Spinner spGrade = findViewById(R.id.spGrade);
        Spinner spEchelon = findViewById(R.id.spEchelon);
        Spinner spMutual = findViewById(R.id.spMutual);
        Spinner spFonction = findViewById(R.id.spFonction);

        Intent intent= new Intent(this, Attestation_Salaire_infirmier.class);
        Bundle data = new Bundle();

        data.putInt("Cadre",spCadre.getSelectedItemPosition());
        // Grade and Echelon are sent as display labels, while cadre, fonction and mutual are sent
        // as positions. getSelectedItem returns null when a spinner has no items, and toString
        // would then throw.
        data.putString("Grade",spGrade.getSelectedItem().toString());
        data.putString("Echelon",spEchelon.getSelectedItem().toString());
        data.putInt("Fonction",spFonction.getSelectedItemPosition());
        data.putString("Zone",zone);
        data.putBoolean("Marie",marie);
        data.putInt("Mutualiste",spMutual.getSelectedItemPosition());
        data.putInt("Enfant",enfant);
        data.putBoolean("Desert",desert);

        intent.putExtras(data);
        // The result activity is started first, and only then is the interstitial shown, if one
        // has loaded.
        startActivity(intent);
        // Because the shown-callback clears the reference, the ad runs at most once. Nothing in
        // this class loads another ad, so later clicks reach the else branch and only log.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
