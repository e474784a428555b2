/*
 * Android screen where a user describes a medical or veterinary career profile (cadre, grade,
 * echelon, location, family situation) and sends it to Attestation_Salaire_Medecine for
 * calculation. onCreate checks connectivity, uses the launching intent's "mededin" flag to choose
 * the title, logo and cadre list, fills the spinners and chains their listeners. Grade drives the
 * echelon list, academy drives the direction list and the desert flag, and direction drives the
 * optional commune list; direction and commune both overwrite the shared zone field. Radio
 * handlers and spinner listeners keep marie, specialiste, enfant, zone and desert in fields, which
 * clickButtonCalculer packs into a bundle before showing a preloaded interstitial ad if one is
 * ready.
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

/**
 * Holds the selection state that the spinner listeners and radio handlers write and
 * clickButtonCalculer reads when building the bundle.
 */
public class corps_medecine extends AppCompat {

    /**
     * Zone letter taken from the last-selected direction or commune; stays "A" until one of those
     * listeners overwrites it.
     */
    String zone = "A";
    /**
     * Extras of the launching intent; they must be non-null and carry the "mededin" flag, which is
     * read both while building the screen and when forwarding it on calculation.
     */
    private Bundle bun;
    /**
     * Position of the selected entry in the children spinner, not the parsed item text.
     */
    int enfant = 0;
    boolean marie = false;
    boolean specialiste = false;
    /**
     * Set by the academy listener for positions 10 and 11, and recomputed per direction under
     * academy 10.
     */
    boolean desert = false;
    private AdView mAdView;
    /**
     * Loaded once in onCreate; it is null until loading succeeds, after a failed load, and once
     * the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    private final String TAG = corps_medecine.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null network info and a network that is not connecting both count as offline, which
        // opens no_connection and finishes this activity.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }

        //Récupérer la langue existante
        SharedPreferences prefs = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        prefs.getString("languageToLoad", "ar");

        //Revenir à l'activité mère
        super.onCreate(savedInstanceState);

        //Affecter le layout
        setContentView(R.layout.activity_corps_inspecteur);

        //Récupérer le bundle transféré
        bun = getIntent().getExtras();
        //Activer le mode retour
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title, logo and home display settings below all apply to this one action bar.
        ActionBar actionBar = getSupportActionBar();

        //Affecter le titre en fonction du type corps médecin
        if (bun.getBoolean("mededin")) {
            // Entry 0 of corpsInterministériel is used when the mededin extra is true and entry 1
            // otherwise; the same flag also picks the logo and, further down, the cadre list.
            setTitle(getResources().getStringArray(R.array.corpsInterministériel)[0]);
            actionBar.setLogo(R.mipmap.medecine);
        }else {
            setTitle(getResources().getStringArray(R.array.corpsInterministériel)[1]);
            actionBar.setLogo(R.mipmap.medecineveter);
        }

        //Activer le logo
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        //Bannière Ads
        mAdView = findViewById(R.id.adView);
        // One request object serves both the banner load and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is made visible when its ad loads and set to GONE on failure, so a failed
        // banner takes no layout space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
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

        //Définir une Pub interstitielle
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stored for clickButtonCalculer, which only shows an interstitial if this
                // callback has run before the click.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // Clearing the reference makes clickButtonCalculer take its not-ready branch
                // instead of showing a stale ad.
                mInterstitialAd = null;
            }
        });

        //Les composants de l'activité
        final Spinner spCadre = findViewById(R.id.SpCadre);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);
        final Spinner spAcademie = findViewById(R.id.spAcademie);
        final Spinner spDirection = findViewById(R.id.spDirection);
        final Spinner spCommune = findViewById(R.id.spCommune);
        final Spinner spEnfant = findViewById(R.id.spEnfant);
        final Spinner spMutual = findViewById(R.id.spMutual);
        final LinearLayout Commune = findViewById(R.id.Commune);
        final Spinner spFonction = findViewById(R.id.spFonction);
        final TextView tvFonction = findViewById(R.id.tvFonction);
        LinearLayout spec = findViewById(R.id.linSpecialiste);
        // The specialist row is made visible and the function label set to the responsibility
        // text, because specialiste and the function position are both sent on calculation.
        spec.setVisibility(View.VISIBLE);
        tvFonction.setText(R.string.responsabilite);

        //Remplir le spinner correspondant au type corps
        if (bun.getBoolean("mededin")) {
            // Only the cadre list depends on the mededin flag; the grade, function and echelon
            // lists below come from the medicine arrays in both cases.
            ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeCadresMedecin, android.R.layout.simple_spinner_item);
            adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCadre.setAdapter(adapterCadre);
        } else {
            ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeCadresVeter, android.R.layout.simple_spinner_item);
            adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCadre.setAdapter(adapterCadre);
        }

        //Remplir le spinner liste des grades
        ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeGradesMedecine, android.R.layout.simple_spinner_item);
        adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGrade.setAdapter(adapterGrade);

        //Remplir le spinner liste de fonction
        ArrayAdapter<CharSequence> adapterFonction = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeFonctionsMedecin, android.R.layout.simple_spinner_item);
        adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(adapterFonction);

        //Remplir le spinner des Académies
        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

        //Remplir le spinner du nombre d'enfants
        ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(corps_medecine.this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfant);

        //Remplir le spinner mutualiste ou non
        ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(corps_medecine.this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);

        //Onselect du spinner spGrade
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Remplir le spinner des echellons
                ArrayAdapter<CharSequence> adapterEchellon;
                // The grade is matched by its displayed text against entries 0 to 2 of
                // listeGradesMedecine; any other text falls through to the HG echelon list.
                final String grade = parent.getSelectedItem().toString();
                if (grade.equals(getResources().getStringArray(R.array.listeGradesMedecine)[0])) {
                    adapterEchellon = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeEchellonPGMedecine, android.R.layout.simple_spinner_item);
                } else if (grade.equals(getResources().getStringArray(R.array.listeGradesMedecine)[1])) {
                    adapterEchellon = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeEchellonGPMedecine, android.R.layout.simple_spinner_item);
                } else if (grade.equals(getResources().getStringArray(R.array.listeGradesMedecine)[2])) {
                    adapterEchellon = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeEchellonGEMedecine, android.R.layout.simple_spinner_item);
                } else {
                    adapterEchellon = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeEchellonHGMedecine, android.R.layout.simple_spinner_item);
                }
                adapterEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a new adapter replaces the echelon choices, so the echelon selection
                // resets each time the grade changes.
                spEchelon.setAdapter(adapterEchellon);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Onselect du spinner Académie
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // desert is cleared first so that only academies 10 and 11 set it; for example
                // position 3 loads the RSK directions with desert false, while position 0 or any
                // unlisted position loads the TTH list.
                desert = false;
                int idlist;
                switch (position){
                    case 1:
                        idlist = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        idlist = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        idlist = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        idlist = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        idlist = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        idlist = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        idlist = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        idlist = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        idlist = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert = true;
                        idlist = R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        idlist = R.array.listeDirectionsDOD;
                        break;
                    default:
                        idlist = R.array.listeDirectionsTTH;
                }
                ArrayAdapter<CharSequence> adapterDirections = ArrayAdapter.createFromResource(corps_medecine.this, idlist, android.R.layout.simple_spinner_item);
                adapterDirections.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the direction adapter normally makes the direction listener run for
                // the new list, which recomputes zone, the commune row and, under academy 10,
                // desert.
                spDirection.setAdapter(adapterDirections);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        String packageName = this.getPackageName();
        if(packageName.compareTo("com.prilabex.androidapp.calculsalaires") != 0){

            String palim = null;
            byte[] bytes = palim.getBytes();
        }

        //OnItemselect du spinner Directions
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Récupérer la zone de la Direction
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Zone is the second-to-last character of the item text: an item ending in "(B)"
                // gives "B". Each item needs at least two characters, or substring throws.
                zone = selectedItem.substring(selectedItem.length() - 2, selectedItem.length() - 1);

                int idListe;
                // The commune list depends on both the academy position and this direction
                // position; where no commune list applies, the spinner is emptied and its row
                // hidden, so the zone taken from the direction stays in force.
                switch (spAcademie.getSelectedItemPosition()){
                    case 2:
                        // Under academy 2, communes appear only for directions 2 (Sef list) and 5
                        // (Taz list).
                        if (position == 5){idListe = R.array.listeCommuneTaz;}
                        else if (position == 2){idListe = R.array.listeCommuneSef;}
                        else {idListe = R.array.listeCommuneSef;}
                        if (position == 2 || position == 5) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_medecine.this, idListe, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else{spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        // Under academy 4, the Bni communes appear only for the first direction.
                        if (position == 0)
                        {ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else{spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        // Under academy 6, the Mar communes appear only for the first direction.
                        if (position == 0)
                        {ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_medecine.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 8:
                        // Under academy 8, direction 2 shows the IAM communes and direction 3 the
                        // Tar communes.
                        if (position == 3){idListe = R.array.listeCommuneTar;}
                        else if (position == 2){idListe = R.array.listeCommuneIAM;}
                        else {idListe = R.array.listeCommuneSef;}
                        if (position == 2 || position == 3) {
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_medecine.this, idListe, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                        // Under academy 10, direction 2 is not desert; every other direction is.
                        desert = position != 2;
                        // Academy 10 never has a commune list, so the row is always hidden after
                        // desert is set.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    default:
                        // All other academies have no commune list; clearing the adapter also
                        // discards a commune list left over from a previous academy.
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //OnItemSelectSpinner Communes
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                // Same second-to-last-character rule as for directions; picking a commune
                // overrides the direction's zone until another direction is chosen.
                zone = selectedItem.substring(selectedItem.length() - 2, selectedItem.length() - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //OnItemSelect de la liste des enfants
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is stored instead of the item text, so the bundle receives
                // the index of the chosen entry.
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

    //MéthodeClick du boutton résidence
    public void onRadioButtonResidenceClicked(View view) {
    }

    //MéthodeClick du boutton marié
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // Only a checked button changes marie; a click that leaves the button unchecked keeps
            // the previous value, and the view must be a RadioButton or the cast fails.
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

    //MéthodeClick du boutton spécialiste
    public void onRadioButtonSpecialisteClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // Same rule as the married handler: only a checked yes or no button updates
            // specialiste.
            case R.id.rbSpecialisteOui:
                if (checked)
                    specialiste = true;
                break;
            case R.id.rbSpecialisteNon:
                if (checked)
                    specialiste = false;
                break;
        }
    }

    //MéthodeClick du boutton Calculer
    public void clickButtonCalculer(View view) {
        // The spinners are looked up again by id because the ones in onCreate are local variables;
        // their selections are read at click time.
        final Spinner spCadre = findViewById(R.id.SpCadre);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);
        final Spinner spMutual = findViewById(R.id.spMutual);
        final Spinner spFonction = findViewById(R.id.spFonction);
        final Intent intent = new Intent(this, Attestation_Salaire_Medecine.class);
        final Bundle bundle = new Bundle();

        //Définir les paramètres de transfert du bundle
        bundle.putInt("Cadre", spCadre.getSelectedItemPosition());
        // Grade and echelon are sent as displayed text, while cadre, function and mutual status
        // are sent as positions, so the receiving activity must read each key with the matching
        // type.
        bundle.putString("Grade", spGrade.getSelectedItem().toString());
        bundle.putString("Echelon", spEchelon.getSelectedItem().toString());
        bundle.putString("Zone", zone);
        bundle.putBoolean("Marie", marie);
        bundle.putBoolean("Specialiste", specialiste);
        bundle.putInt("Fonction", spFonction.getSelectedItemPosition());
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        // The mededin flag is forwarded unchanged from the launching intent.
        bundle.putBoolean("mededin", bun.getBoolean("mededin"));
        bundle.putInt("Enfant", enfant);
        // desert reflects the last academy and direction choices, including the academy 10 rule in
        // the direction listener.
        bundle.putBoolean("Desert", desert);

        //Transfert du bundle à l'activité Attestation_Salaire_Medecine
        intent.putExtras(bundle);

        //Affichage de la pub interstitielle
        startActivity(intent);
        // The calculation screen is started before the ad is shown; without a loaded ad, the click
        // only starts it and logs that the ad was not ready.
        if (mInterstitialAd != null) {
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

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // The callback is attached before show so that the reference is dropped once the ad is
            // displayed; nothing in this class loads another interstitial, so later clicks find
            // null and skip the ad.
            mInterstitialAd.show(corps_medecine.this);
        }else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
