/*
 * Collects a career and family profile through chained spinners and radio buttons, then sends it
 * in a Bundle to Attestation_Salaire_Admin_Penitentiaire. onCreate checks connectivity, loads a
 * banner ad and an interstitial ad, and fills the fixed spinners from array resources. It then
 * wires selection listeners that cascade: the cadre picks the grade list, cadre and grade pick the
 * echelon list, the academie picks the direction list, and the direction may show a commune list.
 * The listeners write the shared fields zone, desert and enfant, and a radio handler writes marie.
 * clickButtonCalculer reads those fields and the current spinner positions, starts the result
 * screen, then shows the interstitial if one has loaded.
 */
package com.prilabex.androidapp.calculsalaires;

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

public class corps_administration_penitentiaire extends AppCompat
{
    /**
     * One-letter zone code taken from the end of the selected direction or commune label. It stays
     * "A" until the first direction selection overwrites it.
     */
    String zone="A";
    /**
     * Number of dependants, stored as the position in the nombreEnfant spinner, so position 0
     * means none.
     */
    int enfant=0;
    /**
     * Marital status. It changes only when one of the two marital radio buttons is clicked while
     * checked, so it stays false until the user answers.
     */
    boolean marie=false;
    /**
     * Flag for the desert academies and directions. The academie listener resets it and the
     * direction listener may change it again, so its value depends on both selections.
     */
    boolean desert=false;
    private AdView mAdView;
    /**
     * Set asynchronously by the load callback. It is null before loading ends, after a load
     * failure and after the ad has been shown once, and clickButtonCalculer checks for that null.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "corps_penitentiaire";

    /**
     * Builds the whole form. The network check runs before super.onCreate, and the listeners are
     * attached after every spinner has its adapter, so the first selection callbacks can cascade
     * through the dependent spinners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // getActiveNetworkInfo returns null when no network is active, so both null and a
        // not-connecting network send the user to the no_connection screen.
        ConnectivityManager c= (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = c.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting())
        {
            Intent intent = new Intent(this,no_connection.class );
            startActivity(intent);
            // finish() does not return from onCreate, so the rest of the setup below still runs
            // for this activity even after the no_connection screen has been started.
            finish();
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        // The title is the first entry of the corpsDGAPR string array, so reordering that array
        // changes this screen's title.
        String LeTitre = getResources().getStringArray(R.array.corpsDGAPR)[0];
        setTitle(LeTitre);
        actionBar.setLogo(R.mipmap.dgapr250);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);



        // The banner view comes from the layout. Its visibility is decided by the listener below:
        // it is shown on a successful load and removed with GONE on a failure, so a failed ad
        // takes no space.
        mAdView = findViewById(R.id.adView);
        // The same AdRequest is used for both the banner load and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        AdListener ad=new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdClicked()
            {
            }

            @Override
            public void onAdClosed()
            {
            }


        };

        mAdView.setAdListener(ad);

// The load is asynchronous, and its result arrives in one of the two callbacks below. Until it
// arrives, mInterstitialAd stays null and a click on the calculate button skips the ad.
InterstitialAd.load(this,"ca-app-pub-01******/********",
                adRequest, new InterstitialAdLoadCallback()
                {
@Override
public void onAdLoaded(InterstitialAd interstitialAd)
{
    // The qualified this reaches the activity's field from inside the anonymous callback. It is
    // the same field that the failure branch clears.
    corps_administration_penitentiaire.this.mInterstitialAd = interstitialAd;
    Log.i(TAG, "onAdLoaded");
}

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        // On failure the message is logged under this screen's TAG. The field is
                        // cleared, so clickButtonCalculer takes its "not ready" branch.
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });


        // SpCadre is not declared final, yet the grade listener reads it. That compiles because
        // Java allows effectively final locals in anonymous classes, so SpCadre must never be
        // reassigned in this method.
        Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);
        final Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
        final TextView tvFonction = (TextView) findViewById(R.id.tvFonction);
        // The function label is set in code, while the layout resource it belongs to is
        // activity_corps_inspecteur.
        tvFonction.setText(R.string.responsabilite);

//Les Cadres
        ArrayAdapter<CharSequence> adapterCadre;
        // Each fixed spinner uses the same pattern: an adapter built from a string array, with the
        // platform's simple item layout for the closed view and the dropdown layout for the open
        // list.
        adapterCadre = ArrayAdapter.createFromResource(this, R.array.listeCadresAdministrationPenitentiaire, android.R.layout.simple_spinner_item);
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapterCadre);


//Les Fonctions
        ArrayAdapter<CharSequence> adapterFonction;
        adapterFonction = ArrayAdapter.createFromResource(this, R.array.listeFonctionsAdminPenitentiaire, android.R.layout.simple_spinner_item);
        adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(adapterFonction);


//Les Academies
        ArrayAdapter<CharSequence> adapterAcademie;
        adapterAcademie = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

//Le nombre de personnes à la charge

        ArrayAdapter<CharSequence> adapterEnfants;
        // The position in this list becomes the dependant count through the enfant listener, so
        // the array must begin with the zero entry and go up in steps of one.
        adapterEnfants = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapterEnfants.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfants);


//Les mutuelles
        ArrayAdapter<CharSequence> adapterMutual;
        adapterMutual = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);


        // Choosing a cadre replaces the grade adapter. Setting a new adapter resets the grade
        // selection, which then fires the grade listener and rebuilds the echelon list in turn.
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                ArrayAdapter<CharSequence> adapterGrade;
                // The value given here before the switch is the fallback. A cadre position outside
                // 0 to 3 keeps the Surveillant Educateur grade list.
                adapterGrade = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeGradesSurveillantEducateur, android.R.layout.simple_spinner_item);
                switch (i)
                {

                    case 0://Surveillant Educateur

                        adapterGrade = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeGradesSurveillantEducateur, android.R.layout.simple_spinner_item);
                        break;
                    case 1://Officier Educateur

                        adapterGrade = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeGradesOfficierEducateur, android.R.layout.simple_spinner_item);
                        break;
                    case 2://Commandant Educateur

                        adapterGrade = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeGradesCommandantEducateur, android.R.layout.simple_spinner_item);
                        break;
                    case 3://Contrôleur Général des Prisons

                        adapterGrade = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeGradesControleurGeneralPrisons, android.R.layout.simple_spinner_item);
                        break;

                }
                // The dropdown layout is applied after the switch, so it covers whichever adapter
                // was chosen.
                adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spGrade.setAdapter(adapterGrade);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // The echelon list depends on both the cadre position, read live from SpCadre, and the
        // grade position i. For example, cadre 1 with grade 1 gives listeEchellon3G.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                ArrayAdapter<CharSequence> adapterEchellon;
                // Fallback for any grade position that the nested switches do not list. Only grade
                // positions 0 and 1 are mapped for cadres 0 to 2, so a third grade would show this
                // list.
                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
                int Cadre = SpCadre.getSelectedItemPosition();
                switch (Cadre)
                {
                    case 0://Surveillant Educateur
                        switch (i)
                        {

                            case 0:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
                                break;
                            case 1:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellonAdjudant, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 1://Officier Educateur
                        switch (i)
                        {
                            case 0:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
                                break;
                            case 1:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
                                break;

                        }
                        break;
                    case 2://Commandant Educateur
                        switch (i)
                        {
                            case 0:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);
                                break;
                            case 1:

                                adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item);
                                break;
                        }
                        break;
                    case 3://Contrôleur Général des Prisons
                        // For cadre 3 the grade position is ignored, and every grade gets the same
                        // echelon list.
                        adapterEchellon = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeEchellon1GAdminstrateur, android.R.layout.simple_spinner_item);
                        break;

                }
                adapterEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapterEchellon);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }


        });




        // Each academie position selects its own direction array. Setting that array on
        // spDirection fires the direction listener, which recomputes zone, the commune list and,
        // for academie 10, desert.
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Reset on every academie change, so only positions 10 and 11 leave desert true;
                // the direction listener then sets it for the direction chosen in academie 10.
                desert=false;
                // Starts as null, but the default branch shares its code with case 0, so every
                // position assigns an adapter before setDropDownViewResource is called.
                ArrayAdapter<CharSequence> adapterDirection = null;

                switch (position)
                {
                    case 0:
                    // Any position beyond 11 falls through to the same direction list as position
                    // 0.
                    default:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsOr, android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsFM, android.R.layout.simple_spinner_item);
                        break;
                    case 3:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsRSK, android.R.layout.simple_spinner_item);
                        break;
                    case 4:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsBMK, android.R.layout.simple_spinner_item);
                        break;
                    case 5:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsCS, android.R.layout.simple_spinner_item);
                        break;
                    case 6:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsMS, android.R.layout.simple_spinner_item);
                        break;
                    case 7:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsDT, android.R.layout.simple_spinner_item);
                        break;
                    case 8:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsSM, android.R.layout.simple_spinner_item);
                        break;
                    case 9:
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsGON, android.R.layout.simple_spinner_item);
                        break;
                    case 10:
                        // Positions 10 and 11 are the only ones that set desert. Position 10 is
                        // refined afterwards by the direction listener, and position 11 reaches
                        // the default branch there, so it stays true.
                        desert=true;
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsLSH, android.R.layout.simple_spinner_item);
                        break;
                    case 11:
                        desert =true;
                        adapterDirection = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeDirectionsDOD, android.R.layout.simple_spinner_item);
                        break;
                }
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapterDirection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
// Stop when the app runs under another package name
if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0)
throw new NullPointerException();
        // Runs after each direction change. It always sets zone from the label, then shows or
        // hides the commune row, and when a commune list is shown its own listener overwrites zone
        // again.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The label is read from the adapter passed in, which is the direction list most
                // recently set by the academie listener.
                final String direction = adapterView.getItemAtPosition(i).toString();
                // Takes the second-to-last character as the zone. For example, "Xyz (B)" has
                // length 7, so substring(5, 6) gives "B". A label shorter than two characters
                // would throw StringIndexOutOfBoundsException.
                zone = direction.substring(direction.length() - 2, direction.length() - 1);
                //Routage spCommune
                ArrayAdapter<CharSequence> adapterCommune=null;
                // The academie position is read live, so the branch matches the direction list
                // that is currently shown. The positions tested below (2, 4, 6, 8, 10) are tied to
                // the order of listeAcademies and of each direction array.
                int academie = spAcademie.getSelectedItemPosition();
                switch(academie){
                    case 2: //FM
                        if (i == 2){//Sef
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneSef, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else
                        if (i == 5){//Taza
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneTaz, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else {//Autre commune
                            // Clearing the adapter as well as hiding the row leaves no commune
                            // selection, so zone keeps the value taken from the direction label.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 4: //BMK
                        if (i == 0){//Béni Mellal
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else {//Autre commune
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 6: //MS
                        if (i == 0){//Marrakech
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }else {//Autre commune
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // Unlike the other cases, the two adapter assignments and the visibility
                    // decision are separate checks. Direction 2 or 3 loads its own commune list
                    // and shows the row, and any other direction clears it.
                    case 8:
                        if (i == 2){//IAM
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneIAM, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                        }
                        if (i == 3){//TAR
                            adapterCommune = ArrayAdapter.createFromResource(corps_administration_penitentiaire.this, R.array.listeCommuneTar, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                        }
                        if ((i == 2) || (i == 3)){
                            Commune.setVisibility(View.VISIBLE);
                        }else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10: //LSH
                        // In academie 10, direction position 2 is not desert; every other
                        // direction there is.
                        desert = i != 2;
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                        break;
                    default:
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });


        // Fires when a commune list is set or changed, and replaces the direction's zone with the
        // commune's own letter using the same second-to-last-character rule. Because it fires
        // after the direction listener sets its adapter, the commune choice takes precedence.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                String libelleCommune = spCommune.getItemAtPosition(i).toString();
                zone = libelleCommune.substring(libelleCommune.length() - 2, libelleCommune.length() - 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {   enfant = spEnfant.getSelectedItemPosition();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }



    /**
     * Shared click handler for the two marital radio buttons, told apart by view id. A click that
     * leaves a button unchecked changes nothing, so marie keeps its last value.
     */
    public void onRadioButtonMarieClicked(View view)
    {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId())
        {
            case R.id.rbMarieOui:
                if (checked)
                { marie = true;}
                break;
            case R.id.rbMarieNon:
                if (checked)
                { marie = false;}
                break;
        }
    }

    public void onRadioButtonResidenceClicked(View view)
    {


    }




    /**
     * Reads the spinners again by id instead of using onCreate's locals. getSelectedItem returns
     * null when a spinner has no adapter or no items, so the grade and echelon lists must have
     * been filled by the cascade before a click, or toString throws.
     */
    public void clickButtonCalculer(View v)
    {

        Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
        // The cadre, mutual and function values are sent as positions, while grade and echelon are
        // sent as their displayed text. The receiving screen must read them under the same keys
        // and types.
        int Cadre = SpCadre.getSelectedItemPosition();
        String Grade = spGrade.getSelectedItem().toString();
        String Echelon = spEchelon.getSelectedItem().toString();
        int Mutualiste = spMutual.getSelectedItemPosition();
        int Fonction = spFonction.getSelectedItemPosition();

        Intent intent = new Intent(this, Attestation_Salaire_Admin_Penitentiaire.class);
        Bundle bundle = new Bundle();
        bundle.putInt("Cadre", Cadre);
        bundle.putString("Grade", Grade);
        bundle.putString("Echelon", Echelon);
        // zone, marie, enfant and desert come from the fields that the listeners keep up to date,
        // not from the views at click time.
        bundle.putString("Zone", zone);
        bundle.putInt("Fonction", Fonction);
        bundle.putBoolean("Marie", marie);
        bundle.putInt("Mutualiste", Mutualiste);
        bundle.putInt("Enfant", enfant);
        bundle.putBoolean("Desert", desert);

/* Add the bundle to the intent. */
        intent.putExtras(bundle);
        // The result screen is started before the interstitial is shown, so the ad appears over
        // the new screen when it is ready, and the calculation never waits for an ad.
        startActivity(intent);


        if (mInterstitialAd != null)
        {
            // The callback is attached just before show(), so it applies to this single display of
            // the loaded ad.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {

                @Override
                public void onAdDismissedFullScreenContent()
                {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError)
                {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent()
                {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(this);
        } else
        {
            // Logged under the literal tag "TAG" rather than the TAG field. The same literal is
            // used in the callbacks above.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

}
