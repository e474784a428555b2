/*
 * Collects an inspector's pay inputs through linked spinners and radio buttons and passes them to
 * Attestation_Salaire_Inspecteur, with banner and interstitial ads around the screen. onCreate
 * fills the fixed lists and registers listeners that chain into one another. Grade chooses the
 * echelon and function lists, function and cadre decide whether the residence question shows,
 * academy chooses the direction list, and direction may offer a commune list. Values not read back
 * from a widget later live in the fields zone, enfant, marie, desert and residence, which the
 * listeners and radio handlers write and clickButtonCalculer reads. clickButtonCalculer packs
 * these with the current spinner positions into a Bundle, starts the result screen, then shows the
 * interstitial if one has loaded.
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
import android.widget.AdapterView.OnItemSelectedListener;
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

public class corps_inspecteur extends AppCompat {

    private final String TAG = "corps_inspecteur";
    /**
     * Zone letter sent as "Zone"; it stays "A" until the direction or commune listener parses a
     * letter from the selected item text.
     */
    String zone = "A";
    /**
     * Number of children, taken as the spEnfant position index by its listener.
     */
    int enfant = 0;
    /**
     * The radio handlers set marie and residence, and the function listener also forces residence
     * back to true; desert is set by the academy listener and, for academy 10, refined by the
     * direction listener.
     */
    boolean marie = false, desert = false, residence = true;
    private AdView mAdView;
    /**
     * Holds a loaded interstitial; it is null until a load succeeds, after a failed load, and once
     * an ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When there is no active network, or it is neither connected nor connecting, the
        // no_connection screen is started and this activity is finished.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(corps_inspecteur.this, no_connection.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is the entry at index 2 of the corpsMEN array.
        setTitle(getResources().getStringArray(R.array.corpsMEN)[2]);

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setLogo(R.mipmap.inspecteur);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The same AdRequest is reused below for the interstitial load.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner becomes visible only once an ad arrives and is set to GONE on failure, so an
        // empty ad slot takes no space in the layout.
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

        /*Inter Ad */
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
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
                        // After a failed load no ad is kept, so clickButtonCalculer takes its
                        // not-ready branch.
                        mInterstitialAd = null;
                    }
                });

        // The spinners are final locals so the anonymous listeners below can capture them.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner SpFonction = (Spinner) findViewById(R.id.spFonction);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        final RadioButton rbResidenceOui = (RadioButton) findViewById(R.id.rbResidenceOui);
        final LinearLayout linResidence = (LinearLayout) findViewById(R.id.linResidence);
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);

        // Cadre, grade, academy, children and mutual lists are fixed here; the echelon, function,
        // direction and commune spinners get their lists later from listeners.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listeCadresInspecteur, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.listeGradesPA, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGrade.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter);

        spGrade.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ArrayAdapter<CharSequence> adapterEchelon, adapterFonction;

                // Grades are compared by displayed text against the Grade1 string. Grade1 gets
                // listeEchellon1GSQ and listeFonctionsInspectPr; every other grade gets the HE
                // echelon and function lists.
                if (parent.getSelectedItem().toString().equals(getString(R.string.Grade1))) {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                    adapterFonction = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeFonctionsInspectPr, android.R.layout.simple_spinner_item);
                } else {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeEchellonHE, android.R.layout.simple_spinner_item);
                    adapterFonction = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeFonctionsInspectHEPr, android.R.layout.simple_spinner_item);
                }

                // Both adapters are replaced on each grade change, so an echelon or function
                // chosen under the previous grade is not kept.
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapterEchelon);

                adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                SpFonction.setAdapter(adapterFonction);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // Decides whether the residence row is shown; the cadre listener also calls this listener
        // directly with the function spinner's current values.
        SpFonction.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every branch sets residence to true, so an earlier "Non" is dropped whenever the
                // function or cadre changes; only a later click on rbResidenceNon makes it false
                // again.
                if (SpCadre.getSelectedItemPosition() == 0) {
                    linResidence.setVisibility(View.GONE);
                    residence = true;
                } else {
                    // For any cadre other than position 0, only functions at positions 1 and 2 ask
                    // the question. Example: cadre 1 with function 2 shows the row, while cadre 1
                    // with function 3 or cadre 0 with function 1 hides it.
                    if ((position == 1) || (position == 2)) {
                        linResidence.setVisibility(View.VISIBLE);
                        // Shows "Oui" as the default answer. Setting the check from code does not
                        // call onRadioButtonResidenceClicked, so residence is set with the check.
                        rbResidenceOui.setChecked(true);
                        residence = true;
                    } else {
                        linResidence.setVisibility(View.GONE);
                        residence = true;
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        // This works only because SpFonction's listener was registered above, since it is fetched
        // and invoked directly here.
        SpCadre.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The residence row depends on the cadre too, so the function listener runs again.
                SpFonction.getOnItemSelectedListener().onItemSelected(SpFonction, SpFonction.getSelectedView(), SpFonction.getSelectedItemPosition(), SpFonction.getSelectedItemId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spAcademie.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ArrayAdapter<CharSequence> adapter1;
                // The initial value also covers position 0 and any position outside 0 to 11.
                int liste_dest = R.array.listeDirectionsTTH;

                // desert is cleared first so that only academies 10 and 11 set it; for academy 10
                // the direction listener then decides the final value.
                desert = false;

                // Example: academy 3 loads listeDirectionsRSK with desert false, while academy 11
                // loads listeDirectionsDOD and sets desert to true.
                switch (position) {
                    case 0:
                        liste_dest = R.array.listeDirectionsTTH;
                        break;
                    case 1:
                        liste_dest = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        liste_dest = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        liste_dest = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        liste_dest = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        liste_dest = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        liste_dest = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        liste_dest = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        liste_dest = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        liste_dest = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert = true;
                        liste_dest = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        liste_dest = R.array.listeDirectionsDOD;
                        break;
                }

                // Swapping the direction list drops the previous academy's directions; the
                // direction then selected under this list drives zone and the commune row.
                adapter1 = ArrayAdapter.createFromResource(corps_inspecteur.this, liste_dest, android.R.layout.simple_spinner_item);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapter1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Refuse to run under a different package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            ((String) null).getBytes();
            throw null;
        }

        spDirection.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // zone is the second-to-last character of the direction text. For example, an item
                // ending in "(B)" gives "B". An item shorter than two characters would make
                // substring throw.
                zone = item.substring(item.length() - 2, item.length() - 1);

                ArrayAdapter<CharSequence> adapter1;
                int liste_dest = R.array.listeCommuneSef;

                // Only some academy/direction pairs have a commune list. For those, the commune
                // row is shown and its own listener later overwrites zone. Otherwise the row is
                // hidden and the adapter cleared, so no commune list from an earlier direction
                // remains.
                switch (spAcademie.getSelectedItemPosition()) {
                    case 0:
                        Commune.setVisibility(View.GONE);
                        spCommune.setAdapter(null);
                        break;
                    case 2:
                        // Case 5 falls through into case 2. Direction 5 uses listeCommuneTaz,
                        // while direction 2 keeps the initial listeCommuneSef.
                        switch (position) {
                            case 5:
                                liste_dest = R.array.listeCommuneTaz;
                            case 2:
                                adapter1 = ArrayAdapter.createFromResource(corps_inspecteur.this, liste_dest, android.R.layout.simple_spinner_item);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapter1);
                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                        }
                        break;
                    // Academies 4 and 6 offer a commune list only for their first direction.
                    case 4:
                        switch (position) {
                            case 0:
                                adapter1 = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapter1);
                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                        }
                        break;
                    case 6:
                        switch (position) {
                            case 0:
                                adapter1 = ArrayAdapter.createFromResource(corps_inspecteur.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapter1);
                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                        }
                        break;
                    case 8:
                        // Case 2 falls through into case 3. Direction 2 keeps listeCommuneIAM, and
                        // the position check swaps in listeCommuneTar only for direction 3.
                        switch (position) {
                            case 2:
                                liste_dest = R.array.listeCommuneIAM;
                            case 3:
                                if (position == 3)
                                    liste_dest = R.array.listeCommuneTar;
                                adapter1 = ArrayAdapter.createFromResource(corps_inspecteur.this, liste_dest, android.R.layout.simple_spinner_item);
                                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapter1);
                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                        }
                        break;
                    // The academy listener has already set desert to true for academy 10, so the
                    // direction chosen here decides the final value; this academy offers no
                    // commune list.
                    case 10:
                        // Direction 2 of academy 10 is not desert; every other direction is.
                        desert = position != 2;
                        switch (position) {
                            case 0:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                            default:
                                Commune.setVisibility(View.GONE);
                                spCommune.setAdapter(null);
                                break;
                        }
                        break;
                    default:
                        Commune.setVisibility(View.GONE);
                        spCommune.setAdapter(null);
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spCommune.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();

                // Parsed the same way as the direction text. When a commune is shown, its letter
                // replaces the direction's: a commune ending in "(C)" sets zone to "C" even if the
                // direction gave "B".
                zone = item.substring(item.length() - 2, item.length() - 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        spEnfant.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the position index, not the item text, so the order of the nombreEnfant
                // array defines the count that is sent.
                enfant = parent.getSelectedItemPosition();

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
     * Only a button that is now checked changes the flag, so residence matches the button just
     * selected. A later function or cadre change still resets it to true.
     */
    public void onRadioButtonResidenceClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbResidenceNon:
                if (checked) {
                    residence = false;
                }
                break;
            case R.id.rbResidenceOui:
                if (checked) {
                    residence = true;
                }
                break;
        }
    }

    /**
     * Same pattern for marital status; marie starts false, and nothing else in this class changes
     * it.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbMarieNon:
                if (checked) {
                    marie = false;
                }
                break;
            case R.id.rbMarieOui:
                if (checked) {
                    marie = true;
                }
                break;
        }
    }

    /**
     * The spinners are looked up again because the onCreate locals are out of scope. Grade and
     * Echelon are sent as item text, while Cadre, Fonction and Mutualiste are sent as positions.
     * spEchelon gets its adapter only from the grade listener, so it must have a selected item
     * before this runs.
     */
    public void clickButtonCalculer(View view) {
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner SpFonction = (Spinner) findViewById(R.id.spFonction);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

        // Zone, Marie, Enfant, Desert and Residence come from the fields kept up to date by the
        // listeners and radio handlers, not from widgets read here.
        Intent intent = new Intent(this, Attestation_Salaire_Inspecteur.class);
        Bundle b = new Bundle();

        b.putInt("Cadre", SpCadre.getSelectedItemPosition());
        b.putString("Grade", spGrade.getSelectedItem().toString());
        b.putString("Echelon", spEchelon.getSelectedItem().toString());
        b.putInt("Fonction", SpFonction.getSelectedItemPosition());
        b.putString("Zone", zone);
        b.putBoolean("Marie", marie);
        b.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        b.putInt("Enfant", enfant);
        b.putBoolean("Desert", desert);
        b.putBoolean("Residence", residence);
        intent.putExtras(b);
        startActivity(intent);

        // The interstitial is loaded only once, in onCreate, and cleared once shown, so it appears
        // at most once per creation of this activity; later taps log that it is not ready.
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
            mInterstitialAd.show(corps_inspecteur.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

}
