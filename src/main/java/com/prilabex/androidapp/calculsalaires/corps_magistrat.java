/*
 * Builds a salary-input form: cascading spinners choose grade, echelon, function, academie,
 * direction and commune, and two radio groups record marital status and residence. Listeners write
 * the chosen zone letter, child count, desert flag and radio answers into fields. The calculate
 * button reads those fields and the current spinner positions into a Bundle for the certificate
 * screen. A banner ad and one interstitial ad are loaded in onCreate, and the interstitial is
 * shown after the calculate button starts the next screen. The grade list drives the echelon and
 * function lists, and the academie drives the direction list; the direction in turn drives the
 * commune list, the zone and, for academie 10, the desert flag.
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

public class corps_magistrat extends AppCompat {

    /**
     * Zone letter sent as "Zone"; stays "A" until a direction or commune selection overwrites it
     * with the second-to-last character of that item's text.
     */
    String zone="A";
    /**
     * Position selected in the children spinner, kept as an index rather than the item text.
     */
    int enfant=0;
    /**
     * Set only by onRadioButtonMarieClicked; false until the "yes" button is checked.
     */
    boolean marie =false;
    /**
     * Desert flag sent to the certificate screen; written first by the academie listener and then,
     * for academie 10, by the direction listener.
     */
    boolean desert =false;
    /**
     * Starts false to match rbResidenceNon, which onCreate checks by default;
     * onRadioButtonResidenceClicked changes it.
     */
    boolean residence =false;
    private AdView mAdView;
    /**
     * Stays null until the load callback delivers an ad, and is set back to null once that ad has
     * been shown or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG=corps_magistrat.class.getSimpleName();


    /**
     * Reads the stored language preference, checks the network, inflates the shared layout, starts
     * both ad loads, fills the static spinners and wires the cascading listeners. The grade,
     * academie and direction listeners each replace a dependent spinner's adapter, and the new
     * adapter makes the next handler in the chain run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without an active or connecting network, the no_connection screen is started and this
        // activity is asked to finish.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null ||!networkInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }
        SharedPreferences settings2 = getBaseContext().getSharedPreferences("language", 0);
        String languageToLoad  = settings2.getString("languageToLoad" , "ar");
        super.onCreate(savedInstanceState);
        // The layout is shared, so the residence row and the two labels are adjusted in code
        // further down.
        setContentView(R.layout.activity_corps_inspecteur);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //ToolBar
        String[] corpsJustice = getResources().getStringArray(R.array.corpsJustice);
        // The title uses index 0 of corpsJustice, the label the menu opens this screen with.
        setTitle(corpsJustice[0]);
        //Toolbar
        ActionBar actionBar= getSupportActionBar();
        // Shows the logo in the action bar next to the up arrow enabled above.
        actionBar.setLogo(R.mipmap.magistrat);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Bandeare ADS
        mAdView = findViewById(R.id.adView);
        // One request object serves both the banner load here and the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is hidden when its load fails, so it takes no space in the layout; the other
        // callbacks are left empty.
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
        // Loads asynchronously; the result only reaches mInterstitialAd through this callback, so
        // clickButtonCalculer must tolerate it still being null.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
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
                        // Clearing the field makes the calculate button skip showing an ad and log
                        // instead.
                        mInterstitialAd = null;
                    }
                });
        // The spinners are looked up once here and captured by the anonymous listeners below.
        Spinner spCadre= findViewById(R.id.SpCadre);
        Spinner spGrade= findViewById(R.id.spGrade);
        Spinner spEchelon =findViewById(R.id.spEchelon);
        Spinner spAcademie =findViewById(R.id.spAcademie);
        Spinner spDirection =findViewById(R.id.spDirection);
        Spinner spCommune =findViewById(R.id.spCommune);
        Spinner spEnfant= findViewById(R.id.spEnfant);
        Spinner spMutual= findViewById(R.id.spMutual);
        Spinner spFonction=findViewById(R.id.spFonction);
        LinearLayout llCommune =findViewById(R.id.Commune);
        LinearLayout linResidence =findViewById(R.id.linResidence);

        TextView tvResidence=findViewById(R.id.tvresidence);
        TextView tvFonction=findViewById(R.id.tvFonction);
        RadioButton rbResidenceNon=findViewById(R.id.rbResidenceNon);
        // Shows the residence row and relabels it; checking "no" keeps the radio group consistent
        // with residence starting false.
        linResidence.setVisibility(View.VISIBLE);
        tvResidence.setText(R.string.residenceFon);
        tvFonction.setText(R.string.responsabilite);
        rbResidenceNon.setChecked(true);
        // Cadre, grade, academie, children and mutual lists are fixed; the echelon, function,
        // direction and commune lists are filled by listeners.
        ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(this,R.array.listeCadresMagistrat,
                android.R.layout.simple_spinner_item);// Specify the layout to use when the list of choices appears
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// Apply the adapter to the spinner
        spCadre.setAdapter(adapterCadre);

        ArrayAdapter<CharSequence> adapterGrade =
        ArrayAdapter.createFromResource(this,R.array.listeGradesMagistrat,
                android.R.layout.simple_spinner_item);// Specify the layout to use when the list of choices appears
        adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// Apply the adapter to the spinner
        spGrade.setAdapter(adapterGrade);

        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this,R.array.listeAcademies,
                android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

        ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(this,R.array.nombreEnfant,
                android.R.layout.simple_spinner_item);
        adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapterEnfant);

        ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(this,R.array.Mutual,
                android.R.layout.simple_spinner_item);
        adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapterMutual);

        // Any grade change installs new echelon and function adapters, so the echelon and function
        // chosen before are not kept.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
                // These defaults match case 0, so a grade position outside 0 to 3 still gets the
                // case 0 lists.
                ArrayAdapter<CharSequence> adapterEchelon =ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeEchellon3GMagistrature,
                        android.R.layout.simple_spinner_item);
                ArrayAdapter<CharSequence> adapterFonction= ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeFonctions3GMagistrat,
                        android.R.layout.simple_spinner_item);
                // Grade position maps to lists: 0 to the 3G arrays, 1 to 2G, 2 to 1G, 3 to EG.
                switch (spGrade.getSelectedItemPosition()){
                case 0: {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeEchellon3GMagistrature,
                            android.R.layout.simple_spinner_item);
                    adapterFonction= ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeFonctions3GMagistrat,
                            android.R.layout.simple_spinner_item);
                    break;
                 }case 1: {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeEchellon2GMagistrature,
                            android.R.layout.simple_spinner_item);
                    adapterFonction= ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeFonctions2GMagistrat,
                            android.R.layout.simple_spinner_item);
                    break;
                }case 2: {
                        adapterEchelon = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeEchellon1GMagistrature,
                                android.R.layout.simple_spinner_item);
                        adapterFonction= ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeFonctions1GMagistrat,
                                android.R.layout.simple_spinner_item);
                        break;
                }case 3: {
                    adapterEchelon = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeEchellonEGMagistrature,
                            android.R.layout.simple_spinner_item);
                    adapterFonction = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeFonctionsEGMagistrat,
                            android.R.layout.simple_spinner_item);
                }
            }

                // The dropdown layout is set on both new adapters before they are attached.
                adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapterEchelon);
                adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spFonction.setAdapter(adapterFonction);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {}});
        // Picks the direction list for the chosen academie and sets desert; installing the new
        // direction adapter then leads to the direction listener, which recomputes zone and the
        // commune list.
        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The reset means only positions 10 and 11 end with desert true here; a position
                // above 11 falls back to the position 0 list with desert false.
                desert =false;
                int ListeDirections=R.array.listeDirectionsTTH;
                switch (pos){
                    case 0:ListeDirections=R.array.listeDirectionsTTH;desert =false;
                        break;
                    case 1:ListeDirections=R.array.listeDirectionsOr;desert =false;
                        break;
                    case 2:ListeDirections=R.array.listeDirectionsFM;desert =false;
                        break;
                    case 3:ListeDirections=R.array.listeDirectionsRSK;desert =false;
                        break;
                    case 4:ListeDirections=R.array.listeDirectionsBMK;desert =false;
                        break;
                    case 5:ListeDirections=R.array.listeDirectionsCS;desert =false;
                        break;
                    case 6:ListeDirections=R.array.listeDirectionsMS;desert =false;
                        break;
                    case 7:ListeDirections=R.array.listeDirectionsDT;desert =false;
                        break;
                    case 8:ListeDirections=R.array.listeDirectionsSM;desert =false;
                        break;
                    case 9:ListeDirections=R.array.listeDirectionsGON;desert =false;
                        break;
                    // Academie positions 10 and 11 are the only ones marked desert; for 10 the
                    // direction listener then sets the final value per direction.
                    case 10:ListeDirections=R.array.listeDirectionsLSH;desert =true;
                        break;
                    case 11:ListeDirections=R.array.listeDirectionsDOD;desert =true;
                        break;
                }
                    // The direction spinner's data is replaced, so the direction chosen under the
                    // previous academie is discarded.
                    ArrayAdapter<CharSequence> adapterDirection
                            = ArrayAdapter.createFromResource
                            (corps_magistrat.this,ListeDirections, android.R.layout.simple_spinner_item);
                adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapterDirection);

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {}});
        // Deliberately crash when running under a foreign package name
        if (this.getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!= 0)
        {
            String nullString = null;
            nullString.getBytes();
            return;
        }
        // Runs for each direction choice: derives zone from the item text, then shows a commune
        // spinner only for certain academie and direction pairs and hides it otherwise.
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String actualSel =parent.getItemAtPosition(pos).toString();
                // Takes the second-to-last character of the item text; for an item such as "Nord
                // (B)" of length 8 this is substring(6, 7), giving "B". Every direction entry
                // therefore needs at least two characters.
                zone=actualSel.substring(actualSel.length() -2,actualSel.length() -1);
                int ListeCommune= R.array.listeCommuneSef;
                // Commune lists appear only for academie 2 at direction 2 or 5, academie 4 or 6 at
                // direction 0, and academie 8 at direction 2 or 3.
                switch(spAcademie.getSelectedItemPosition()) {
                    case 2:
                        // Direction 2 keeps the Sef default and direction 5 switches to the Taz
                        // list.
                        if (pos == 2 || pos==5) {
                            if (pos == 5) ListeCommune = R.array.listeCommuneTaz;
                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_magistrat.this, ListeCommune, android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spCommune.setAdapter(adapterCommune);

                            llCommune.setVisibility(View.VISIBLE);
                        } else {
                            // Removing the adapter empties the commune spinner, so the zone taken
                            // from the direction above stays in force.
                            spCommune.setAdapter(null);
                            llCommune.setVisibility(View.GONE);
                        }
                        break;
                    // Only direction 0 of academie 4 has a commune list.
                    case 4:ListeCommune=R.array.listeCommuneBni;
                        if (pos==0)
                        { ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeCommuneBni,
                                android.R.layout.simple_spinner_item);
                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapterCommune);
                            llCommune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            llCommune.setVisibility(View.GONE);
                        }
                        break;
                    case 6:
                        if (pos==0)
                        {ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_magistrat.this,R.array.listeCommuneMar,
                                android.R.layout.simple_spinner_item);

                            adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spCommune.setAdapter(adapterCommune);

                            llCommune.setVisibility(View.VISIBLE);
                        }else{
                            spCommune.setAdapter(null);
                            llCommune.setVisibility(View.GONE);
                        }
                        break;
                    // The inner switch sets a list that the branch below may overwrite.
                    case 8:
                        switch (pos){
                            case 0:ListeCommune=R.array.listeCommuneSef;break;
                            case 1:ListeCommune=R.array.listeCommuneSef;break;
                            case 2:ListeCommune=R.array.listeCommuneSef;break;
                            case 3:ListeCommune=R.array.listeCommuneTar;break;
                            case 4:ListeCommune=R.array.listeCommuneSef;break;
                            case 5:ListeCommune=R.array.listeCommuneSef;break;
                            case 6:ListeCommune=R.array.listeCommuneSef;break;
                        }
                        // Direction 2 uses the IAM list and direction 3 the Tar list; installing
                        // either leads to the commune listener, which replaces zone with the
                        // commune's letter.
                        if (pos==2 || pos==3)
                        { if (pos==2) ListeCommune = R.array.listeCommuneIAM;
                        if (pos==3) ListeCommune = R.array.listeCommuneTar;
                            // Create an ArrayAdapter using the string array and a default spinner layout

                            ArrayAdapter<CharSequence> adapterCommune = ArrayAdapter.createFromResource(corps_magistrat.this,ListeCommune,
                                android.R.layout.simple_spinner_item);

                        // Specify the layout to use when the list of choices appears
                        adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Apply the adapter to the spinner

                        spCommune.setAdapter(adapterCommune);
                        llCommune.setVisibility(View.VISIBLE);

                        }else{
                            spCommune.setAdapter(null);
                            llCommune.setVisibility(View.GONE);
                        }
                        break;
                    // Academie 10 gets no commune list; this branch only sets desert per direction
                    // and hides the commune row.
                    case 10:
                        switch (pos){
                            case 0:ListeCommune=R.array.listeCommuneSef;; break;
                            case 1:ListeCommune=R.array.listeCommuneSef;; break;
                            case 2:ListeCommune=R.array.listeCommuneSef;; ; break;
                            case 3:ListeCommune=R.array.listeCommuneSef; break;
                            case 4:ListeCommune=R.array.listeCommuneSef; break;
                        }

                        // In academie 10 the direction at position 2 is not desert, every other
                        // direction is.
                        desert = pos != 2;

                        spCommune.setAdapter(null);
                        llCommune.setVisibility(View.GONE);
                        break;
                    // For any other academie the commune row is hidden and its adapter cleared.
                    default:
                        spCommune.setAdapter(null);
                        llCommune.setVisibility(View.GONE);
                        break;


                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        // When a commune list is shown, its selection overwrites the zone that the direction
        // listener set, using the same second-to-last-character rule.
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String actualSel =parent.getItemAtPosition(pos).toString();
                zone=actualSel.substring(actualSel.length() -2,actualSel.length() -1);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Records the children spinner's position; the index itself is sent as "Enfant".
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                enfant = parent.getSelectedItemPosition();
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    /**
     * Only delegates to the superclass; no state is refreshed on return.
     */
    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first

    }
    /**
     * Sets residence from the clicked button only when that button ends up checked; any other view
     * id leaves it unchanged.
     */
    public void onRadioButtonResidenceClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbResidenceOui:
                if (checked) residence =true;
                break;
            case R.id.rbResidenceNon:
                if (checked) residence =false;
                break;
        }
    }
    /**
     * Same rule as the residence handler, applied to marie with the rbMarieOui and rbMarieNon
     * buttons.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rbMarieOui:
                if (checked) marie =true;
                break;
            case R.id.rbMarieNon:
                if (checked) marie =false;
                break;
        }
    }

    /**
     * Packs the form state into a Bundle, starts the certificate screen, then shows the
     * interstitial if one has loaded. Grade and echelon are read with getSelectedItem, so both
     * spinners must have a selection when the button is pressed.
     */
    public void clickButtonCalculer(View view) {
        Spinner spinnerCadre = findViewById(R.id.SpCadre);
        Spinner spinnerGrade = findViewById(R.id.spGrade);
        Spinner spinnerEchellon = findViewById(R.id.spEchelon);
        Spinner spMutual = findViewById(R.id.spMutual);
        Spinner spFonction = findViewById(R.id.spFonction);

        Intent intent = new Intent(this, Attestation_Salaire_Magistrat.class);
        Bundle bundle = new Bundle();
        // Cadre, function and mutual are sent as positions, while grade and echelon below are sent
        // as item text; the receiving screen must read each key with the matching type.
        bundle.putInt("Cadre",spinnerCadre.getSelectedItemPosition());
        bundle.putString("Grade",spinnerGrade.getSelectedItem().toString());
        bundle.putString("Echelon",spinnerEchellon.getSelectedItem().toString());
        // Zone, marie, enfant, desert and residence come from the fields the listeners and radio
        // handlers maintain, not from the spinners directly.
        bundle.putString("Zone",zone);
        bundle.putInt("Fonction",spFonction.getSelectedItemPosition());
        bundle.putBoolean("Marie",marie);
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        bundle.putInt("Enfant",enfant);
        bundle.putBoolean("Desert",desert);
        bundle.putBoolean("Residence",residence);
        intent.putExtras(bundle);
        // The next screen is started before the ad, so the ad is shown on top of that launch.
        startActivity (intent);

        // Nothing in this class loads another interstitial, so once the loaded ad has been used
        // every later tap takes the else branch.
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

                // The reference is dropped once the ad is shown, so the same ad object is never
                // shown twice.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // The current activity is passed to the show call as the screen the ad appears over.
            mInterstitialAd.show(this);
        } else {
            // Reached when the load has not finished, has failed, or the ad was already shown.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }


    }

}
