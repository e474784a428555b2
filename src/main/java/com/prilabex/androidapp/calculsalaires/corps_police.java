/*
 * Builds a salary input form of linked spinners and radio buttons, keeps the derived choices in
 * fields, and sends them in a Bundle to Attestation_Salaire_Police. onCreate checks connectivity,
 * sets up the action bar and the banner and interstitial ads, fills the fixed lists and wires the
 * listeners. Choosing a cadre reloads the grade list, which reloads the echelon list, and choosing
 * an academy reloads the direction list, which may show a commune list. These listeners, the radio
 * handlers and the children spinner write zone, desert, marie, residence and enfant.
 * clickButtonCalculer reads those fields with the current spinner selections, starts the next
 * activity and then shows the interstitial if one has loaded.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class corps_police extends AppCompat {
    private AdView mAdView;
    /**
     * Holds one character cut from the selected direction or commune label. It starts as "A" and
     * changes only when a direction or commune selection fires.
     */
    String zone = "A";
    /**
     * Mirrors the position selected in spEnfant, not its label text, so position 3 gives 3.
     */
    int enfant = 0;
    /**
     * marie and residence are set by the radio handlers, and desert by the academy and direction
     * listeners. All three start false, which matches the residence radio that onCreate preselects
     * as no.
     */
    boolean marie = false, desert = false, residence = false ;
    /**
     * Is null while loading, after a load failure, and after the ad has been shown once.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = corps_police.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
// vérifier la connexion réseau

        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before the state check. A network that is still connecting also counts as connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (!isConnected)
        {
            // Opens the no_connection screen and finishes this one. finish() does not return from
            // onCreate, so the setup below still runs before the activity closes.
            startActivity(new Intent(this,no_connection.class));
            finish();
        }

        // lire la langue préférée
        getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE).getString("languageToLoad", "ar");

        // Runs after the connectivity check, and before setContentView and every findViewById
        // below, because those need the content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Uses entry 1 of the corpsInterieur string array as the screen title.
        setTitle(getResources().getStringArray(R.array.corpsInterieur)[1]);
        ActionBar bar = getSupportActionBar();
        // Shows the police mipmap as the logo. setDisplayUseLogoEnabled and
        // setDisplayShowHomeEnabled are both needed for the logo to appear in place of the home
        // icon.
        bar.setLogo(R.mipmap.police);
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
// publicité en haut
        mAdView = findViewById(R.id.adView);
        // The same AdRequest is used again below for the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner becomes visible only once an ad has loaded.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // On failure the banner is set to GONE, so it takes no layout space instead of
                // leaving an empty area.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
// publicité interstitielle

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // Keeps the loaded ad so clickButtonCalculer can show it. Until this
                            // callback runs, the field stays null and the click only logs.
                            mInterstitialAd = interstitialAd;
                            Log.i(TAG, "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.i(TAG, loadAdError.getMessage());
                            // Clearing the field makes clickButtonCalculer skip the ad after a
                            // failed load.
                            mInterstitialAd = null;
                        }
                    });

// récupérer les éléments de l'interface graphique
                 final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
                 // These views are declared final because the anonymous listeners below capture
                 // them.
                 final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
                 final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
                 final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
                 final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
                 final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
                 final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
                 final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
                 final Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
                 final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);
                 final LinearLayout linResidence = (LinearLayout) findViewById(R.id.linResidence);
                 final TextView tvResidence = (TextView) findViewById(R.id.tvresidence);
                 final TextView tvFonction = (TextView) findViewById(R.id.tvFonction);
                 final RadioButton rbResidenceNon = (RadioButton) findViewById(R.id.rbResidenceNon);

// charger les listes
        linResidence.setVisibility(View.VISIBLE);
        tvResidence.setText(R.string.residenceFon);
        tvFonction.setText(R.string.responsabilite);
        // Preselecting "no" keeps the radio state consistent with residence starting false.
        rbResidenceNon.setChecked(true);

        // Only the lists that never depend on another choice are filled here: cadres, functions,
        // academies, number of children and mutual. Grade, echelon, direction and commune lists
        // are filled by the listeners below.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.listeCadresPolice, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.listeFonctionsPolice, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter);


        adapter = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter);

// mettre en place les événements des listes
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerCadre, long id) {

                // Starts with the gardien de la paix grades, so any position outside 0 to 7 falls
                // back to that list.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_police.this,
                        R.array.listeGradesGardienPaix, android.R.layout.simple_spinner_item);
                switch (spinnerCadre) {
                    case 0: // Gardien de la paix
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesGardienPaix, android.R.layout.simple_spinner_item);
                        break;

                    case 1: // Officier de la paix
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesOfficierPaix, android.R.layout.simple_spinner_item);
                        break;

                    case 2: // Encadrement de la police
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesEncadrement, android.R.layout.simple_spinner_item);
                        break;

                    case 3: // Commandement de la police
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesCommandement, android.R.layout.simple_spinner_item);
                        break;

                    case 4: // Inspecteur de la police
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesInspecteurPolice, android.R.layout.simple_spinner_item);
                        break;

                    case 5: // Officier de la police
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesOfficierPolice, android.R.layout.simple_spinner_item);
                        break;

                    case 6: // Commissaire de Police
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesCommissairePolice, android.R.layout.simple_spinner_item);
                        break;

                    case 7: // Gestion et Administration
                        adapter = ArrayAdapter.createFromResource(corps_police.this,
                                R.array.listeGradesGestionAdministration, android.R.layout.simple_spinner_item);
                        break;

                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter resets the grade selection, which fires the spGrade listener, so
                // the echelon list always follows the new grade list.
                spGrade.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerGrade, long id) {

                // The first gardien de la paix echelon list is the fallback when no inner case
                // matches.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_police.this,
                        R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
                // The echelon list depends on the pair of cadre position and grade position, so
                // the cadre is read back from SpCadre. For example, cadre 6 with grade 2 loads
                // listeEchellonCommissairePolice3. Cadre 1 with grade 2 has no case and keeps the
                // fallback list.
                switch (SpCadre.getSelectedItemPosition()) {
                    case 0: // Gardien de la paix
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonGardienPaix2, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonGardienPaix3, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 1: // Officier de la paix
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonOfficierPaix1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonOfficierPaix2, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 2: // Encadrement de la police
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonEncadrement1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonEncadrement2, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonEncadrement3, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 3: // Commandement de la police
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonCommandement1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonCommandement2, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 4: // Inspecteur de la police
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonInspecteurPolice1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonInspecteurPolice2, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 5: // Officier de la police
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonOfficierPolice1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonOfficierPolice2, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 6: // Commissaire de Police
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonCommissairePolice1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonCommissairePolice2, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonCommissairePolice3, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;

                    case 7: // Gestion et Administration
                        switch (spinnerGrade) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonGestionAdministration1, android.R.layout.simple_spinner_item);
                                break;

                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_police.this,
                                        R.array.listeEchellonGestionAdministration2, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting this adapter is the end of the cadre chain. No listener is attached to
                // spEchelon, and its text is only read when the button is clicked.
                spEchelon.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The academy listener chooses the direction list, and through it the direction and
        // commune listeners that update zone and desert.
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerAcademie, long id) {
                // The desert flag is cleared on every academy change and set only for positions 10
                // and 11. In academy 10 the direction listener then sets it for the direction chosen.
                desert=false;
                ArrayAdapter<CharSequence> adapter;
                // Academy position 0, and any position without a case, uses listeDirectionsTTH.
                int arrayDirection = R.array.listeDirectionsTTH;
                switch (spinnerAcademie) {
                    case 1:
                        arrayDirection = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        arrayDirection = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        arrayDirection = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        arrayDirection = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        arrayDirection = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        arrayDirection = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        arrayDirection = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        arrayDirection = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        arrayDirection = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert=true;
                        arrayDirection = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert=true;
                        arrayDirection = R.array.listeDirectionsDOD;
                        break;
                }
                adapter = ArrayAdapter.createFromResource(corps_police.this,
                            arrayDirection, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the direction adapter resets its selection and fires the spDirection
                // listener. That listener recomputes zone for the first direction of the new
                // academy.
                spDirection.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // arrêter l'application si le nom du paquet a été modifié
        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) ((String) null).getBytes() ;
        // Derives zone from the direction label, then shows a commune list only for certain
        // academy and direction pairs, and otherwise hides it.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerDirection, long id) {
                ArrayAdapter<CharSequence> adapter;
                // Stays 0 except in branches that assign it before use.
                int arrayCommune = 0;

                // Reads the label of the chosen direction from the adapter.
                String value = parent.getItemAtPosition(spinnerDirection).toString();
                // Takes the second-to-last character of the label. For example, a label ending in
                // "(B)" gives "B". Each label therefore needs at least two characters.
                zone = value.substring(value.length()-2,value.length()-1);
    // charter la liste des communes de chaque direction
                switch (spAcademie.getSelectedItemPosition()) {
                    case 2:

                        // In academy 2, direction 2 maps to listeCommuneSef and direction 5 to
                        // listeCommuneTaz.
                        if (spinnerDirection == 2)
                            arrayCommune = R.array.listeCommuneSef;
                        else if (spinnerDirection == 5)
                            arrayCommune = R.array.listeCommuneTaz;

                        // When a commune list is shown, its selection fires the spCommune listener
                        // after this one, so the commune label overwrites the zone just taken from
                        // the direction.
                        if (spinnerDirection == 2 || spinnerDirection == 5) {
                            adapter = ArrayAdapter.createFromResource(corps_police.this,
                                    arrayCommune, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            // A null adapter hides the commune row, and the zone taken from the
                            // direction label stays in force.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:

                        // In academy 4, only direction 0 has a commune list.
                        if (spinnerDirection == 0 ) {
                            adapter = ArrayAdapter.createFromResource(corps_police.this,
                                    R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 6:

                        // In academy 6, only direction 0 has a commune list.
                        if (spinnerDirection == 0 ) {
                            adapter = ArrayAdapter.createFromResource(corps_police.this,
                                    R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8:

                        // In academy 8, direction 2 maps to listeCommuneIAM and direction 3 to
                        // listeCommuneTar.
                        if (spinnerDirection == 2 ) {
                            arrayCommune = R.array.listeCommuneIAM;
                        }else if (spinnerDirection == 3 ) {
                            arrayCommune = R.array.listeCommuneTar;
                        }
                        if(spinnerDirection == 2 || spinnerDirection == 3) {
                            adapter = ArrayAdapter.createFromResource(corps_police.this,
                                    arrayCommune, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                        // In academy 10, direction 2 is not desert and the other directions are.
                        desert = spinnerDirection != 2;
                        // Academy 10 never shows communes. The row is cleared so a list left from
                        // another academy does not linger.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    default:
                        // Every other academy hides the commune row and clears its adapter. A
                        // commune chosen before therefore no longer changes zone.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Overrides the direction's zone with the commune's when a commune list is visible.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerCommune, long id) {
                String value = parent.getItemAtPosition(spinnerCommune).toString();
                // Uses the same second-to-last-character rule as the direction label, so commune
                // labels also need at least two characters.
                zone=value.substring(value.length()-2,value.length()-1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int spinnerEnfant, long id) {
                // Reads the spinner's own position, which equals spinnerEnfant here. The position
                // itself is stored as the child count.
                enfant = spEnfant.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Is called with the clicked view, which must be a RadioButton or the cast fails. It acts only
     * when the button is now checked, so uncheck events leave residence unchanged.
     */
    public void onRadioButtonResidenceClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // "No" clears the residence flag.
            case R.id.rbResidenceNon:
                if (checked)
                    residence = false ;
                break;
            // "Yes" sets the residence flag.
            case R.id.rbResidenceOui:
                if (checked)
                    residence = true ;
                break;
        }
    }
    /**
     * Follows the same pattern as the residence handler, for the marie flag.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // "No" clears the marie flag.
            case R.id.rbMarieNon:
                if (checked)
                    marie = false ;
                break;
            // "Yes" sets the marie flag.
            case R.id.rbMarieOui:
                if (checked)
                    marie = true ;
                break;
        }
    }


    /**
     * Looks the spinners up again because the ones found in onCreate are locals there.
     */
    public void clickButtonCalculer(View v) {
        // je change l'activité
        Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
        Intent intent = new Intent(corps_police.this, Attestation_Salaire_Police.class);
        Bundle bundle = new Bundle();
        // Cadre, Fonction and Mutualiste travel as positions, while Grade and Echelon travel as
        // their label text.
        bundle.putInt("Cadre",SpCadre.getSelectedItemPosition());
        // getSelectedItem() needs an adapter with a current selection. Grade and echelon adapters
        // are only set by the listeners, so both need to have fired before a click.
        bundle.putString("Grade",spGrade.getSelectedItem().toString());
        bundle.putString("Echelon",spEchelon.getSelectedItem().toString());
        // zone, marie, enfant, desert and residence come from the fields the listeners and radio
        // handlers keep up to date, not from the views.
        bundle.putString("Zone",zone);
        bundle.putInt("Fonction",spFonction.getSelectedItemPosition());
        bundle.putBoolean("Marie",marie);
        bundle.putInt("Mutualiste",spMutual.getSelectedItemPosition());
        bundle.putInt("Enfant",enfant);
        bundle.putBoolean("Desert",desert);
        bundle.putBoolean("Residence",residence);
        intent.putExtras(bundle);
        // The next activity starts before the interstitial code runs, so the ad is shown only
        // after navigation has been requested.
        startActivity(intent);
// je montre le message interstitielle

        if (mInterstitialAd != null) {

            // The callback is attached before show() so it receives the events of this display.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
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

                        // The field is cleared once the ad is displayed. Nothing in this class
                        // loads a new one, so later clicks in this activity skip the ad.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
            // Shows the ad using this activity as its host.
            mInterstitialAd.show(this);
        } else {
            // Reached when the ad is still loading, failed to load, or was already shown.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

}
