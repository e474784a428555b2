/*
 * Collects a higher-education staff member's cadre, grade, echelon, academy, direction, optional
 * commune, number of children, overtime band, mutual option and marital status, then hands them to
 * the salary statement screen. The boolean extra "mededin" from the launching intent switches the
 * title, logo, cadre list and one echelon list to their medicine variants. The spinners form
 * chains: the cadre picks the grade list, the cadre plus the grade pick the echelon list, the
 * academy picks the direction list and the desert flag, and the direction or commune text sets the
 * zone letter. Choices that spinners do not hold are kept in the fields zone, enfant, marie and
 * desert. clickButtonCalculer reads these fields and the spinners, starts the statement activity
 * and then shows an interstitial ad if one was loaded in onCreate.
 */
package com.prilabex.androidapp.calculsalaires;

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
 * Screen for the higher-education pay inputs; it extends the app's own AppCompat base activity,
 * whose onCreate is called partway through setup below.
 */
public class corps_ens_sup extends AppCompat {
    /**
     * Log tag used only by the interstitial load callbacks; the show callbacks in
     * clickButtonCalculer log under the literal "TAG" instead.
     */
    private final String TAG = "corps_ens_sup";
    /**
     * Extras of the launching intent, read for the "mededin" flag both here and inside the grade
     * listener, so the intent must carry extras or the first bun access throws.
     */
    private Bundle bun;
    /**
     * Zone letter sent to the statement screen; starts as "A" and is overwritten by the direction
     * listener and then by the commune listener, so whichever of the two fired last wins.
     */
    String zone = "A";
    /**
     * Index of the selected children entry, copied straight from the spinner position, so index 0
     * means the first entry of the nombreEnfant list.
     */
    int enfant = 0;
    /**
     * Marital status set only by onRadioButtonMarieClicked; stays false if neither radio button is
     * ever checked.
     */
    boolean marie = false;
    /**
     * Interstitial loaded once in onCreate; null until loading succeeds, after a failure, and
     * again after the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Desert flag sent to the statement screen; the academy listener sets it first and the
     * direction listener may then override it for academy 10.
     */
    boolean desert = false;
    /**
     * Banner ad view whose visibility follows the load result.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no active network, or one that is neither connected nor connecting, the
        // no_connection screen is opened and this activity is asked to finish; the statements
        // below still run in this call.
        ConnectivityManager cm = (ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if( networkInfo == null || !networkInfo.isConnectedOrConnecting() )
        {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }

        // Opens the "language" preferences in private mode (0) and reads the stored language with
        // "ar" as the default.
        SharedPreferences sp = getBaseContext().getSharedPreferences("language", 0);
        sp.getString("languageToLoad", "ar");
        // The base class onCreate runs only after the connectivity check and the preference read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_ens_sup);
        // The same extras are read again later by the grade listener to choose the medicine
        // echelon list.
        bun = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Index 1 of corpsES gives the medicine title and index 0 the general one, each paired
        // with its own logo.
        if (bun.getBoolean("mededin")) {
            setTitle(getResources().getStringArray(R.array.corpsES)[1]);
            actionBar.setLogo(R.mipmap.supmedecine);
        } else {
            setTitle(getResources().getStringArray(R.array.corpsES)[0]);
            actionBar.setLogo(R.mipmap.enssup);
        }
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // The banner and the interstitial share this single AdRequest.
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {

                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // On a failed load the banner is removed from layout with GONE, so it takes no
                // space on screen.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // The banner is made visible again once an ad arrives.
                mAdView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The load is asynchronous; mInterstitialAd is filled only if loading finishes, which may
        // come after the user has already pressed calculate.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load clears the reference, so clickButtonCalculer then skips showing an
                // ad.
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
        // These lookups are final so the anonymous listeners below can capture them;
        // clickButtonCalculer looks its spinners up again by id.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        final Spinner spHeureSupp = (Spinner) findViewById(R.id.spHeureSupp);
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);
        ArrayAdapter<CharSequence> adapter ;
        // Medicine mode swaps only the cadre list; the academy, children, overtime and mutual
        // lists are shared by both modes.
        if(bun.getBoolean("mededin"))
        {
            adapter = ArrayAdapter.createFromResource(this,
                    R.array.listeCadresEnsSupMedecin, android.R.layout.simple_spinner_item);

        }
        else {
            adapter = ArrayAdapter.createFromResource(this,
                    R.array.listeCadresEnsSup, android.R.layout.simple_spinner_item);

        }
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);
        // The adapter variable is reused for each fixed list; each new adapter is assigned to its
        // spinner before the variable is overwritten.
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listeAcademies, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this,
                R.array.HeureSuppSup, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHeureSupp.setAdapter(adapter);
        adapter = ArrayAdapter.createFromResource(this,
                R.array.Mutual, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter);
        // Cadre position selects the grade list: 0 to 4 each have their own list, and any other
        // position falls back to the position 0 list.
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<CharSequence> adapter ;
                switch (position) {
                    case 0:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesProfSup, android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesProfHabi, android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesProfSupAss, android.R.layout.simple_spinner_item);
                        break;
                    case 3:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesProfAss, android.R.layout.simple_spinner_item);
                        break;
                    case 4:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesAss, android.R.layout.simple_spinner_item);
                        break;
                    default:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeGradesProfSup, android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Installing a new grade adapter replaces the grade choices, so the echelon list,
                // which depends on the grade, is rebuilt by the grade listener.
                spGrade.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Picks the echelon list from the pair (cadre position, grade position); for example cadre
        // 2 with grade 3 gives listeEchellonGDProfSupAss.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<CharSequence> adapter ;
                // The cadre is read from its spinner at this moment, so the grade positions are
                // read against the grade list the cadre listener installed.
                int posCadre = SpCadre.getSelectedItemPosition();
                switch (posCadre) {
                    case 0:
                        // Cadres 0 and 2 have four grades each (positions 0 to 3); cadres 1 and 3
                        // have three; cadre 4 has two.
                        switch (position) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGBProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGCProfSup, android.R.layout.simple_spinner_item);
                                break;
                            case 3:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGDProfSup, android.R.layout.simple_spinner_item);
                                break;
                            // Every unmatched grade or cadre position, in any branch, falls back
                            // to listeEchellonGAProfSup.
                            default:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 1:
                        switch (position) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfHabi, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGBProfHabi, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGCProfHabi, android.R.layout.simple_spinner_item);
                                break;
                            default:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 2:
                        switch (position) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGBProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGCProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            case 3:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGDProfSupAss, android.R.layout.simple_spinner_item);
                                break;
                            default:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 3:
                        switch (position) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfAss, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGBProfAss, android.R.layout.simple_spinner_item);
                                break;
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGCProfAss, android.R.layout.simple_spinner_item);
                                break;
                            default:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 4:
                        switch (position) {
                            case 0:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAAss, android.R.layout.simple_spinner_item);
                                break;
                            case 1:
                                // Only here does medicine mode change an echelon list: cadre 4,
                                // grade 1 uses the medicine variant.
                                if(bun.getBoolean("mededin")) {
                                    adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                            R.array.listeEchellonGBAssMedecine, android.R.layout.simple_spinner_item);
                                }
                                else{
                                    adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                            R.array.listeEchellonGBAss, android.R.layout.simple_spinner_item);
                                }
                                break;
                            default:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    default:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeEchellonGAProfSup, android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The echelon's text, not its index, is what clickButtonCalculer sends on.
                spEchelon.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Academy position chooses the direction list and resets desert; positions 10 and 11 mark
        // desert, 0 and anything above 11 fall to the default list.
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                ArrayAdapter<CharSequence> adapter ;
                // Reset first so that switching away from academy 10 or 11 clears a desert flag
                // left by an earlier choice.
                desert = false;
                switch (position) {
                    case 10:
                        desert = true;
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsLSH, android.R.layout.simple_spinner_item);
                        break;
                    case 11:
                        desert = true;
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsDOD, android.R.layout.simple_spinner_item);
                        break;
                    case 9:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsGON, android.R.layout.simple_spinner_item);
                        break;
                    case 8:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsSM, android.R.layout.simple_spinner_item);
                        break;
                    case 7:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsDT, android.R.layout.simple_spinner_item);
                        break;
                    case 6:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsMS, android.R.layout.simple_spinner_item);
                        break;
                    case 5:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsCS, android.R.layout.simple_spinner_item);
                        break;
                    case 4:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsBMK, android.R.layout.simple_spinner_item);
                        break;
                    case 3:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsRSK, android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsFM, android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsOr, android.R.layout.simple_spinner_item);
                        break;
                    default:
                        adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new direction adapter leads to a direction selection, which sets the zone and
                // commune state for the new academy.
                spDirection.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Crash on purpose when running under another package name
        if (getPackageName().compareTo("com."+"p"+"r"+"i"+"l"+"a"+"b"+"e"+"x"+"."+"a"+"n"+"d"+"r"+"o"+"i"+"d"+"a"+"p"+"p"+"."+"c"+"a"+"l"+"c"+"u"+"l"+"s"+"a"+"l"+"a"+"i"+"r"+"e"+"s")!=0) {
            ((String) null).getBytes();
            // Never reached, because dereferencing the null String above already throws a
            // NullPointerException; either way onCreate stops before the direction, commune and
            // children listeners are attached.
            throw null;
        }
        // Sets the zone from the chosen direction's text, then decides whether a commune list is
        // shown, based on the academy and the direction position.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The zone letter is taken from the item text: the character just before the last
                // one, for example "X (C)" has length 5, and substring(3, 4) gives "C".
                String zones = parent.getItemAtPosition(position).toString();
                // The text must be at least two characters long, or substring throws.
                zone = zones.substring(zones.length() - 2, zones.length() - 1);
                ArrayAdapter<CharSequence> adapter;
                // Commune lists exist only for academies 2, 4, 6 and 8, and only for some of their
                // directions; every other case clears the commune spinner and hides its row.
                int academie = spAcademie.getSelectedItemPosition();
                switch (academie) {
                    case 2:
                        // Starts as null and is set only for directions 2 and 5; the check below
                        // uses the same two positions, so a null adapter is never used.
                        adapter = null;
                        switch (position) {
                            case 2:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeCommuneSef, android.R.layout.simple_spinner_item);
                                break;
                            case 5:
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeCommuneTaz, android.R.layout.simple_spinner_item);
                                break;
                        }
                        // Showing the commune row lets the commune listener overwrite the zone
                        // taken from the direction with a finer one.
                        if(position == 2 || position == 5) {
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8:
                        // Direction 2 gets the IAM commune list, direction 3 the Tar list, and any
                        // other direction leaves the adapter null; the next check then hides the
                        // row.
                        if (position != 2) {
                            if (position == 3) {
                                adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                        R.array.listeCommuneTar, android.R.layout.simple_spinner_item);
                            }
                            else {
                                adapter = null;
                            }
                        }
                        else {
                            adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                    R.array.listeCommuneIAM, android.R.layout.simple_spinner_item);
                        }
                        if(position == 2 || position == 3) {
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // Academie 10: direction 2 of that academie is not desert, the other
                    // directions are. There is no commune list here.
                    case 10:
                        // Overrides the flag the academy listener set to true for this academy;
                        // for example direction 2 gives false and direction 0 gives true. Academy
                        // 11 keeps true for all its directions.
                        desert = position != 2;
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    case 6:
                        // For academies 6 and 4 only the first direction, position 0, has a
                        // commune list.
                        if (position == 0) {
                            adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                    R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (position == 0) {
                            adapter = ArrayAdapter.createFromResource(corps_ens_sup.this,
                                    R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // Clearing the adapter also drops any zone a commune could give, leaving
                        // the direction's zone in place.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Commune text follows the same rule as the direction: its character before last becomes
        // the zone, replacing the direction's letter.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String zones = parent.getItemAtPosition(position).toString();
                zone = zones.substring(zones.length() - 2, zones.length() - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the position from the parent instead of the position argument; both refer
                // to the same selection.
                enfant = parent.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


    }

    @Override
    public void onResume() {
        // Only defers to the superclass; nothing is refreshed here.
        super.onResume();
    }

    /**
     * Click handler for the two marital radio buttons; the checked test means only the button that
     * became checked changes marie, so "Oui" gives true and "Non" gives false.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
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

    /**
     * Click handler that packs the current choices and opens the statement screen; it expects the
     * grade and echelon spinners to have a selected item, since their text is read directly.
     */
    public void clickButtonCalculer(View view) {
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spHeureSupp = (Spinner) findViewById(R.id.spHeureSupp);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        // The mededin flag is read again from the intent here rather than from bun, with the same
        // result.
        Bundle b = getIntent().getExtras();
        Intent intent = new Intent(this, Attestation_Salaire_EnsSup.class);
        Bundle bundle = new Bundle();
        // Cadre, overtime and mutual are sent as positions, while grade and echelon are sent as
        // their display text.
        bundle.putInt("Cadre", SpCadre.getSelectedItemPosition());
        bundle.putString("Grade", spGrade.getSelectedItem().toString());
        bundle.putString("Echelon", spEchelon.getSelectedItem().toString());
        bundle.putInt("HeureSupp", spHeureSupp.getSelectedItemPosition());
        // zone, marie, enfant and desert come from the fields kept up to date by the listeners and
        // the radio handler.
        bundle.putString("Zone", zone);
        bundle.putBoolean("Marie", marie);
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        bundle.putBoolean("mededin", b.getBoolean("mededin"));
        bundle.putInt("Enfant", enfant);
        bundle.putBoolean("Desert", desert);
        intent.putExtras(bundle);

        // The statement activity is started before the ad is shown, so the ad appears over the new
        // screen's launch.
        startActivity(intent);
        // Shows the ad loaded in onCreate, if any; no new ad is requested here, so after one
        // showing later presses show none until the activity is created again.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // The ad is shown from this activity even though the statement activity has just been
            // started.
            mInterstitialAd.show(this);
        } else {
            // The ad was never loaded, failed to load, or was already shown.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }


}
