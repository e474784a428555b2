/*
 * Collects an administrator's career, posting and family details through chained spinners, then
 * opens Attestation_Salaire_Administrateur with those choices in a Bundle. onCreate checks
 * connectivity and starts the ads. It then picks the title and the cadre/grade lists from the
 * launching intent's "adminInterieur" extra and wires the listeners. Selecting a cadre refills the
 * grade list, a grade refills the echelon and function lists, an academy refills the directions,
 * and a direction may show a commune list. The listeners write the shared fields zone, enfant,
 * marie and desert, which clickButtonCalculer reads together with the spinners' current selections
 * when it builds the Bundle.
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
 * Activity holding the banner and interstitial ads plus the four values that the selection
 * listeners keep up to date until the calculate button is pressed.
 */
public class corps_adminstrateur extends AppCompat {
    private AdView mAdView;
    /**
     * Stays null until the interstitial load callback delivers an ad, and is set back to null on
     * load failure or once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Overwritten by the direction and commune listeners with one character taken from the
     * selected item's text, and sent as "Zone".
     */
    String zone = "A";
    int enfant = 0;
    /**
     * Only changed by onRadioButtonMarieClicked, so it stays false until a "yes" radio button is
     * checked.
     */
    boolean marie = false;
    /**
     * Reset by the academy listener and possibly overwritten by the direction listener right
     * after, so its value reflects the last academy plus direction chosen.
     */
    boolean desert = false;
    /**
     * Extras of the launching intent, kept so that clickButtonCalculer can forward
     * "adminInterieur" to the next screen.
     */
    private Bundle bun;

    private final String TAG = "corps_adminstrateur";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected here, so only a missing or fully
        // disconnected network sends the user to no_connection.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected)
        {
            Intent intent = new Intent(corps_adminstrateur.this, no_connection.class);
            startActivity(intent);
            // finish() only schedules this activity to close, so the rest of onCreate below still
            // runs and builds the screen.
            finish();
        }

        super.onCreate(savedInstanceState);
        // Every findViewById call in this class relies on this layout containing the ids it looks
        // up, including the ad view and all ten spinners.
        setContentView(R.layout.activity_corps_inspecteur);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Spinner SpCadre, SpFonction, spGrade, spEchelon, spAcademie, spDirection, spCommune, spEnfant, spMutual, spOrganisme;
        LinearLayout Commune, LinFonction, linOrganisme;
        
        // The launching intent must carry extras, because bun is dereferenced directly here and
        // again in clickButtonCalculer.
        bun = getIntent().getExtras();
        ArrayAdapter<CharSequence> adapter1,adapter2,adapter3,adapter5;

        // The title is a fixed entry of one of two string arrays, so corpsInterieur needs at least
        // four items and corpsInterministériel at least five.
        if (bun.getBoolean("adminInterieur")){
            setTitle(getResources().getStringArray(R.array.corpsInterieur)[3]);
        }
        else{
            setTitle(getResources().getStringArray(R.array.corpsInterministériel)[4]);
        }
        ActionBar ab = getSupportActionBar();
        ab.setLogo(R.mipmap.administrateur);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner collapses to GONE when loading fails and becomes VISIBLE once an ad arrives,
        // so an empty ad slot takes no space.
        mAdView.setAdListener((new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }
        }));

        // INTERSTITIAL
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    // This load starts once per onCreate and reuses the banner's AdRequest; a tap
                    // on calculate before this callback fires finds mInterstitialAd null and
                    // simply skips the ad.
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
                        // Clearing the reference on failure makes clickButtonCalculer log that no
                        // ad was ready instead of calling show.
                        mInterstitialAd = null;
                    }
                });
        // Spinners
        SpCadre = findViewById(R.id.SpCadre);
        // These lookups are locals captured by the anonymous listeners below, which read and
        // refill them after onCreate returns.
        SpFonction = findViewById(R.id.spFonction);
        spGrade = findViewById(R.id.spGrade);
        spEchelon = findViewById(R.id.spEchelon);
        spAcademie = findViewById(R.id.spAcademie);
        spDirection = findViewById(R.id.spDirection);
        spCommune = findViewById(R.id.spCommune);
        spEnfant = findViewById(R.id.spEnfant);
        spMutual = findViewById(R.id.spMutual);
        spOrganisme = findViewById(R.id.spOrganisme);

        // Commune is the row that the direction listener shows or hides, and linOrganisme is only
        // made visible in the non-interior branch.
        Commune = findViewById(R.id.Commune);
        LinFonction = findViewById(R.id.LinFonction);
        linOrganisme = findViewById(R.id.linOrganisme);


        // Gives the function spinner an initial list before any grade is selected; the grade
        // listeners later replace it with a list that depends on cadre and grade.
        adapter2 = ArrayAdapter.createFromResource(this, R.array.listeFonctionsAdministrateur3G, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpFonction.setAdapter(adapter2);

        // In the interior case the grade list depends on the cadre, so a cadre listener is
        // installed; otherwise the grade list is fixed and no cadre listener exists.
        if (bun.getBoolean("adminInterieur")){
            adapter1 = ArrayAdapter.createFromResource(this, R.array.listeCadresAdmistrateurInter, android.R.layout.simple_spinner_item);

            // Cadre position 2 loads the principal grade list and positions 0 and 1 share the
            // ordinary one; putting a new adapter on spGrade usually makes the grade listener
            // below run again for the new first item.
            SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    ArrayAdapter<CharSequence> arrayAdpt;

                    if (position == 2){
                        arrayAdpt = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeGradesAdmistrateurPrincipalInter, android.R.layout.simple_spinner_item);
                    }else{
                        arrayAdpt = ArrayAdapter.createFromResource(corps_adminstrateur.this,R.array.listeGradesAdmistrateurInter, android.R.layout.simple_spinner_item);
                    }
                    arrayAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spGrade.setAdapter(arrayAdpt);
                }

                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });

            // Chooses the echelon and function lists from the pair of current cadre position and
            // selected grade position; for example cadre 1 with grade 2 gives
            // listeEchellonExepClasseAdminInter and listeFonctionsAdministrateur.
            spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Defaults used when no case below matches, for instance a grade position
                    // above 2 under cadre 0 or 1, or a cadre position outside 0 to 2.
                    ArrayAdapter<CharSequence> adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
                    ArrayAdapter<CharSequence> adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur3G, android.R.layout.simple_spinner_item);;

                    // The cadre is read from SpCadre rather than passed in, so this listener
                    // always combines the latest cadre with the grade just chosen.
                    switch (SpCadre.getSelectedItemPosition()) {
                        case 0:
                            // Cadre 0 keeps the function list set initially in onCreate, while
                            // cadres 1 and 2 switch to listeFonctionsAdministrateur.
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur3G, android.R.layout.simple_spinner_item);
                            switch(position){
                                case 0:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon2eClasseAdminInterAdj, android.R.layout.simple_spinner_item);
                                    break;
                                case 1:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon1eClasseAdminInterAdj, android.R.layout.simple_spinner_item);
                                    break;
                                case 2:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellonExepClasseAdminInterAdj, android.R.layout.simple_spinner_item);
                                    break;
                            }
                            break;
                        case 1:
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
                            switch(position){
                                case 0:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon2eClasseAdminInter, android.R.layout.simple_spinner_item);
                                    break;
                                case 1:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon1eClasseAdminInter, android.R.layout.simple_spinner_item);
                                    break;
                                case 2:
                                    adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellonExepClasseAdminInter, android.R.layout.simple_spinner_item);
                                    break;
                            }
                            break;
                        case 2:
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
                            // The principal cadre uses one echelon list whatever grade position is
                            // selected.
                            adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellonClasseAdminPrinciaplInter, android.R.layout.simple_spinner_item);
                            break;
                    }

                    adpEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Replacing both adapters resets the echelon and function selections, so a
                    // grade change always discards earlier choices in those two spinners.
                    spEchelon.setAdapter(adpEchellon);

                    adpFct.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SpFonction.setAdapter(adpFct);
                }
                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });

        }else{
            // The organisme row and its spinner are only filled in this branch; in the interior
            // branch spOrganisme has no adapter, so its selected position is INVALID_POSITION (-1)
            // when sent as "OrganismeAff".
            linOrganisme.setVisibility(View.VISIBLE);
            adapter1 = ArrayAdapter.createFromResource(this, R.array.listeCadresAdmistrateur, android.R.layout.simple_spinner_item);

            adapter3 = ArrayAdapter.createFromResource(this, R.array.listeGradesPC, android.R.layout.simple_spinner_item);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The non-interior grade list is set once here and is independent of the cadre
            // spinner.
            spGrade.setAdapter(adapter3);

            spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    ArrayAdapter<CharSequence> adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                    ArrayAdapter<CharSequence> adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur3G, android.R.layout.simple_spinner_item);

                    // Each grade position maps to its own echelon list; grade 0 keeps the 3G
                    // function list, and grades 1 and 2 use listeFonctionsAdministrateur, for
                    // example grade 1 gives listeEchellon1GSQ with listeFonctionsAdministrateur.
                    switch(position){
                        case 0:
                            adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur3G, android.R.layout.simple_spinner_item);
                            break;
                        case 1:
                            adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
                            break;
                        case 2:
                            adpEchellon = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeEchellon1GAdminstrateur, android.R.layout.simple_spinner_item);
                            adpFct = ArrayAdapter.createFromResource(corps_adminstrateur.this, R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
                            break;
                    }

                    adpEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spEchelon.setAdapter(adpEchellon);

                    adpFct.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    SpFonction.setAdapter(adpFct);
                }
                @Override public void onNothingSelected(AdapterView<?> parent) { }
            });

            ArrayAdapter<CharSequence> adpOrganisme = ArrayAdapter.createFromResource(this, R.array.Organisme, android.R.layout.simple_spinner_item);
            adpOrganisme.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spOrganisme.setAdapter(adpOrganisme);
        }
        // adapter1 is assigned in both branches above and attached only after the grade listeners
        // exist, so the first cadre selection can cascade down to grade, echelon and function.
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter1);

        // The adapter3 and adapter5 variables are reused for unrelated lists; each spinner keeps
        // its own adapter once set.
        adapter3 = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter3);

        adapter5 = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter5);

        adapter5 = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter5);

        // Resets desert, then picks the direction list for the chosen academy: positions 1 to 11
        // each have their own list, while position 0 or any other value keeps listeDirectionsTTH.
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                desert = false;
                int directions = R.array.listeDirectionsTTH;
                switch(position){
                    case 1:
                        directions = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        directions = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        directions = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        directions = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        directions = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        directions = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        directions = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        directions = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        directions = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        // Academies 10 and 11 start out as desert; for academy 10 the direction
                        // listener then recomputes it from the chosen direction.
                        desert = true;
                        directions = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        directions = R.array.listeDirectionsDOD;
                        break;
                }
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adminstrateur.this,directions, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new adapter resets the direction selection, which leads the direction
                // listener to recompute zone, desert and the commune row for the new academy.
                spDirection.setAdapter(adapter);

            }
            @Override public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Deliberately crashes when running under a different package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!=0){
            String salut =null ;
            salut.getBytes();

        }
            // For the selected direction, sets zone, adjusts desert for academy 10, and decides
            // whether a commune list is needed.
            spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = parent.getItemAtPosition(position).toString();
                // The zone is the second-to-last character of the item text, so each direction
                // label must end with the zone letter followed by one more character; for example
                // "Direction (B)" has length 13 and substring(11, 12) yields "B".
                zone = item.substring(item.length()-2,item.length()-1);
                // listeCommuneSef is only a default; it is actually shown for academy 2 direction
                // 2, while direction 5 there uses listeCommuneTaz.
                int communes = R.array.listeCommuneSef;
                switch(spAcademie.getSelectedItemPosition()){
                    case 2:
                        if (position == 5) communes = R.array.listeCommuneTaz;
                        break;
                    case 4:
                        communes = R.array.listeCommuneBni; break;
                    case 6:
                        communes = R.array.listeCommuneMar; break;
                    case 8:
                        if (position == 2) communes = R.array.listeCommuneIAM;
                        if (position == 3) communes = R.array.listeCommuneTar;
                        break;
                    // Academy 10, direction 2 is not counted as desert; its other directions are.
                    case 10: desert = position != 2;
                        break;
                }
                // Shows the commune row only for academy 2 directions 2 and 5, academy 4 direction
                // 0, academy 6 direction 0 and academy 8 directions 2 and 3; every other pairing
                // clears the adapter and hides the row, leaving zone as taken from the direction.
                switch(spAcademie.getSelectedItemPosition()){
                    case 2:
                        if (position == 2 || position == 5){
                            // Filling the commune spinner triggers the commune listener, which
                            // overwrites the zone just read from the direction with the commune's
                            // own zone.
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adminstrateur.this,communes, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if (position == 0){
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adminstrateur.this,communes, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        if (position == 0){
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adminstrateur.this,communes, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8:
                        if (position == 2 || position == 3){
                            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adminstrateur.this,communes, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // For academy 10 both outcomes hide the commune row; only the desert flag set
                    // in the first switch differs by direction.
                    case 10:
                        if (position == 2){
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                }
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Uses the same last-but-one-character rule as the direction listener, and because it runs
        // after the direction is chosen, a visible commune's zone is the one sent.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String item = parent.getItemAtPosition(position).toString();
                zone = item.substring(item.length()-2,item.length()-1);
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });

        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The raw position in the nombreEnfant list is what is sent as "Enfant".
                enfant = spEnfant.getSelectedItemPosition();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Only a click that leaves a button checked changes marie, so a click that unchecks a button
     * keeps the previous value.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rbMarieNon:
                if (checked) marie = false;
                break;
            case R.id.rbMarieOui:
                if (checked) marie = true;
                break;
        }
    }

    /**
     * Looks up the spinners again, packs the current selections and shared fields into a new
     * Bundle, starts the result screen, then shows the interstitial if one has loaded.
     */
    public void clickButtonCalculer(View view) {

        Spinner spcadre, spfct, spgrade, spechellon, spmutual,spOrgsm;

        spcadre = findViewById(R.id.SpCadre);
        spgrade = findViewById(R.id.spGrade);
        spfct = findViewById(R.id.spFonction);
        spechellon = findViewById(R.id.spEchelon);
        spmutual = findViewById(R.id.spMutual);
        spOrgsm = findViewById(R.id.spOrganisme);

        Intent intent = new Intent(corps_adminstrateur.this, Attestation_Salaire_Administrateur.class);

        // This local Bundle shadows the field; the field is reached below through this.bun to copy
        // "adminInterieur".
        Bundle bun = new Bundle();

        // Cadre, function, mutual and organisme are sent as list positions, while grade and
        // echelon are sent as their displayed text, so the receiving screen must decode each key
        // accordingly.
        bun.putInt("Cadre",spcadre.getSelectedItemPosition());
        bun.putString("Grade",spgrade.getSelectedItem().toString());
        bun.putString("Echelon",spechellon.getSelectedItem().toString());
        bun.putInt("Fonction",spfct.getSelectedItemPosition());
        bun.putString("Zone",zone);
        bun.putBoolean("Marie",marie);
        bun.putInt("Mutualiste",spmutual.getSelectedItemPosition());
        bun.putInt("OrganismeAff",spOrgsm.getSelectedItemPosition());
        bun.putInt("Enfant",enfant);
        bun.putBoolean("Desert",desert);
        // Forwarding the original flag lets the result screen know which cadre and grade lists
        // produced the positions and text above.
        bun.putBoolean("adminInterieur",this.bun.getBoolean("adminInterieur"));

        intent.putExtras(bun);
        // The result screen is started before the interstitial, and the interstitial is then shown
        // from this activity.
        startActivity(intent);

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

                // Only onCreate loads an interstitial, so once this clears the reference, later
                // taps skip the ad until the activity is created again.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(corps_adminstrateur.this);

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

}
