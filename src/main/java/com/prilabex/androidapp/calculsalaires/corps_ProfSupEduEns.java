/*
 * Builds the input form for a salary calculation for one corps. Cascading spinners pick cadre,
 * grade and echelon, and an academy, direction and commune chain yields a zone letter and a desert
 * flag. Choosing an item in a parent spinner replaces the child spinner's adapter, so grade lists
 * depend on the cadre position and echelon lists depend on both the cadre and grade positions. The
 * fields zone, enfant, marie and desert are written by the listeners and the radio handler, and
 * are read only when clickButtonCalculer packs the inputs into a Bundle for
 * Attestation_Salaire_ProfSupEduEns. A banner ad and an interstitial are loaded in onCreate, and
 * the interstitial, if loaded, is shown after the result activity starts.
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

/**
 * Activity whose whole setup, including every spinner listener, happens in onCreate; the remaining
 * methods are click handlers that read the state those listeners leave behind.
 */
public class corps_ProfSupEduEns extends AppCompat {
    //region Déclaration des variables
    String zone = "A";
    /**
     * Spinner position of the children count, not its label; e.g. the first item gives 0.
     */
    int enfant = 0;
    /**
     * Marital flag set only by onRadioButtonMarieClicked; it stays false until a radio button is
     * checked.
     */
    boolean marie = false;
    /**
     * Reset to false on every academy change, then set by the academy listener (academies 10 and
     * 11) and refined by the direction listener for academy 10.
     */
    boolean desert = false;
    private AdView mAdView;
    /**
     * Holds a loaded interstitial; it is null before loading finishes, after a failed load and
     * after the ad has been shown once.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "corps_Finance";
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Connectivity is checked before super.onCreate; with no active or connecting network the
        // user is sent to no_connection and this activity is finished.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }

        // to read the stored App language
        SharedPreferences sharedPref = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        String languageToLoad = sharedPref.getString("languageToLoad", "ar");

        // The stored language is read before super.onCreate, so the superclass setup runs after
        // that lookup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String[] list_CorpsList = getResources().getStringArray(R.array.corpsMEN);
        // The title is taken from position 4 of the corpsMEN array, so that array's order decides
        // which label this screen shows.
        setTitle(list_CorpsList[4]);

        //  Add image on ActionBar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.enssup);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        //region Code publicitaire
        //  Code AdMob
        mAdView = findViewById(R.id.adView);
        // One AdRequest is built and reused for both the banner and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner stays in the layout only when an ad arrives; on failure it is set to
                // GONE so it takes no space.
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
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
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored for clickButtonCalculer, which shows it only if this callback has
                        // already run.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        // Clearing the field makes clickButtonCalculer take its "not ready" branch
                        // instead of showing an ad.
                        mInterstitialAd = null;
                    }
                });
        //endregion

        //region Mapping Controlers
        Spinner SpCadre = findViewById(R.id.SpCadre);
        Spinner spFonction = findViewById(R.id.spFonction);
        Spinner spGrade = findViewById(R.id.spGrade);
        Spinner spEchelon = findViewById(R.id.spEchelon);
        Spinner spAcademie = findViewById(R.id.spAcademie);
        Spinner spDirection = findViewById(R.id.spDirection);
        Spinner spCommune = findViewById(R.id.spCommune);
        Spinner spEnfant = findViewById(R.id.spEnfant);
        Spinner spMutual = findViewById(R.id.spMutual);
        LinearLayout Commune = findViewById(R.id.Commune);
        LinearLayout LinFonction = findViewById(R.id.LinFonction);

        // The function row is hidden for this corps, yet clickButtonCalculer still sends
        // spFonction's position under the Fonction key.
        LinFonction.setVisibility(View.GONE);

        //endregion

        //region adapting Spinner SpCadres
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.listeCadresProfSup, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);
        //endregion

        //region adapting Spinner spAcademie
        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this,
                R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);
        //endregion

        //region adapting Spinner spEnfant
        ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(this,
                R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfant);
        //endregion

        //region adapting Spinner spMutual
        ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(this,
                R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);
        //endregion

        //region Events Spinner
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The assistant-grade list is the fallback, so a cadre position outside 0 to 2
                // still gets a valid adapter.
                ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                        R.array.listeGradesProfSupAss, android.R.layout.simple_spinner_item);
                switch (i) {
                    case 0:
                        adapterGrade = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                R.array.listeGradesProfSupAss, android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapterGrade = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                R.array.listeGradesProfHabi, android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapterGrade = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                R.array.listeGradesProfSup, android.R.layout.simple_spinner_item);
                        break;
                }
                adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a new adapter replaces the grade list, and the grade selection then
                // starts again from the new list's items.
                spGrade.setAdapter(adapterGrade);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The first cadre's GA echelon list is the fallback, kept for any cadre and grade
                // pair not matched below, such as grade 3 under cadre 1, whose switch has only
                // cases 0 to 2.
                ArrayAdapter<CharSequence> adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                        R.array.listeEchellonGAProfSupAss, android.R.layout.simple_spinner_item);
                // Echelon lists depend on both spinners, so this reads the cadre position directly
                // instead of relying on the grade list alone. For example, cadre 2 with grade 1
                // gives listeEchellonGBProfSup.
                switch (SpCadre.getSelectedItemPosition()) {
                    case 0:
                        switch (i) {
                            case 0:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGAProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGBProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGCProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 3:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGDProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 1:
                        switch (i) {
                            case 0:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGAProfHabi, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGBProfHabi, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGCProfHabi, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 2:
                        switch (i) {
                            case 0:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGBProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGCProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 3:
                                adapterEchelon = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeEchellonGDProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                }
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapterEchelon);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // deliberately crash when running under another package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            String gg = null;
            gg.getBytes();
        }
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // The flag is cleared first so that leaving a desert academy drops a value set by
                // an earlier selection.
                desert = false;
                // Academy positions 0 to 11 each map to one direction list; any other position
                // keeps the first list.
                int liste = R.array.listeDirectionsTTH;
                switch (i) {
                    case 0:
                        liste = R.array.listeDirectionsTTH;
                        break;
                    case 1:
                        liste = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        liste = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        liste = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        liste = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        liste = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        liste = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        liste = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        liste = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        liste = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        // Academies 10 and 11 start as desert; for academy 10 the direction
                        // listener then narrows this per direction.
                        desert = true;
                        liste = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        liste = R.array.listeDirectionsDOD;
                        break;
                }
                ArrayAdapter<CharSequence> adapterDirection = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                        liste, android.R.layout.simple_spinner_item);
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new direction adapter leads to a direction selection, which recomputes zone
                // and the commune row from the new list.
                spDirection.setAdapter(adapterDirection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // the zone letter is the second-to-last character of the item
                String s = parent.getItemAtPosition(i).toString();
                // Every direction label must end with the zone letter followed by one more
                // character. For example, "Rabat (A)" has length 9, and substring(7, 8) gives "A".
                // A label shorter than two characters would make substring throw.
                zone = s.substring(s.length() - 2, s.length() - 1);

                // some directions show an extra commune list
                int liste;
                // Only academies 2, 4, 6 and 8 can show a commune row, each for specific direction
                // positions. Every other case hides the row and clears its adapter, so a stale
                // commune can no longer set zone.
                switch (spAcademie.getSelectedItemPosition()) {
                    case 2:
                        // Direction 5 uses the Taz list and direction 2 the Sef list. Every other
                        // index gets a value only so liste is definitely assigned, and its
                        // commune list is hidden below.
                        if (i == 5) {
                            liste = R.array.listeCommuneTaz;
                        } else {
                            liste = R.array.listeCommuneSef;
                        }
                        if (i == 2 || i == 5) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                    liste, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            // Showing the commune list lets the commune listener override the zone
                            // just taken from the direction label.
                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            // A null adapter empties the commune spinner, so zone keeps the value
                            // derived from the direction.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        switch (i) {
                            case 0:
                                ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                                adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapterCommune);

                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case 6:
                        switch (i) {
                            case 0:
                                ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                        R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                                adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapterCommune);

                                Commune.setVisibility(View.VISIBLE);
                                break;
                            default:
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case 8:
                         // The trailing else only gives liste a definite value so the code
                         // compiles. The list is used only for directions 2 and 3.
                         if (i == 2) {
                            liste = R.array.listeCommuneIAM;
                        } else if (i == 3) {
                            liste = R.array.listeCommuneTar;
                        } else {
                            liste = R.array.listeCommuneIAM;
                        }
                        if (i == 2 || i == 3) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_ProfSupEduEns.this,
                                    liste, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);

                            Commune.setVisibility(View.VISIBLE);
                        } else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                         // In academy 10, direction 2 is not desert and every other direction is.
                        desert = i != 2;
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    default:
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Uses the same last-but-one-character rule as the direction listener. Because a commune
        // adapter is set after the direction has been chosen, the commune's letter wins whenever
        // the row is visible.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                String s = parent.getItemAtPosition(i).toString();
                zone = s.substring(s.length() - 2, s.length() - 1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // The position is read from parent rather than the label, so the result screen
                // receives the index.
                enfant = parent.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        //endregion
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing; residence radio buttons change no state in this class.
     */
    public void onRadioButtonResidenceClicked(View view) {
    }

    public void onRadioButtonMarieClicked(View view) {
        // Handlers also fire for a button being unchecked, so each case acts only when its button
        // is now checked.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.rbMarieNon:
                if (checked)
                    marie = false;
                break;
            case R.id.rbMarieOui:
                if (checked)
                    marie = true;
                break;
        }
    }

    public void clickButtonCalculer(View view) {
        // The spinners are looked up again here because the references in onCreate are local to
        // that method.
        Spinner spCadre = findViewById(R.id.SpCadre);
        Spinner spFonction = findViewById(R.id.spFonction);
        Spinner spGrade = findViewById(R.id.spGrade);
        Spinner spEchelon = findViewById(R.id.spEchelon);
        Spinner spMutual = findViewById(R.id.spMutual);

        // Grade and Echelon are sent as label text, while Cadre, Fonction and Mutualiste are sent
        // as positions. The receiving activity must read each key with the matching type.
        Intent intent = new Intent(this, Attestation_Salaire_ProfSupEduEns.class);
        Bundle b = new Bundle();
        b.putInt("Cadre", spCadre.getSelectedItemPosition());
        // getSelectedItem is used without a null check, so the grade and echelon spinners must
        // already hold an adapter with a selection when the button is pressed.
        b.putString("Grade", spGrade.getSelectedItem().toString());
        b.putString("Echelon", spEchelon.getSelectedItem().toString());
        b.putInt("Fonction", spFonction.getSelectedItemPosition());
        // Sends whatever zone the last direction or commune selection produced, or "A" if none has
        // run yet.
        b.putString("Zone", zone);
        b.putBoolean("Marie", marie);
        b.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        b.putInt("Enfant", enfant);
        b.putBoolean("Desert", desert);
        intent.putExtras(b);
        // Starting Calcul Result activity
        startActivity(intent);

        // The ad is shown only if the load callback has already stored it; otherwise the click
        // just logs and goes on.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }
                @Override
                public void onAdShowedFullScreenContent() {

                    // The field is cleared once the ad is shown, so each loaded interstitial
                    // appears at most once. Nothing in this class loads another, so later clicks
                    // take the else branch.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // show is given this activity as the host, even though startActivity has already been
            // called just above.
            mInterstitialAd.show(corps_ProfSupEduEns.this);
        } else {
            // Reached when loading has not finished yet, when it failed, or after the single
            // loaded ad has been used.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
}
