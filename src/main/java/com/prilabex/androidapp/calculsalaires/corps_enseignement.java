/*
 * Collects the inputs for a teaching-staff salary calculation and hands them to
 * Attestation_Salaire_enseignement. onCreate fills spinners from array resources and chains their
 * listeners: the cadre sets the grade and function lists, the grade sets the echelon list, the
 * academy sets the direction list and the desert flag, and the direction sets the commune list and
 * the zone letter. The fields zone, enfant, marie, desert, residence and TravClassPrepa are
 * written by those listeners and by the radio-button handlers. They are read only by
 * clickButtonCalculer, which packs them with spinner values into a Bundle. A banner ad and an
 * interstitial ad are loaded at start; the interstitial is shown, if one has loaded, after the
 * result screen is started.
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

public class corps_enseignement extends  AppCompat {
    /**
     * Zone letter sent as "Zone". It starts as "A" and is overwritten by the direction listener,
     * and then by the commune listener when a commune list is shown, so the last of those two to
     * fire wins.
     */
    String zone="A";
    /**
     * Holds the selected position of the children spinner, not a number parsed from its label; it
     * stays 0 until that spinner's listener first fires.
     */
    int enfant=0;
    boolean marie = false;
    boolean desert = false;
    /**
     * Defaults to true and is set back to true whenever a listener hides the residence row, so
     * false only reaches the Bundle when "non" was clicked while the row was visible.
     */
    boolean residence = true;
    /**
     * Changed only by onRadioButtonTravClassPrepaClicked; the cadre listener hides or shows the
     * row but never writes this flag.
     */
    boolean TravClassPrepa = false;
    /**
     * Null until the load callback stores an ad; it is set back to null when loading fails and
     * once the ad has been shown, which is what clickButtonCalculer tests before showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Used by the load callbacks; the show callbacks in clickButtonCalculer log under the literal
     * tag "TAG" instead.
     */
    private final String TAG = "corps_enseignement";

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Check Internet Connection
        ConnectivityManager connect = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connect.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. finish() only schedules the close,
        // so the rest of onCreate still runs after no_connection is started.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(corps_enseignement.this, no_connection.class);
            startActivity(intent);
            finish();
        }
        // Read the saved language ("ar" as the default choice)
        SharedPreferences pref = getBaseContext().getSharedPreferences("language", 0);
        pref.getString("languageToLoad", "ar");
        // super.onCreate has to come before setContentView, and every findViewById below needs
        // that layout in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_enseignement);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the first entry of the corpsMEN string array.
        this.setTitle(this.getResources().getStringArray(R.array.corpsMEN)[0]);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.professeur);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested at once; the listener below only switches its visibility, to
        // VISIBLE on load and GONE on failure, so a failed request leaves no empty space.
        mAdView.loadAd(adRequest);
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
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // Interstitial ad
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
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
                mInterstitialAd = null;
            }
        });

        // These views are captured as finals by the anonymous listeners below, so each listener
        // reaches the other spinners and rows without further lookups.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner SpFonction = findViewById(R.id.spFonction);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);
        final Spinner spAcademie = findViewById(R.id.spAcademie);
        final Spinner spDirection = findViewById(R.id.spDirection);
        final Spinner spCommune = findViewById(R.id.spCommune);

        final Spinner spEnfant = findViewById(R.id.spEnfant);
        final Spinner spMutual = findViewById(R.id.spMutual);

        final RadioButton rbResidenceOui = findViewById(R.id.rbResidenceOui);

        final LinearLayout linResidence = this.findViewById(R.id.linResidence);
        final LinearLayout Commune = this.findViewById(R.id.Commune);
        final LinearLayout linFonction = this.findViewById(R.id.LinFonction);
        final LinearLayout linTravClassPrepa = this.findViewById(R.id.linTravClassPrepa);


        // Only the cadre, academy, children and mutual spinners get adapters here. Grade,
        // function, echelon, direction and commune are filled by listeners, which fire once the
        // first selection (position 0) is reported.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listeCadresCorpsEducationEnseignement, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);


        //GESTION DE L'ACADEMIE
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter2);

        //GESTION DU NOMBRE D'ENFANTS
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter4);

        //GESTION DE LA MUTUELLE
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter5);

        // EVENEMENTS SUR LES SPINNERS
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case replaces both the grade and the function adapter. Setting a new grade
                // adapter makes the grade listener fire again and rebuild the echelon list. Cases
                // 0, 1, 2, 4, 5 and 6 use listeGradesSQ, and only case 3 uses listeGradesPA. A
                // position above 6 matches no case and leaves both adapters as they were.
                switch (position){
                    case 0:
                        ArrayAdapter<CharSequence>  adapter5 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapter5);

                        ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsP, android.R.layout.simple_spinner_item);
                        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapter6);
                        break;

                    case 1:
                        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapter7);

                        ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsS, android.R.layout.simple_spinner_item);
                        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapter8);
                        break;
                    case 2:
                        ArrayAdapter<CharSequence> adapter9 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapter9);

                        ArrayAdapter<CharSequence> adapter10 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsSQ, android.R.layout.simple_spinner_item);
                        adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapter10);
                        break;
                    case 3: // only this cadre shows the preparatory classes option
                        ArrayAdapter<CharSequence> adapter13 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesPA, android.R.layout.simple_spinner_item);
                        adapter13.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapter13);

                        ArrayAdapter<CharSequence> adapter14 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsS, android.R.layout.simple_spinner_item);
                        adapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapter14);
                        linTravClassPrepa.setVisibility(View.VISIBLE);
                        break;

                    case 4: // Orientation et planification
                        ArrayAdapter<CharSequence> adapter15 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapter15.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapter15);

                        ArrayAdapter<CharSequence> adapter16 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsOrienPlan, android.R.layout.simple_spinner_item);
                        adapter16.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapter16);
                        break;
                    case 5: // Appui pédagogique
                        ArrayAdapter<CharSequence> adapterAppPed = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapterAppPed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapterAppPed);

                        ArrayAdapter<CharSequence> adapterFonctionAppPed = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsAppuiPed, android.R.layout.simple_spinner_item);
                        adapterFonctionAppPed.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapterFonctionAppPed);
                        break;

                    case 6: // Appui Sociale
                        ArrayAdapter<CharSequence> adapterAppSoc = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeGradesSQ, android.R.layout.simple_spinner_item);
                        adapterAppSoc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spGrade.setAdapter(adapterAppSoc);

                        ArrayAdapter<CharSequence> adapterFonctionAppSoc = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeFonctionsAppuiSocia, android.R.layout.simple_spinner_item);
                        adapterFonctionAppSoc.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        SpFonction.setAdapter(adapterFonctionAppSoc);
                        break;
                }

                // Example: choosing cadre 3 shows the preparatory classes row in its case; moving
                // to any other cadre hides it again here.
                if(position!=3){
                    linTravClassPrepa.setVisibility( View.GONE);
                }
                // The residence row belongs to cadre 4 alone. The function listener leaves it as
                // it is for cadre 2, so it is hidden here for every other cadre.
                if(position!=4){
                    linResidence.setVisibility( View.GONE);
                    // Resetting to true keeps a "non" chosen under cadre 4 from being sent once
                    // another cadre is chosen.
                    residence=true;
                }


            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // listeEchellon2G is the fallback, so a grade label that matches none of the three
                // strings still gets that list. The later checks overwrite it. Example: cadre 3
                // with the Grade1 label gives listeEchellon1GSQ, while cadre 0 with Grade1 gives
                // listeEchellon1GPC. The GradeHE label always gives listeEchellonHE.
                ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                // getSelectedItem() is not null here because the listener only fires for a
                // selected item.
                if(adapterView.getSelectedItem().toString().equals(getString(R.string.Grade2)))
                    adapter3 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                if(adapterView.getSelectedItem().toString().equals(getString(R.string.Grade1))){
                    adapter3 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeEchellon1GPC, android.R.layout.simple_spinner_item);
                    if(SpCadre.getSelectedItemPosition()==2 || SpCadre.getSelectedItemPosition()==3 || SpCadre.getSelectedItemPosition()==4)
                        adapter3 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                }
                if(adapterView.getSelectedItem().toString().equals(getString(R.string.GradeHE)))
                    adapter3 = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeEchellonHE, android.R.layout.simple_spinner_item);
                adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapter3);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        SpFonction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The residence choice is only offered for functions 1 and 2 of cadre 4
                if(SpCadre.getSelectedItemPosition()!=2){
                    if(SpCadre.getSelectedItemPosition()==4){
                        // Example: with cadre 4, function position 1 shows the row and checks
                        // "oui", while function position 0 hides the row; both leave residence
                        // true.
                        if(position==1  || position==2 ) {
                            linResidence.setVisibility( View.VISIBLE);
                            // setChecked does not call onRadioButtonResidenceClicked, so residence
                            // is set with the check.
                            rbResidenceOui.setChecked(true);
                            residence = true;
                        }else {
                            linResidence.setVisibility( View.GONE);
                            residence=true;
                        }
                    }
                    else {
                        linResidence.setVisibility( View.GONE);
                        residence=true;
                    }

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // desert is cleared on every academy change and set again only for academies 10
                // and 11. Position 0, and any position above 11, falls through to the
                // listeDirectionsTTH default.
                desert = false;
                int idDirection = R.array.listeDirectionsTTH;
                switch (position){

                    case 1:
                        idDirection =  R.array.listeDirectionsOr;
                        break;
                    case 2:
                        idDirection =  R.array.listeDirectionsFM;
                        break;
                    case 3:
                        idDirection =  R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        idDirection =  R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        idDirection =  R.array.listeDirectionsCS;
                        break;
                    case 6:
                        idDirection =  R.array.listeDirectionsMS;
                        break;
                    case 7:
                        idDirection =  R.array.listeDirectionsDT;
                        break;
                    case 8:
                        idDirection =  R.array.listeDirectionsSM;
                        break;
                    case 9:
                        idDirection =  R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert = true;
                        idDirection =  R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        idDirection =  R.array.listeDirectionsDOD;
                        break;
                    default:
                        break;
                }
                ArrayAdapter<CharSequence>  adapterDirection = ArrayAdapter.createFromResource(corps_enseignement.this, idDirection, android.R.layout.simple_spinner_item);
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The new direction adapter makes the direction listener fire afterwards, so for
                // academy 10 that listener has the last word on desert.
                spDirection.setAdapter(adapterDirection);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The zone letter is the second to last character of the item
                String itemSelected = adapterView.getItemAtPosition(position).toString();
                // Example: for an item such as "X (B)" of length 5, substring(3, 4) gives "B". An
                // item shorter than two characters would make substring throw
                // StringIndexOutOfBoundsException.
                zone = itemSelected.substring(itemSelected.length() - 2, itemSelected.length() - 1);

                int idCommune = R.array.listeCommuneSef;
                // A commune list exists only for these academy and direction pairs: academy 2 with
                // directions 2 and 5, academy 4 with direction 0, academy 6 with direction 0, and
                // academy 8 with directions 2 and 3. Every other pair clears the commune spinner
                // and hides its row.
                switch (spAcademie.getSelectedItemPosition()){

                    case 2:
                        if(position==2)
                            idCommune =  R.array.listeCommuneSef;
                        else{
                            if (position==5)
                                idCommune =  R.array.listeCommuneTaz;
                        }
                        // The check is repeated because idCommune already holds listeCommuneSef as
                        // its default, so only these two positions may show a list.
                        if(position==2 || position==5){
                            ArrayAdapter<CharSequence>  adapter = ArrayAdapter.createFromResource(corps_enseignement.this, idCommune, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else{
                            // Removing the adapter drops the old commune entries, so the commune
                            // listener cannot fire again and zone keeps the value just taken from
                            // the direction.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        if(position==0){
                            ArrayAdapter<CharSequence>  adapter = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }

                        break;
                    case 6:

                        if(position==0){
                            ArrayAdapter<CharSequence>  adapter = ArrayAdapter.createFromResource(corps_enseignement.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8:
                        if(position==2)
                            idCommune =  R.array.listeCommuneIAM;
                        else{
                            if (position==3)
                                idCommune =  R.array.listeCommuneTar;
                        }
                        // Example: academy 8 with direction 3 loads listeCommuneTar, and its
                        // selection then replaces the zone taken from the direction.
                        if(position==2 || position==3){
                            ArrayAdapter<CharSequence>  adapter = ArrayAdapter.createFromResource(corps_enseignement.this, idCommune, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            Commune.setVisibility(View.VISIBLE);

                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                        // Direction 2 of academy 10 is the one direction of that academy that is
                        // not counted as desert; every other direction is.
                        desert = position != 2;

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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String itemSelected = adapterView.getItemAtPosition(position).toString();
                // Same rule as for directions, the second to last character. Since this listener
                // fires after the direction's, a shown commune's zone replaces the direction's
                // zone.
                zone = itemSelected.substring(itemSelected.length() - 2, itemSelected.length() - 1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Deliberately crash when running under another package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!=0){
            String decodedString = null;
            decodedString.getBytes();
        }

        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position, not the label text, is what is sent as "Enfant", so the receiver
                // must read it in the order of the nombreEnfant array.
                enfant = parent.getSelectedItemPosition();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onResume() {
        // Only calls the superclass; the ad is not reloaded here.
        super.onResume();

    }

    /**
     * Like the two handlers below, it takes the clicked view and changes its flag only when that
     * button has become checked, so an unchecked event or any other view id leaves the value as it
     * was.
     */
    public void onRadioButtonTravClassPrepaClicked(View view){
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()){
            case R.id.rbTravClassPrepaNon:
                if (checked)
                    TravClassPrepa = false;
                break;
            case R.id.rbTravClassPrepaOui:
                if (checked)
                    TravClassPrepa = true;
                break;
        }

    }
    /**
     * The spinner listeners also write residence, so the value sent is whichever of a click or a
     * row change happened last.
     */
    public void onRadioButtonResidenceClicked(View view){
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()){
            case R.id.rbResidenceNon:
                if (checked)
                    residence = false;
                break;
            case R.id.rbResidenceOui:
                if (checked)
                    residence = true;
                break;
        }

    }

    /**
     * marie stays false until "oui" is clicked, and no listener ever resets it.
     */
    public void onRadioButtonMarieClicked(View view){
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()){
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

    /** Called when clicked on the Button "Calculer" */
    public void clickButtonCalculer(View view) {
        // The onCreate locals are out of scope here, so the spinners are looked up again by id.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner SpFonction = findViewById(R.id.spFonction);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);

        final Spinner spMutual = findViewById(R.id.spMutual);


        // new intent is intialize
        Intent intent = new Intent(this,Attestation_Salaire_enseignement.class);
        // values passed to the result screen
        Bundle bundle = new Bundle();


        // Cadre, Fonction and Mutualiste are sent as positions, while Grade and Echelon are sent
        // as label text. The receiver must match positions to the array orders used in onCreate.
        bundle.putInt("Cadre",SpCadre.getSelectedItemPosition());
        // toString() is called on getSelectedItem(), so the grade and echelon spinners must both
        // have a selection when the button is tapped.
        bundle.putString("Grade",spGrade.getSelectedItem().toString());
        bundle.putString("Echelon",spEchelon.getSelectedItem().toString());

        bundle.putInt("Fonction",SpFonction.getSelectedItemPosition());

        bundle.putBoolean("travClassPrepa",TravClassPrepa);
        bundle.putBoolean("Residence",residence);
        bundle.putString("Zone",zone);
        bundle.putBoolean("Marie",marie);
        bundle.putInt("Mutualiste",spMutual.getSelectedItemPosition());
        bundle.putInt("Enfant",enfant);
        // Example: academy 11 sends true whatever direction is chosen; academy 10 sends true
        // unless direction 2 is selected.
        bundle.putBoolean("Desert", desert);
        intent.putExtras(bundle);

        // The result screen is started first; the interstitial, if one has loaded, is then shown
        // from this activity.
        startActivity(intent);
        // This class loads an interstitial only in onCreate, and the shown callback clears the
        // reference. So after one ad has been shown, later taps show none until the activity is
        // created again.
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
            // show() is only reached when a loaded ad is held, which is why the reference is
            // checked just above.
            mInterstitialAd.show(corps_enseignement.this);
        } else {
            // This branch is taken while loading is still pending, after it has failed, or after
            // the ad has already been shown.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
}
