/*
 * Collects the inputs for a support-staff salary calculation and passes them to the
 * Attestation_Salaire_Appui screen. onCreate fills the spinners from string-array resources and
 * links them, so that each choice reloads the lists that depend on it: Cadre drives Grade and
 * Fonction, Grade drives Échelon, Académie drives Direction, and Direction drives Commune. These
 * listeners and the two radio-button handlers write shared fields (zone, enfant, marie, desert,
 * residence). clickButtonCalculer reads those fields and the current spinner selections and packs
 * them into a Bundle. Because each field holds whatever the last listener or click left in it, the
 * order in which listeners fire decides the values sent. A banner ad and an interstitial ad are
 * requested in onCreate, and the interstitial, if it has loaded, is shown once after the result
 * screen starts.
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

/**
 * The five package-private fields below hold the calculation state. They start at zone "A", no
 * children, not married, not desert and residence on, and that is what gets sent if no listener or
 * click changes them.
 */
public class corps_Appui extends AppCompat {
    /**
     * Banner view from the layout. Its listener makes it visible only after an ad loads and sets
     * it to GONE on failure, so a failed banner takes no space.
     */
    private AdView mAdView;
    /**
     * Set by the load callback and cleared on load failure or as soon as the ad is shown, so a
     * non-null value means one ad is ready to be shown once.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    /**
     * Zone letter. It is overwritten from the Direction item text and, when a Commune list is
     * shown, again from the Commune item text, which then wins.
     */
    String zone = "A";
    /**
     * Position of the selection in the children spinner, stored as the position and not the item
     * text.
     */
    int enfant = 0;
    /**
     * Changed only by onRadioButtonMarieClicked.
     */
    boolean marie = false;
    /**
     * Reset to false on every Académie change and set true for Académie positions 10 and 11; for
     * position 10 the Direction listener then replaces it.
     */
    boolean desert = false;
    /**
     * Every Fonction change puts this back to true, so only a later click on the "Non" radio
     * button can send false.
     */
    boolean residence = true;

    /**
     * Log tag used by the interstitial load callback; the full-screen callbacks in
     * clickButtonCalculer log under the literal "TAG" instead.
     */
    private final String TAG = "corps_Appui";

    /**
     * Builds the screen in one pass: network check, layout and action bar, ad requests, then
     * spinner adapters and listeners. After this, the listeners keep the dependent lists and the
     * shared fields in step with each user choice.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){

        // Vérifier connexion réseau.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the test below
        // checks for null first.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Treats both "no active network" and "a network that is neither connected nor connecting"
        // as offline.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            // Opens the no_connection screen and then calls finish(). finish() only marks this
            // activity for closing, so onCreate carries on with the setup below.
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            this.finish();

        }

        super.onCreate(savedInstanceState);
        // The layout must provide every view id looked up below; a missing id would give null and
        // fail at the first call on that view.
        setContentView(R.layout.activity_corps_inspecteur);

        // Afficher le bouton retour.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Affichage du titre;
        setTitle(getResources().getStringArray(R.array.corpsMEN)[1]);

        // Afficher logo.
        ActionBar ab = getSupportActionBar();
        // Shows the app logo beside the up button; the two display flags below let the action bar
        // show the logo instead of the icon.
        ab.setLogo(R.mipmap.appuiadmin);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        //Dénifition d'annonce google admob.
        mAdView = findViewById(R.id.adView);
        // The same request object is used for the banner load here and for the interstitial load
        // below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only the load result changes anything: success makes the banner visible and failure sets
        // it to GONE. The other three callbacks are empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad view when ad loaded.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // If ad don't load hide it
                mAdView.setVisibility(View.GONE);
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

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

        //requette d'annonce avant de calculer.

        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    // The load finishes asynchronously. Until this runs, clickButtonCalculer finds
                    // mInterstitialAd null and only logs that the ad is not ready.
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // On failure no ad can be shown, so clickButtonCalculer takes its "not
                        // ready" branch.
                        mInterstitialAd = null;
                    }
                });

                // Views are looked up once here and captured by the anonymous listeners below,
                // which read and replace their adapters when a selection changes.
                Spinner SpCadre =  findViewById(R.id.SpCadre);
                Spinner spGrade = findViewById(R.id.spGrade);
                Spinner spEchelon = findViewById(R.id.spEchelon);
                Spinner SpFonction =  findViewById(R.id.spFonction);
                Spinner spAcademie =  findViewById(R.id.spAcademie);
                Spinner spDirection  =  findViewById(R.id.spDirection);

                Spinner spCommune =  findViewById(R.id.spCommune);
                Spinner spEnfant =  findViewById(R.id.spEnfant);
                Spinner spMutual =  findViewById(R.id.spMutual);

                // Container for the Commune spinner; only the Direction listener shows it, and
                // only when it loads a Commune list.
                LinearLayout Commune =  findViewById(R.id.Commune);
                RadioButton rbResidenceOui = findViewById(R.id.rbResidenceOui);
                // Container for the residence radio buttons; the Fonction listener shows it only
                // for certain Cadre and Fonction pairs.
                LinearLayout linResidence = findViewById(R.id.linResidence);

                //Peuplement du spinner Cadre.
                        ArrayAdapter<CharSequence> adapter1= ArrayAdapter.createFromResource(this, R.array.listeCadresAdministrationGestion, android.R.layout.simple_spinner_item );
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter produces a first selection, so the Cadre listener
                        // fills Grade and Fonction before the user taps anything.
                        SpCadre.setAdapter(adapter1);
                        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Each of the five Cadre positions pairs one Fonction list with
                                // one Grade list. Positions 1 to 3 share listeGradesSQ and differ
                                // only in their Fonction list. Any other position leaves both
                                // spinners as they are.
                                switch (position) {
                                    case 0:
                                        // Agents de prévention.
                                        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeFonctionsAP, android.R.layout.simple_spinner_item);
                                        ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeGradesPA, android.R.layout.simple_spinner_item);
                                        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Replacing the Grade adapter makes spGrade select again,
                                        // which reloads the Échelon list through the Grade
                                        // listener. The Fonction adapter set next does the same
                                        // for the residence logic.
                                        spGrade.setAdapter(adapter8);
                                        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        SpFonction.setAdapter(adapter7);
                                        return;
                                    case 1:
                                        // Orientation scolaire et planification.
                                        ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeFonctionsOrienPlan, android.R.layout.simple_spinner_item);
                                        ArrayAdapter<CharSequence> adapter10 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                                        adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spGrade.setAdapter(adapter10);
                                        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        SpFonction.setAdapter(adapter9);
                                        return;
                                    case 2:
                                        // Supérieur, Finance et contrôle.
                                        ArrayAdapter<CharSequence> adapter11= ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeFonctionsFinance, android.R.layout.simple_spinner_item);
                                        ArrayAdapter<CharSequence> adapter12 = ArrayAdapter.createFromResource(corps_Appui.this,
                                                R.array.listeGradesSQ, android.R.layout.simple_spinner_item );
                                        adapter12.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spGrade.setAdapter(adapter12);
                                        adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        SpFonction.setAdapter(adapter11);
                                        return;
                                    case 3:
                                        // Administration économique et scolaire.
                                        ArrayAdapter<CharSequence> adapter13 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeFonctionsAppuiAdmEco, android.R.layout.simple_spinner_item);
                                        ArrayAdapter<CharSequence> adapter14 = ArrayAdapter.createFromResource(corps_Appui.this,
                                                R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                                        adapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spGrade.setAdapter(adapter14);
                                        adapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        SpFonction.setAdapter(adapter13);
                                        return;
                                    case 4:
                                        // Assistent pédagogique.
                                        ArrayAdapter<CharSequence> adapter15= ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeFonctionsAssistantPedag, android.R.layout.simple_spinner_item);
                                        ArrayAdapter<CharSequence> adapter16 = ArrayAdapter.createFromResource(corps_Appui.this,
                                                R.array.listeGradesAssistantPedag, android.R.layout.simple_spinner_item );
                                        adapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spGrade.setAdapter(adapter16);
                                        adapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        SpFonction.setAdapter(adapter15);
                                        return;
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                //Peuplement du spinner Académie.
                        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
                        // Académie list; its listener, set further down, loads the matching
                        // Direction list.
                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spAcademie.setAdapter(adapter2);

                //Peuplement du Spinner des enfants.
                        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.nombreEnfant,android.R.layout.simple_spinner_item);
                        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Children count list; the spEnfant listener stores the selected position
                        // in enfant.
                        spEnfant.setAdapter(adapter3);

                //Peuplement du Spinner Mutuals.
                        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.Mutual,android.R.layout.simple_spinner_item);
                        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Mutual list; its selected position is sent as "Mutualiste".
                        spMutual.setAdapter(adapter4);

                //Peuplement du Spinner d'échellons.
                        spGrade.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                ArrayAdapter<CharSequence> adapter5;
                                if (adapterView.getSelectedItem().toString().equals(getString(R.string.Grade5))) {
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon3GAdjoint, android.R.layout.simple_spinner_item);
                                } else if (adapterView.getSelectedItem().toString().equals(getString(R.string.Grade4))) {
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                } else if (adapterView.getSelectedItem().toString().equals(getString(R.string.Grade3))) {
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
                                } else if (adapterView.getSelectedItem().toString().equals(getString(R.string.Grade2))) {
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                                } else if (adapterView.getSelectedItem().toString().equals(getString(R.string.Grade1))) {
                                    // Grade1 starts with the SQ list and switches for Cadre
                                    // positions 3 and 4. For example, Cadre 4 with Grade1 ends on
                                    // listeEchellon1GPC, while Cadre 1 with Grade1 keeps
                                    // listeEchellon1GSQ.
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                                    if (SpCadre.getSelectedItemPosition() == 3 || SpCadre.getSelectedItemPosition() == 4) {
                                        adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellon1GPC, android.R.layout.simple_spinner_item);
                                    }
                                } else {
                                    adapter5 = ArrayAdapter.createFromResource(corps_Appui.this, R.array.listeEchellonHE, android.R.layout.simple_spinner_item);
                                }
                                // The Échelon spinner gets a new adapter on every Grade change, so
                                // its selection goes back to the first item.
                                adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spEchelon.setAdapter(adapter5);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                //Peuplement du Spinner de la résidence.
                        SpFonction.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                            // Decides whether the residence choice is offered. It is shown only
                            // for Cadre 0 with Fonction positions 1 to 8, and for Cadre 1 with
                            // Fonction positions 1 or 2. For example, Cadre 0 with Fonction 9
                            // hides it.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                if (SpCadre.getSelectedItemPosition() == 0) {
                                    // Covers positions 1 to 8 inclusive; position 0 and positions
                                    // 9 and above take the hiding branch.
                                    if ( i > 0 && i < 9) {
                                      linResidence.setVisibility(View.VISIBLE);
                                        // setChecked does not call the layout's click handler, so
                                        // residence is set directly to match the checked "Oui"
                                        // button. Every branch resets residence to true, so an
                                        // earlier "Non" never carries over to a new Fonction.
                                        rbResidenceOui.setChecked(true);
                                        residence = true;
                                    } else {
                                        linResidence.setVisibility(View.GONE);
                                        residence = true;
                                    }
                                }  else if (SpCadre.getSelectedItemPosition() == 1) {
                                    if (!(i == 1 || i == 2)) {
                                        linResidence.setVisibility(View.GONE);
                                        residence = true;
                                    } else {
                                        linResidence.setVisibility(View.VISIBLE);
                                        rbResidenceOui.setChecked(true);
                                        residence = true;
                                    }
                                } else {
                                    // Cadre positions 2, 3 and 4 never offer the residence choice,
                                    // so residence is always sent as true for them.
                                    linResidence.setVisibility(View.GONE);
                                    residence = true;
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                // Peuplement du Spinner Direction selon académie.
                        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Loads the Direction list for the chosen Académie and sets the first
                            // guess for desert.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Réinitialiser la valeur sera modifiée selon la zone,
                                desert = false;

                                // Position 0, and any position not listed in the switch, keeps
                                // listeDirectionsTTH.
                                int array = R.array.listeDirectionsTTH;
                                switch (i) {
                                    case 1:
                                        array = R.array.listeDirectionsOr;
                                        break;
                                    case 2:
                                        array = R.array.listeDirectionsFM;
                                        break;
                                    case 3:
                                        array = R.array.listeDirectionsRSK;
                                        break;
                                    case 4:
                                        array = R.array.listeDirectionsBMK;
                                        break;
                                    case 5:
                                        array = R.array.listeDirectionsCS;
                                        break;
                                    case 6:
                                        array = R.array.listeDirectionsMS;
                                        break;
                                    case 7:
                                        array = R.array.listeDirectionsDT;
                                        break;
                                    case 8:
                                        array = R.array.listeDirectionsSM;
                                        break;
                                    case 9:
                                        array = R.array.listeDirectionsGON;
                                        break;
                                    case 10:
                                        // Positions 10 and 11 are the only ones that mark desert
                                        // here; the Direction listener later refines position 10
                                        // per Direction.
                                        desert = true;
                                        array = R.array.listeDirectionsLSH;
                                        break;
                                    case 11:
                                        desert = true;
                                        array = R.array.listeDirectionsDOD;
                                        break;
                                }

                                // A new Direction adapter makes the Direction listener run, which
                                // recomputes zone and the Commune list. The comment above case 10
                                // depends on this order.
                                ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(corps_Appui.this, array, android.R.layout.simple_spinner_item);
                                adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spDirection.setAdapter(adapter6);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                // Authorisation d'utiliser l'application.
                        String mon_package = getPackageName();
                        if(mon_package.compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
                            // Plantage volontaire si le nom du paquet ne correspond pas.
                            String t = null;
                            t.getBytes();
                        }

                // Peuplement du spinner Communes et détermination de la zone selon le choix de la Direction.
                        spDirection.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
                            // Sets zone from the chosen Direction, then shows a Commune list only
                            // for a few Académie and Direction pairs. Every other pair clears and
                            // hides the Commune spinner.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Default Commune list; it is used only when Académie 2 is paired
                                // with Direction 2.
                                int array = R.array.listeCommuneSef;
                                // Zone is the second-to-last character of the item text: an item
                                // ending in "(B)" gives "B". Text shorter than two characters
                                // would throw StringIndexOutOfBoundsException.
                                String s = adapterView.getItemAtPosition(i).toString();
                                // Déterminer zone.
                                zone = s.substring(s.length() - 2, s.length() - 1);
                                // Déterminer la Commune.
                                switch (spAcademie.getSelectedItemPosition()) {
                                    // Académie 2: Direction 2 keeps the default Sef list,
                                    // Direction 5 switches to Taz, and any other Direction hides
                                    // the Commune level.
                                    case 2:
                                        if (i != 2) {
                                            if (i == 5) {
                                                array = R.array.listeCommuneTaz;
                                            }
                                        }
                                        if (i == 2 || i == 5) {
                                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_Appui.this,
                                                    array, android.R.layout.simple_spinner_item);
                                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spCommune.setAdapter(adapterCommune);
                                            Commune.setVisibility(View.VISIBLE);
                                        } else {
                                            // With no adapter the Commune spinner has no
                                            // selection, so its listener does not run and the zone
                                            // from the Direction text stays.
                                            spCommune.setAdapter(null);
                                            Commune.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Académie 4 has a Commune level only for Direction 0, using
                                    // listeCommuneBni.
                                    case 4:
                                        if (i == 0) {
                                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_Appui.this,
                                                    R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spCommune.setAdapter(adapterCommune);
                                            Commune.setVisibility(View.VISIBLE);
                                        } else {
                                            spCommune.setAdapter(null);
                                            Commune.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Académie 6 has a Commune level only for Direction 0, using
                                    // listeCommuneMar.
                                    case 6:
                                        if (i == 0) {
                                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_Appui.this,
                                                    R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spCommune.setAdapter(adapterCommune);
                                            Commune.setVisibility(View.VISIBLE);
                                        } else {
                                            spCommune.setAdapter(null);
                                            Commune.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Académie 8: Direction 2 uses listeCommuneIAM and Direction 3
                                    // uses listeCommuneTar; every other Direction hides the
                                    // Commune level.
                                    case 8:
                                        if (i == 2) {
                                            array = R.array.listeCommuneIAM;
                                        } else if (i == 3) {
                                            array = R.array.listeCommuneTar;
                                        }
                                        if (i == 2 || i == 3) {
                                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_Appui.this,
                                                    array, android.R.layout.simple_spinner_item);
                                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            spCommune.setAdapter(adapterCommune);
                                            Commune.setVisibility(View.VISIBLE);
                                        } else {
                                            spCommune.setAdapter(null);
                                            Commune.setVisibility(View.GONE);
                                        }
                                        break;
                                    // Académie position 10: Direction position 2 is not desert,
                                    // every other Direction is. Because this listener runs after
                                    // the Académie one, its value is the one sent to the
                                    // calculation.
                                    case 10:
                                        desert = i != 2;
                                        spCommune.setAdapter(null);
                                        Commune.setVisibility(View.GONE);
                                        break;
                                    // All other Académies have no Commune level, so the zone taken
                                    // from the Direction text is final.
                                    default:
                                        spCommune.setAdapter(null);
                                        Commune.setVisibility(View.GONE);
                                        break;
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });

                // Déterminer la Zone selon la commune.
                        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            // Replaces the Direction-based zone using the same
                            // second-to-last-character rule on the Commune text. It runs only
                            // while the Direction listener has set a Commune adapter, so for those
                            // pairs the Commune zone is the one sent.
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                String s = adapterView.getItemAtPosition(i).toString();
                                // Déterminer zone.
                                zone = s.substring(s.length() - 2, s.length() - 1);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                // Déterminer nombre d'enfants.
                        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Reads the spinner's own selected position, which here equals i.
                                enfant = adapterView.getSelectedItemPosition();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
    }

    /**
     * Adds nothing to the base class behavior.
     */
    @Override
    public void onResume () {
                super.onResume();
    }

    /**
     * Called with the clicked RadioButton. The flag changes only when the clicked button ends up
     * checked, and ids other than the two residence buttons are ignored.
     */
    public void onRadioButtonResidenceClicked(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                switch(view.getId()) {
                    case R.id.rbResidenceOui:
                        if (checked)
                            residence= true;
                        break;
                    case R.id.rbResidenceNon:
                        if (checked)
                            residence = false;
                        break;
                }
    }

    /**
     * Same pattern as the residence handler: rbMarieOui sets marie to true and rbMarieNon sets it
     * to false, each only when checked.
     */
    public void onRadioButtonMarieClicked(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                switch(view.getId()) {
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

    /**
     * Reads the live spinner selections and the shared fields, starts the result screen with them
     * as extras, and then shows the interstitial if one is loaded.
     */
    public void clickButtonCalculer(View view) {
                // Selected items.
                Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
                Spinner spGrade = (Spinner) findViewById(R.id.spGrade);

                Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
                Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);

                Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

                // Intent.
                Intent intent = new Intent(this, Attestation_Salaire_Appui.class);
                // Bundle stock données.
                Bundle sendBundle = new Bundle();
                // Tranmission données.
                sendBundle.putInt("Cadre", spCadre.getSelectedItemPosition());
                // Grade and Echelon are sent as display text, while Cadre, Fonction and Mutualiste
                // are sent as positions, so the receiving screen must read each in that form. A
                // spinner with no selection would make getSelectedItem() return null and throw
                // here.
                sendBundle.putString("Grade",spGrade. getSelectedItem().toString());
                sendBundle.putInt("Fonction", spFonction.getSelectedItemPosition());
                sendBundle.putBoolean("Residence", residence);
                sendBundle.putString("Echelon", spEchelon.getSelectedItem().toString());
                // Zone was set last by either the Direction listener or the Commune listener.
                sendBundle.putString("Zone", zone);
                sendBundle.putBoolean("Marie", marie);
                sendBundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
                sendBundle.putInt("Enfant", enfant);
                // Desert comes from the Académie listener, with the Direction listener's override
                // for Académie position 10.
                sendBundle.putBoolean("Desert", desert);
                // Ajouter tout à l'intention.
                intent.putExtras(sendBundle);
                // The result screen is started before the interstitial is shown.
                startActivity(intent);

                // Only onCreate requests an interstitial. Once the loaded ad has been shown and
                // its reference cleared, later clicks take the else branch and only log.
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback( new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when fullscreen content failed to show.
                            Log.d("TAG", "The ad failed to show.");
                        }

                        // Clearing the reference here is what limits each loaded ad to a single
                        // showing.
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // Shows the ad from this activity; the callback set above clears
                    // mInterstitialAd once it appears.
                    mInterstitialAd.show(this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                }
    }

}
