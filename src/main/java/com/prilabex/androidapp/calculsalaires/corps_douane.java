/*
 * Collects a customs officer's salary inputs through chained spinners and radio buttons, then
 * passes them to Attestation_Salaire_douane. onCreate fills the cadre, académie, child-count and
 * mutual lists and wires listeners so that a cadre choice refills the grades, a grade refills the
 * echelons, an académie refills the directions, and a direction may show a commune list. These
 * listeners keep zone, desert and enfant current in instance fields, and the two radio handlers
 * set marie and residence. clickButtonCalculer reads the current spinner choices and those fields
 * into a Bundle, starts the result screen, and then shows the interstitial ad loaded in onCreate
 * if one is ready.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class corps_douane extends AppCompat {
    /**
     * Banner view, stored as a field so the ad listener can show or hide it after the request
     * finishes.
     */
    private AdView mAdView;
    /**
     * Zone letter sent to the result screen. "A" is sent only if neither the direction nor the
     * commune listener has run yet, because each of them overwrites it with the second-to-last
     * character of the chosen label.
     */
    String zone = "A";
    /**
     * Child count, taken as the selected position of spEnfant, so the first entry in the list
     * gives 0.
     */
    int enfant = 0;
    /**
     * Only clickButtonCalculer reads these flags. marie and residence come from the radio
     * handlers, and desert comes from the académie and direction listeners. All three start false,
     * so a radio group the user never touches sends false.
     */
    boolean marie = false, desert = false, residence = false;
    /**
     * Log tag used by the interstitial load callbacks. The full-screen callbacks in
     * clickButtonCalculer log under the literal "TAG" instead.
     */
    private final String TAG = "corps_douane";
    /**
     * Null until the load callback delivers an ad, and null again after a failed load or after the
     * ad is shown. clickButtonCalculer tests it before calling show.
     */
    private InterstitialAd mInterstitialAd;


    /**
     * Builds the whole form and its listener chain. The spinners are locals here, so all later
     * state lives in the fields above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // check network connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. The null test must come
        // before isConnectedOrConnecting to avoid a NullPointerException.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // isConnectedOrConnecting also accepts a connection that is still being set up, so only a
        // fully absent network leads to the no_connection screen.
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        if(!isConnected){
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            // finish() does not return from onCreate, so the rest of the setup below still runs
            // for this instance before it closes.
            finish();
        }

        //language
        SharedPreferences pref = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
        pref.getString("languageToLoad", "ar");

        // Uses the activity_corps_inspecteur layout. Every id looked up below, including the
        // banner and the Commune and LinFonction rows, must exist in it, or the calls on the
        // returned views throw.
        super.onCreate (savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);
        // Assumes the theme provides an action bar. A null from getSupportActionBar would throw
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the first entry of the corpsEcoFinance string array.
        setTitle(getResources().getStringArray(R.array.corpsEcoFinance)[0]);

        // Add the Douane logo
        ActionBar actionbar = getSupportActionBar();
        // Shows the logo in the action bar alongside the up arrow enabled above.
        actionbar.setLogo(R.mipmap.douane);
        actionbar.setDisplayUseLogoEnabled(true);
        actionbar.setDisplayShowHomeEnabled (true);

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                    Ad Manager                        //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        // Google Mobile Ad
        mAdView = findViewById(R.id.adView);
        // One AdRequest is built here and reused for both the banner and the interstitial load
        // below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            // The banner becomes visible only once an ad arrives. On failure it is set to GONE
            // rather than INVISIBLE, so it takes no space in the layout.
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

        // Interstitial Ad
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    // Loading is asynchronous. Until this callback runs, mInterstitialAd stays
                    // null, and a tap on calculate simply skips the ad.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves no ad to show. Nothing in this class retries the
                        // load, so this instance shows no interstitial afterwards.
                        mInterstitialAd = null;
                    }
                });

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                 Local variables                     //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        final Spinner spCadre, spGrade, spEchelon, spAcademie, spDirection, spCommune, spEnfant, spMutual ;

        // The spinners are declared final so the anonymous listeners below can capture them.
        // clickButtonCalculer cannot see these locals, so it looks the views up again by id.
        spCadre = findViewById(R.id.SpCadre);
        spGrade = findViewById(R.id.spGrade);
        spEchelon = findViewById(R.id.spEchelon);
        spAcademie = findViewById(R.id.spAcademie);
        spDirection = findViewById(R.id.spDirection);
        spCommune = findViewById(R.id.spCommune);
        spEnfant = findViewById(R.id.spEnfant);
        spMutual = findViewById(R.id.spMutual);
        LinearLayout Commune = findViewById(R.id.Commune);
        LinearLayout LinFonction = findViewById(R.id.LinFonction);

        // The function row in the shared layout has no role in this form, so it is hidden for the
        // activity's whole life.
        LinFonction.setVisibility(View.GONE);
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                       Liste des cadres                               //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        ArrayAdapter adapterCadre = ArrayAdapter.createFromResource(this,
                R.array.listeCadresDouane, android.R.layout.simple_spinner_item);
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Android reports the initial selection at position 0 during layout, after onCreate
        // returns. So the listeners attached further down still fire once on first display, which
        // fills the grade, echelon and direction lists without any user action.
        spCadre.setAdapter(adapterCadre);

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                       Liste des Zones                                //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        ArrayAdapter adapterAcademie = ArrayAdapter.createFromResource(this,
                R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The positions in this list, 0 to 11, are the indices the direction listener switches on.
        // Reordering listeAcademies would change which direction list each académie gets.
        spAcademie.setAdapter(adapterAcademie);

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                       Liste nombre d'enfants                         //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        ArrayAdapter adapterEnfant = ArrayAdapter.createFromResource(this,
                R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only the selected position of this list is used, through the enfant field.
        spEnfant.setAdapter(adapterEnfant);

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                       Liste Mutual                                   //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        ArrayAdapter adapterMutual = ArrayAdapter.createFromResource(this,
                R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Only the selected position of this list is sent, under the key "Mutualiste".
        spMutual.setAdapter(adapterMutual);

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                     Remplir la liste Grade                           //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        spCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Refills the grade list each time the cadre changes.
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Fallback list, kept only when the cadre position matches none of the cases 0 to
                // 3.
                ArrayAdapter adapterGrade = ArrayAdapter.createFromResource(corps_douane.this,
                        R.array.listeGradesPersonnelRang, android.R.layout.simple_spinner_item);
                // Cadres 0 and 1 share listeGradesPC, and cadres 2 and 3 share
                // listeGradesRédacteurJudiciaire. For example, position 3 selects the Rédacteur
                // list.
                switch (position) {
                    case 0 :
                        adapterGrade = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeGradesPC, android.R.layout.simple_spinner_item);
                        break;
                    case 1 :
                        adapterGrade = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeGradesPC, android.R.layout.simple_spinner_item);
                        break;
                    case 2 :
                        adapterGrade = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeGradesRédacteurJudiciaire, android.R.layout.simple_spinner_item);
                        break;
                    case 3 :
                        adapterGrade = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeGradesRédacteurJudiciaire, android.R.layout.simple_spinner_item);
                        break;
                };

                adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter resets the grade selection to 0. The grade listener then
                // fires and refills the echelons for the new cadre.
                spGrade.setAdapter(adapterGrade);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });


        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                     Remplir la liste Echelon                         //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Chooses the echelon list from the pair (current cadre, chosen grade).
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Fallback list for pairs that match no case, for example cadre 0 with grade 3 or
                // higher.
                ArrayAdapter adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                        R.array.listeEchellonMokhazeni, android.R.layout.simple_spinner_item);
                // Reads the cadre from its spinner at the moment the grade changes, so the echelon
                // list always matches the cadre currently on screen.
                int x = spCadre.getSelectedItemPosition();
                // Cadres 0 and 1 map grades the same way: 0 to 3GAdjoint, 1 to 2GAdjoint, 2 to 4G.
                // Cadres 2 and 3 share a second mapping: 0 to 4G, 1 to 3G, 2 to 2GOFFDEO, 3 to
                // 1GOFFDEO, 4 to PGIngenieurChef. For example, cadre 2 with grade 3 gives
                // listeEchellon1GOFFDEO.
                switch (x) {
                    case 0 :
                        switch (position) {
                            case 0 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon3GAdjoint, android.R.layout.simple_spinner_item);
                                break;
                            case 1 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon2GAdjoint, android.R.layout.simple_spinner_item);
                                break;
                            case 2 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                break;
                        };
                        break;
                    case 1 :
                        switch (position) {
                            case 0 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon3GAdjoint, android.R.layout.simple_spinner_item);
                                break;
                            case 1 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon2GAdjoint, android.R.layout.simple_spinner_item);
                                break;
                            case 2 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                break;
                        };
                        break;
                    case 2 :
                        switch (position) {
                            case 0 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                break;
                            case 1 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
                                break;
                            case 2 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon2GOFFDEO, android.R.layout.simple_spinner_item);
                                break;
                            case 3 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon1GOFFDEO, android.R.layout.simple_spinner_item);
                                break;
                            case 4 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellonPGIngenieurChef, android.R.layout.simple_spinner_item);
                                break;
                        };
                        break;
                    case 3 :
                        switch (position) {
                            case 0 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                break;
                            case 1 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
                                break;
                            case 2 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon2GOFFDEO, android.R.layout.simple_spinner_item);
                                break;
                            case 3 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellon1GOFFDEO, android.R.layout.simple_spinner_item);
                                break;
                            case 4 :
                                adapterEchelon = ArrayAdapter.createFromResource(corps_douane.this,
                                        R.array.listeEchellonPGIngenieurChef, android.R.layout.simple_spinner_item);
                                break;
                        };
                        break;
                };
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // clickButtonCalculer sends the echelon's label text, not its position.
                spEchelon.setAdapter(adapterEchelon);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                     Remplir la liste Direction                       //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Chooses the direction list from the académie and sets the desert flag.
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Fallback list, the same as case 0, kept for any académie position above 11.
                ArrayAdapter adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                        R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);
                // Reset on every académie change, so desert stays true only for positions 10 and
                // 11, and the direction listener then sets it for the direction chosen in 10.
                desert = false;
                // Each académie from 0 to 11 has its own direction list. For example, position 4
                // loads listeDirectionsBMK.
                switch (position) {
                    case 0 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);
                        break;
                    case 1 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsOr, android.R.layout.simple_spinner_item);
                        break;
                    case 2 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsFM, android.R.layout.simple_spinner_item);
                        break;
                    case 3 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsRSK, android.R.layout.simple_spinner_item);
                        break;
                    case 4 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsBMK, android.R.layout.simple_spinner_item);
                        break;
                    case 5 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsCS, android.R.layout.simple_spinner_item);
                        break;
                    case 6 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsMS, android.R.layout.simple_spinner_item);
                        break;
                    case 7 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsDT, android.R.layout.simple_spinner_item);
                        break;
                    case 8 :
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsSM, android.R.layout.simple_spinner_item);
                        break;
                    case 9:
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsGON, android.R.layout.simple_spinner_item);
                        break;
                    case 10 :
                        desert = true;  // Zone désertique
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsLSH, android.R.layout.simple_spinner_item);
                        break;
                    case 11 :
                        desert = true;  // Zone désertique
                        adapterDirection = ArrayAdapter.createFromResource(corps_douane.this,
                                R.array.listeDirectionsDOD, android.R.layout.simple_spinner_item);
                        break;
                };
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new adapter selects position 0, which runs the direction listener. That
                // recomputes zone and, for académie 10, refines desert.
                spDirection.setAdapter(adapterDirection);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        //                     Remplir la liste Commune                         //
        //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
        String nomPackage = getPackageName();
        if (nomPackage.compareTo("com.prilabex.androidapp.calculsalaires") != 0){
            // crash on purpose when running under another package name
            ((String) null).getBytes();
            throw null;
        }

        // Derives zone from the direction label and decides whether a commune list is needed.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Reads the label from the adapter at the reported position, which is the
                // direction currently shown.
                String x = parent.getItemAtPosition(position).toString();
                // Takes the second-to-last character of the label. For example, a label ending in
                // "(B)" gives "B". Every label must be at least two characters long, or substring
                // throws.
                zone = x.substring(x.length()-2, x.length()-1);
                ArrayAdapter adapterCommune;
                // Only académies 2, 4, 6, 8 and 10 get special handling here. Every other académie
                // falls to default, which clears and hides the commune row so no commune list from
                // an earlier direction stays on screen.
                switch (spAcademie.getSelectedItemPosition()) {
                    case 2 :
                        // y is passed on only inside the guarded branch below, so its starting 0
                        // never reaches createFromResource.
                        int y = 0;
                        if (position == 2)
                            y = R.array.listeCommuneSef;
                        else if (position == 5)
                            y = R.array.listeCommuneTaz;
                        // Direction 2 loads listeCommuneSef and direction 5 loads listeCommuneTaz.
                        // Any other direction of académie 2 has no commune row.
                        if (position == 2 || position == 5 ) {
                            adapterCommune = ArrayAdapter.createFromResource(corps_douane.this, y,
                                    android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Clearing the adapter means the commune listener cannot fire, so zone
                            // keeps the value just taken from the direction.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4 :
                        // In académie 4, only direction 0 has a commune list, listeCommuneBni.
                        if ( position == 0 ) {
                            adapterCommune = ArrayAdapter.createFromResource(corps_douane.this,
                                    R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 6 :
                        // In académie 6, only direction 0 has a commune list, listeCommuneMar.
                        if ( position == 0 ) {
                            adapterCommune = ArrayAdapter.createFromResource(corps_douane.this,
                                    R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8 :
                        // Same pattern as case 2: direction 2 gives listeCommuneIAM and direction
                        // 3 gives listeCommuneTar, and z is used only when one of them applies.
                        int z = 0;
                        if (position == 2)
                            z = R.array.listeCommuneIAM;
                        else if (position == 3)
                            z = R.array.listeCommuneTar;
                        if (position == 2 || position == 3 ) {
                            adapterCommune = ArrayAdapter.createFromResource(corps_douane.this, z,
                                    android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10 :
                        // Direction 2 of académie 10 is not desert, every other direction is.
                        desert = position != 2;
                        // Académie 10 never shows a commune list, whatever the direction.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    // Covers every académie not listed above, including 11. For 11, desert keeps
                    // the true value set by the académie listener.
                    default:
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                };
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        // When a commune list is shown, its selection overrides the zone just taken from the
        // direction, using the same second-to-last-character rule. It runs after the direction
        // listener because that listener is what sets the commune adapter.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Requires the same two-character minimum on commune labels as on direction
                // labels.
                String x = parent.getItemAtPosition(position).toString();
                zone = x.substring(x.length()-2, x.length()-1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // Same value as the position argument. Index 0, the first entry, means no children
                // only if the list starts there.
                enfant = spEnfant.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    //                 La méthode onResume()                                //
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    @Override
    public void onResume(){
        // Only delegates to the superclass. The fields keep their values across pause and resume.
        super.onResume();
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    //                 La méthode onRadioButtonResidenceClicked             //
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    public void onRadioButtonResidenceClicked(View view) {
        // Assumes the clicked view is a RadioButton. This handler serves both residence buttons.
        boolean checked = ((RadioButton) view).isChecked();
        // Only a checked button changes the flag. An id other than the two residence ids leaves
        // residence as it is.
        switch (view.getId()) {
            case R.id.rbResidenceOui:
                if (checked)
                    residence = true;
                break;
            case R.id.rbResidenceNon:
                if (checked)
                    residence = false;
                break;
        }
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    //                 La méthode onRadioButtonMarieClicked                 //
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    public void onRadioButtonMarieClicked(View view) {
        // Same rule as the residence handler, applied to the two marital-status buttons and the
        // marie field.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rbMarieOui:
                if (checked)
                    marie = true;
                break;
            case R.id.rbMarieNon:
                if (checked)
                    marie = false;
                break;
        }
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    //                 La méthode onClick pour le calcul                    //
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++//
    public void clickButtonCalculer(View view) {
        // The spinners from onCreate were locals, so they are looked up again here by the same
        // ids.
        final Spinner spCadre, spGrade, spEchelon, spMutual;

        spCadre = findViewById(R.id.SpCadre);
        spGrade = findViewById(R.id.spGrade);
        spEchelon = findViewById(R.id.spEchelon);
        spMutual = findViewById(R.id.spMutual);

        // The receiving screen reads the extras under the exact key strings put below, so renaming
        // a key breaks that lookup.
        Intent CalculDuSalaire = new Intent(this,Attestation_Salaire_douane.class);
        Bundle bundle = new Bundle();

        // Ajouter les données au bundle
        bundle.putInt("Cadre", spCadre.getSelectedItemPosition());
        // getSelectedItem returns null on an empty spinner, which would make toString throw. The
        // grade and echelon lists must therefore have loaded at least one entry. The grade is sent
        // both as a label and as a position.
        bundle.putString("Grade", spGrade.getSelectedItem().toString());
        bundle.putInt("GradePos", spGrade.getSelectedItemPosition());
        bundle.putString("Echelon", spEchelon.getSelectedItem().toString());
        // zone, desert, marie, residence and enfant hold whatever the listeners and radio handlers
        // last set, so they reflect the choices currently on screen.
        bundle.putString("Zone", zone);
        bundle.putBoolean("Marie",marie);
        // The mutual choice is sent as its list position, not as text.
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        bundle.putInt("Enfant", enfant);
        bundle.putBoolean("Desert",desert);
        bundle.putBoolean("Residence",residence);

        // Ajouter le bundle à l'''INTENT''
        CalculDuSalaire.putExtras(bundle);

        // Envoyer de l'''Intent''
        startActivity(CalculDuSalaire);

        // The result activity is started first, and the interstitial is then shown from this
        // activity, but only if one has loaded.
        if (mInterstitialAd != null) {
            // These callbacks only log, except for onAdShowedFullScreenContent below, which
            // releases the ad.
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

                // Clearing the field when the ad is shown means each loaded ad appears only once.
                // Loading happens only in onCreate, so later taps in the same instance show no
                // interstitial.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // Shows the ad with this activity as its host.
            mInterstitialAd.show(this);
        } else {
            // Reached when the load has not finished, has failed, or the ad was already shown
            // once.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
}
