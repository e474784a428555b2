/*
 * Runs the input screen for one administrative staff category. It fills dropdowns from
 * string-array resources and chains them: the grade picks the echelon list, the academy picks the
 * direction list, and some directions add a commune list. Spinner and radio-button listeners store
 * the user's choices in instance fields (zone, desert, children, marital status, residence).
 * Tapping calculate reads the remaining spinners, packs everything into a Bundle for the salary
 * certificate activity, starts it, and then shows an interstitial ad if one finished loading in
 * onCreate.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class corps_AdminMEN extends AppCompat {
    /**
     * Holds the interstitial loaded in onCreate. It is null until loading succeeds, after a load
     * failure, and once the ad has been shown; clickButtonCalculer checks for null before showing
     * it.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private final String TAG = "corps_AdminMEN";

    /**
     * One-letter zone sent to the next screen. It stays "A" until a direction or commune is
     * selected, and whichever of those two listeners fires last decides the value.
     */
    String zone = "A";
    /**
     * Children count, stored as the selected index of the children spinner rather than parsed from
     * its text.
     */
    int enfant = 0;
    /**
     * Set only by the radio handlers below, so these defaults are what gets sent if the user never
     * taps a marital or residence button.
     */
    boolean marie = false;
    /**
     * True only for academy positions 10 and 11. It is reset on every academy change, and for
     * academy 10 the direction listener then sets it for each direction.
     */
    boolean desert = false;
    boolean residence = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; the check needs only the system service, not the layout.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, meaning none is available, counts as disconnected, the same as a
        // network that is neither connected nor connecting.
        boolean isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());

        // finish() only asks for the activity to close, so onCreate still runs to the end and
        // builds the whole screen even when offline.
        if (!isConnected) {
            Intent intent = new Intent(corps_AdminMEN.this, no_connection.class);
            startActivity(intent);
            finish();
        }

        SharedPreferences prefs = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        prefs.getString("languageToLoad", "ar");


        super.onCreate(savedInstanceState);

        // The layout must contain every view id looked up below; a missing id gives null and a
        // crash on first use.
        setContentView(R.layout.activity_corps_inspecteur);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Resources res = this.getResources();
        String[] corpsMenu = res.getStringArray(R.array.corpsMEN);
        // The title is the fourth entry of the corpsMEN array, so that array needs at least four
        // items.
        setTitle(corpsMenu[3]);

        // Show Icon Application on the Action Bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.orienplani);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // *****     Bannière publicitaire *****
        mAdView = findViewById(R.id.adView);
        // The same AdRequest is used for the banner here and for the interstitial load further
        // down.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner stays hidden until it loads and is removed from the layout on failure, so a
        // failed ad leaves no empty space.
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

        //*****  INTERSTITIEL *******

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // Stored for clickButtonCalculer. The load is asynchronous, so an early
                        // tap may find this still null.
                        mInterstitialAd = ad;
                        Log.i(TAG,"onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        Log.i(TAG,e.getMessage());
                        // Clearing the field means a failed load is treated the same as "not
                        // ready" when the button is tapped.
                        mInterstitialAd = null;
                    }
                });

        // Create the get ready spinners.
        final Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        final RadioButton rbResidenceOui =(RadioButton) findViewById(R.id.rbResidenceOui);
        final LinearLayout linResidence = (LinearLayout) findViewById(R.id.linResidence);
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(this,
                R.array.listeCadresAdministrationMEN, android.R.layout.simple_spinner_item);
        // Every spinner uses the same pair of platform layouts: one for the closed view and one
        // for the dropdown rows.
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCadre.setAdapter(adapterCadre);


        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this,
                R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

        ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(this,
                R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfant);

        ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(this,
                R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);

        // The echelon spinner gets no adapter here; it is filled by the grade listener when the
        // grade spinner reports its first selection.
        ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(this,
                R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
        adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGrade.setAdapter(adapterGrade);

        ArrayAdapter<CharSequence> adapterFonction = ArrayAdapter.createFromResource(this,
                R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
        adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(adapterFonction);

        // *****  Spinner Grade ******
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ArrayAdapter<CharSequence> adapterEchelon;

                // Chooses by comparing the displayed text with string resources, so grade labels
                // must match Grade2 or Grade1 exactly. Any other label, including a differently
                // translated one, falls to the HE echelon list.
                if (parent.getSelectedItem().toString().equals(getString(R.string.Grade2))) {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_AdminMEN.this,
                            R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                } else if (parent.getSelectedItem().toString().equals(getString(R.string.Grade1))) {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_AdminMEN.this,
                            R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                } else {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_AdminMEN.this,
                            R.array.listeEchellonHE, android.R.layout.simple_spinner_item);
                }
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Swapping the adapter resets the echelon spinner to its first entry, so any
                // earlier echelon choice is lost when the grade changes.
                spEchelon.setAdapter(adapterEchelon);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });


        // *****  Spinner Académies ******
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Reset before the switch so that only positions 10 and 11 leave desert set to
                // true.
                desert = false;
                ArrayAdapter<CharSequence> adapterDirection;
                int liste;
                // Maps the academy position to its direction list. Position 0, and any position
                // above 11, falls to the default list.
                switch (pos) {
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
                        desert = true;
                        liste = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        liste = R.array.listeDirectionsDOD;
                        break;
                    default:
                        liste = R.array.listeDirectionsTTH;
                        break;
                }
                adapterDirection = ArrayAdapter.createFromResource(corps_AdminMEN.this, liste,
                        android.R.layout.simple_spinner_item);
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new direction adapter makes the direction spinner report a selection again,
                // which recomputes zone, commune visibility and, for academy 10, desert.
                spDirection.setAdapter(adapterDirection);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // *****  Spinner Directions ******
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Each direction label must end with the zone letter followed by one closing
                // character.
                String str = parent.getItemAtPosition(pos).toString();
                // Takes the second-to-last character. For example, a label ending "(B)" with
                // length n gives substring(n-2, n-1) = "B". Labels shorter than two characters
                // would throw.
                zone = str.substring(str.length() - 2, str.length() - 1);
                int liste;
                // Only academies 2, 4, 6, 8 and 10 get special handling. For every other academy
                // the final else hides the commune row.
                if (spAcademie.getSelectedItemPosition() == 2) {
                    if (pos == 2) {
                        liste = R.array.listeCommuneSef;
                    } else if (pos == 5) {
                        liste = R.array.listeCommuneTaz;
                    } else {
                        liste = R.array.listeCommuneSef;
                    }
                    // Within academy 2, only directions 2 and 5 show a commune list; the fallback
                    // list chosen above is never displayed.
                    if (pos == 2 || pos == 5) {
                        ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_AdminMEN.this, liste,
                                android.R.layout.simple_spinner_item);
                        adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spCommune.setAdapter(adapterCommune);
                        Commune.setVisibility(View.VISIBLE);
                    } else {
                        // Removing the adapter clears the commune selection, so a hidden commune
                        // cannot later override the zone taken from the direction.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                } else if (spAcademie.getSelectedItemPosition() == 4) {
                    // Academies 4 and 6 show a commune list only for their first direction.
                    if (pos == 0) {
                        liste = R.array.listeCommuneBni;
                        ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_AdminMEN.this, liste,
                                android.R.layout.simple_spinner_item);
                        adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spCommune.setAdapter(adapterCommune);
                        Commune.setVisibility(View.VISIBLE);
                    } else {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                } else if (spAcademie.getSelectedItemPosition() == 6) {
                    if (pos == 0) {
                        liste = R.array.listeCommuneMar;
                        ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_AdminMEN.this, liste,
                                android.R.layout.simple_spinner_item);
                        adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spCommune.setAdapter(adapterCommune);
                        Commune.setVisibility(View.VISIBLE);
                    } else {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                } else if (spAcademie.getSelectedItemPosition() == 8) {
                    if (pos == 2) {
                        liste = R.array.listeCommuneIAM;
                    } else if (pos == 3) {
                        liste = R.array.listeCommuneTar;
                    } else {
                        liste = R.array.listeCommuneSef;
                    }
                    // Within academy 8, only directions 2 and 3 show a commune list.
                    if (pos == 2 || pos == 3) {
                        ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_AdminMEN.this, liste,
                                android.R.layout.simple_spinner_item);
                        adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spCommune.setAdapter(adapterCommune);
                        Commune.setVisibility(View.VISIBLE);
                    } else {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                }else if (spAcademie.getSelectedItemPosition() == 10) {
                    // Within academy 10, direction 2 is not desert and every other direction is.
                    // This has to run after the academy listener, which the adapter change
                    // guarantees.
                    desert = pos != 2;
                    spCommune.setAdapter(null);
                    Commune.setVisibility(View.GONE);
                } else {
                    spCommune.setAdapter(null);
                    Commune.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        if( getPackageName().compareTo("com.prilabex." + "and" + "roid"+"app." + "calculsalaires") != 0){
            ((String) null).getBytes();
        }

        // *****  Spinner Commune ******
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String str = parent.getItemAtPosition(pos).toString();
                // Runs after the commune adapter is set, so the commune's trailing letter replaces
                // the zone taken from its direction, using the same second-to-last-character rule.
                zone = str.substring(str.length() - 2, str.length() - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // ***** Spinner Enfant *******
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Uses the position, so the first entry of the children list sends 0 and each
                // later entry sends its index.
                enfant = parent.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });
    }

    /**
     * Only delegates to the superclass; no ad or state refresh happens on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Click handler for the residence radio pair. It updates the flag only for the button that
     * became checked, and ignores unknown ids.
     */
    public void onRadioButtonResidenceClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbResidenceOui:
                if (checked) {
                    residence = true;
                }
                break;
            case R.id.rbResidenceNon:
                if (checked) {
                    residence = false;
                }
                break;
        }
    }

    /**
     * Same pattern as the residence handler, for the marital status pair.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbMarieOui:
                if (checked) {
                    marie = true;
                }
                break;
            case R.id.rbMarieNon:
                if (checked) {
                    marie = false;
                }
                break;
        }
    }

    /**
     * Called from the calculate button. It rereads the spinners by id because the ones built in
     * onCreate are local variables there.
     */
    public void clickButtonCalculer(View view) {

        final Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        Intent intent = new Intent(corps_AdminMEN.this, Attestation_Salaire_OriePlan.class);
        Bundle Collecteur = new Bundle();
        // Cadre, Fonction and Mutualiste are sent as positions, while Grade and Echelon are sent
        // as their displayed text. The receiving screen must read each key with the matching type.
        Collecteur.putInt("Cadre", spCadre.getSelectedItemPosition());
        Collecteur.putString("Grade", spGrade.getSelectedItem().toString());
        // getSelectedItem() returns null if the echelon spinner has no adapter yet, so this line
        // relies on the grade listener having already filled it.
        Collecteur.putString("Echelon", spEchelon.getSelectedItem().toString());
        Collecteur.putInt("Fonction", spFonction.getSelectedItemPosition());
        // These values come from fields the listeners maintain, not from reading views now, so
        // they reflect the last selection events.
        Collecteur.putString("Zone", zone);
        Collecteur.putBoolean("Marie", marie);
        Collecteur.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        Collecteur.putInt("Enfant", enfant);
        Collecteur.putBoolean("Desert", desert);
        Collecteur.putBoolean("Residence", residence);
        intent.putExtras(Collecteur);
        // The certificate screen is started first, so any interstitial is shown on top of it.
        startActivity(intent);

        // The interstitial is loaded only once, in onCreate. After it has been shown, later taps
        // in the same activity find null and take the "not ready" branch.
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
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // Shown with this activity as host; the callback above clears the field once the ad
            // appears, so a loaded ad is shown at most once.
            mInterstitialAd.show(this);
        } else {
            // Also reached when the load failed, since the failure callback sets the field to
            // null.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }
}
