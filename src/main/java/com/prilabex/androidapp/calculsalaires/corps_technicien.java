/*
 * Collects salary inputs for either the technician or the editor corps and passes them to
 * Attestation_Salaire_Technicien for the calculation. onCreate checks connectivity, picks the
 * title and logo from the caller's "technicien" extra, loads a banner and an interstitial ad,
 * fills the spinners from array resources and wires cascading listeners: grade refills echelon,
 * academy refills direction, and direction may refill commune. Those listeners and the marital
 * radio handler keep zone, enfant, marie and desert in fields. clickButtonCalculer bundles these
 * fields with spinner selections it reads directly, then shows the interstitial if one has loaded.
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
 * The form's state lives in the fields below. Spinner and radio callbacks update it, and the
 * compute button reads it once per click.
 */
public class corps_technicien extends AppCompat {

    // Construction du variable de fonctionnement d'interstitial
    private com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    /**
     * These defaults are sent when the matching callbacks never run: zone letter A, children index
     * 0, unmarried and not desert.
     */
    String zone="A";
    int enfant=0;
    boolean marie=false;
    /**
     * The academy listener writes this first, setting it true only for positions 10 and 11. The
     * direction listener then refines it for position 10, so the last write wins.
     */
    boolean desert=false;

    private AdView mAdView;
    /**
     * These are the extras of the launching intent. They must be non-null, because the
     * "technicien" flag is read from them here and again when the result bundle is built.
     */
    private Bundle bun;

    /**
     * The interstitial load callbacks use this tag. The full-screen callbacks in
     * clickButtonCalculer log under the literal "TAG" instead.
     */
    private final String TAG = "corps_technicien";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Elaboration du test de connection au réseau
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the test below
        // checks for null before asking about the connection state.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Si au moins un opérateur est connecté
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // Continuer l'exécution du programme
        }  else {
            // Passage vers l'activité no-connection.java
            Intent intent = new Intent (this, no_connection.class);
            startActivity(intent);
            // finish() only schedules the end of the activity, so onCreate keeps running and the
            // layout, ads and listeners below are still set up.
            finish();
        }

        // Lecture du paramètre de l'appli
        SharedPreferences paramsAppli = getBaseContext().getSharedPreferences("language", 0);

        // Lecture de la donnée "languageToLoad, et à défaut de donnée, charger la langue Arabe.
        String lang = paramsAppli.getString("languageToLoad", "ar");

        super.onCreate(savedInstanceState);
        // Charger la vue associée
        setContentView(R.layout.activity_corps_inspecteur);

        // Intercepter les données envoyées par l'activité appelante
        bun = getIntent().getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Réécriture du nom du <TextView>Cadre </TextView> dans la zone de titre de l'activité.
        ActionBar actionBar = getSupportActionBar();

        // getBoolean returns false for a missing key, so an intent without "technicien" gets the
        // editor title, the editor logo and, further down, the editor cadre list.
        if (bun.getBoolean("technicien")) {
            // Index 6 of corpsInterministériel is the technician title and index 5 is the editor
            // title; both must exist in that array resource.
            setTitle (getResources().getStringArray(R.array.corpsInterministériel)[6]);
            actionBar.setLogo(R.mipmap.technicien);
        } else {
            setTitle (getResources().getStringArray(R.array.corpsInterministériel)[5]);
            actionBar.setLogo(R.mipmap.redacteur);
        }
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        //Les procédures de gestion de l'affichage et cliquage d'AdMob

        mAdView = (AdView) findViewById(R.id.adView);
        // The same request object is reused below for the interstitial load.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Le procédures de gestion de la publication et ciclage des annonces AdMob
        mAdView.setAdListener(new AdListener() {
            // The banner stays as declared in the layout until one of these callbacks changes its
            // visibility.
            @Override
            public void onAdLoaded() {
                // Affichér la bannière publicitaire
                mAdView.setVisibility(View.VISIBLE);
            }

            // GONE removes the banner from the layout, so no empty slot is left where the ad would
            // have been.
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Masquér la bannière publicitaire
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs.
        // clickButtonCalculer checks for null before showing the ad.
        InterstitialAd.load(this,adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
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
                        // Clearing the reference on failure makes the next click take the
                        // not-ready branch instead of showing a stale ad.
                        mInterstitialAd = null;
                    }
                });

        // Construction et chargement des cadres de choix
        final Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
        // spEchelon, spDirection and spCommune get no adapter here; the grade, academy and
        // direction listeners fill them.
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

        ArrayAdapter<CharSequence> adapter;

        // Masquer la ligne "Fonction"
        LinearLayout vLinFonction = (LinearLayout) findViewById(R.id.LinFonction);
        vLinFonction.setVisibility(View.GONE);

        // This is final so the direction listener can capture it and toggle the commune row.
        final LinearLayout vCommune = (LinearLayout) findViewById(R.id.Commune);

        // Charger la liste des cadres nécessaire pour le choix
        if (bun.getBoolean("technicien")) {
            // The cadre list differs by corps, but the grade, academy, children and mutual lists
            // below are the same for both.
            adapter = ArrayAdapter.createFromResource(this, R.array.listeCadresTechnicien, android.R.layout.simple_spinner_item);
        } else {
            adapter = ArrayAdapter.createFromResource(this, R.array.listeCadresRedacteur, android.R.layout.simple_spinner_item);
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCadre.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this, R.array.listeGradesTechnicien, android.R.layout.simple_spinner_item);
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

        // Charger les échelons correspondants aux grades choisi
        spGrade.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()  {
            // Android spinners also report their initial selection through this callback, so the
            // echelon list is normally filled without any user action.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<CharSequence> adapter;
                // Positions 1 to 3 map to the third-, second- and first-grade echelon lists.
                // Position 0, and any other index, falls to the fourth-grade list. For example,
                // position 2 loads listeEchellon2G.
                switch(position) {
                    case  1: // 3éme Grade
                        adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
                        break;
                    case 2: // 2éme Grade
                        adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                        break;
                    case 3: // 1ére Grade
                        adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeEchellon1GPC, android.R.layout.simple_spinner_item);
                        break;
                    default: // 4éme Grade
                        adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter resets the echelon selection to its first item, so an echelon
                // chosen earlier is not kept when the grade changes.
                spEchelon.setAdapter(adapter);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Charger les postes selon l'académie choisie
        spAcademie.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()  {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The TTH list is the fallback for position 0 and any index not listed. desert is
                // reset before the switch so that only cases 10 and 11 set it to true.
                int arrayName= R.array.listeDirectionsTTH;
                desert=false;
                switch(position) {
                    case  1: // Académie de L'Oriental
                        arrayName= R.array.listeDirectionsOr;
                        break;
                    case 2: // Académie de Fès-Meknès
                        arrayName= R.array.listeDirectionsFM;
                        break;
                    case 3: // Académie de Rabat-Salé-Kénitra
                        arrayName= R.array.listeDirectionsRSK;
                        break;
                    case 4: // Académie de Béni Mellal-Khénifra
                        arrayName= R.array.listeDirectionsBMK;
                        break;
                    case 5: // Académie de Casablanca-Settat
                        arrayName= R.array.listeDirectionsCS;
                        break;
                    case 6: // Académie de Marrakech-Safi
                        arrayName= R.array.listeDirectionsMS;
                        break;
                    case 7: // Académie de Draa-Tafsilent
                        arrayName= R.array.listeDirectionsDT;
                        break;
                    case 8: // Académie de Souss-Massa
                        arrayName= R.array.listeDirectionsSM;
                        break;
                    case 9: // Académie de Guelmim-Oued Noun
                        arrayName= R.array.listeDirectionsGON;
                        break;
                    case 10:
                        desert=true;
                        arrayName= R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert=true;
                        arrayName= R.array.listeDirectionsDOD;
                        break;
                }
                ArrayAdapter<CharSequence> adapter;
                adapter = ArrayAdapter.createFromResource(corps_technicien.this, arrayName, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // When the direction listener runs for the new selection, it recomputes zone and
                // may override desert again.
                spDirection.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Vérification du nom de l'application : plantage volontaire s'il ne correspond pas
        String pckgName = getPackageName();
        // compareTo returns 0 only for an identical string. Any other package name reaches the
        // dereference of a null reference and throws a NullPointerException.
        int stuff = pckgName.compareTo("com.prilabex.androidapp.calculsalaires");
        if ( stuff != 0 ) {
            String apiKey = null;
            apiKey.getBytes();
        }

        // Choisir la Zone de Majoration correspondant au poste administratif choisi
        spDirection.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()  {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<CharSequence> adapter;
                int arrayName;

                //Choisir la lettre de la zone de forfaitisation de l'académie choisie.
                String selectedItem=parent.getItemAtPosition(position).toString();
                // This takes the character just before the last one. For an item ending in "(B)",
                // the length minus 2 points at "B", and that letter becomes the zone. Items must
                // have at least two characters or substring throws.
                zone=selectedItem.substring(selectedItem.length()-2,selectedItem.length()-1);

                // Selon l'Académie choisie, Charger les postes ou les communes nécessaire
                switch(spAcademie.getSelectedItemPosition()) {
                    case  4: // Académie de Béni Mellal-Khénifra
                        // For Béni Mellal-Khénifra, only the first direction, position 0, has a
                        // commune list.
                        if(position==0) {
                            adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            vCommune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            vCommune.setVisibility(View.GONE);
                        }
                        break;
                    case 2: // Académie Fès-Méknés
                        // For Fès-Meknès, direction 5 uses the Taz list and direction 2 uses the
                        // Sef list. The array chosen for other positions is never used, because
                        // they take the else branch below.
                        if (position==5) arrayName=R.array.listeCommuneTaz;
                        else arrayName=R.array.listeCommuneSef;

                        if (position==2 || position==5) {
                            adapter = ArrayAdapter.createFromResource(corps_technicien.this, arrayName, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            vCommune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            vCommune.setVisibility(View.GONE);
                        }
                        break;
                    case 6: // Académie Marrakech-Safi
                        // For Marrakech-Safi, only direction 0 opens the commune list.
                        if (position==0) {
                            adapter = ArrayAdapter.createFromResource(corps_technicien.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            vCommune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            vCommune.setVisibility(View.GONE);
                        }
                        break;
                    // The academy listener set desert to true for this academy, and this case
                    // narrows it per direction. For example, direction 2 gives false and direction
                    // 0 gives true. Academy 11 keeps the true set there.
                    case 10:
                        // Only the third direction of academy position 10 is not desert.
                        desert = position != 2;
                         spCommune.setAdapter(null);
                         vCommune.setVisibility(View.GONE);
                         break;
                    case 8: // Académie Souss-Massa
                        // For Souss-Massa, direction 2 uses the IAM commune list and direction 3
                        // uses the Tar list. Other directions hide the commune row whatever array
                        // was picked.
                        if (position==2) arrayName =R.array.listeCommuneIAM;
                        else if (position==3) arrayName =R.array.listeCommuneTar;
                        else arrayName = R.array.listeCommuneTar;

                        if (position==2 || position==3 ) {
                            adapter = ArrayAdapter.createFromResource(corps_technicien.this, arrayName, android.R.layout.simple_spinner_item);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter);
                            vCommune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            vCommune.setVisibility(View.GONE);
                        }
                        break;
                    // Academies without a case here, including 11 and position 0, never show
                    // communes.
                    default:
                        spCommune.setAdapter(null);
                        vCommune.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This runs only while a commune list is set. Its letter then replaces the one taken from
        // the direction, so the commune decides the zone when one is shown.
        spCommune.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()  {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Choisir la lettre de la zone de forfaitisation de l'académie choisie.
                String selectedItem=parent.getItemAtPosition(position).toString();
                // The same second-to-last-character rule as the direction item applies. For
                // example, an item ending in "(C)" sets zone to "C".
                zone=selectedItem.substring(selectedItem.length()-2,selectedItem.length()-1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spEnfant.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()  {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the selected index, not the item's text, so the attestation
                // activity receives a position in the nombreEnfant array.
                enfant=spEnfant.getSelectedItemPosition();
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
     * Only a checked button changes marie. An event for a button that is not checked leaves the
     * previous value in place.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Est-ce que le Button est coché?
        boolean checked = ((RadioButton) view).isChecked();

        // Vérifier le Button cliqué
        switch(view.getId()) {
            case R.id.rbMarieOui:
                if (checked) marie=true;
                break;
            case R.id.rbMarieNon:
                if (checked) marie=false;
                break;
        }
    }

    public void onRadioButtonResidenceClicked(View view) {

    }

    /**
     * Cadre and mutual are sent as positions, while grade and echelon are sent as displayed text.
     * getSelectedItem returns null on an empty spinner, so the grade and echelon spinners must
     * have items before this runs.
     */
    public void clickButtonCalculer(View view) {

        final Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

        // Préparer le contenu de l'activité Attestation_Salaire_Technicien à appeler
        Intent intent = new Intent(this, Attestation_Salaire_Technicien.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Cadre",spCadre.getSelectedItemPosition());
        bundle.putString("Grade",spGrade.getSelectedItem().toString());
        bundle.putString("Echelon",spEchelon.getSelectedItem().toString());

        // The corps flag is forwarded so the attestation activity knows which corps the values
        // belong to.
        bundle.putBoolean("technicien",bun.getBoolean("technicien"));

        // Zone, children and desert come from the fields the listeners maintain rather than from a
        // fresh read of the spinners. They reflect the last callbacks that ran.
        bundle.putString("Zone", zone);
        bundle.putBoolean("Marie",marie);
        int intMutual;
        intMutual=spMutual.getSelectedItemPosition();
        // This is the position in the Mutual array, not its text.
        bundle.putInt("Mutualiste",intMutual);

        bundle.putInt("Enfant",enfant);

        bundle.putBoolean("Desert", desert);

        intent.putExtras(bundle);

        // The attestation activity is started before the interstitial is shown, so the ad does not
        // delay the navigation.
        startActivity(intent);

        // Activation du contenu Interstitiel
        if (mInterstitialAd != null) {
            // The callback is registered before show() so that the shown event can clear the
            // reference.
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
            // The ad is displayed with this activity passed as its host.
            mInterstitialAd.show(corps_technicien.this);
        } else {
            // Within one activity instance, only onCreate requests an interstitial. After an ad
            // has been shown or its load failed, every later click ends up here.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

}
