/*
 * Screen that collects an adjoint's salary inputs (cadre, grade, echelon, academy, direction,
 * commune, children, marital status, mutual) and hands them to Attestation_Salaire_Adjoint.
 * onCreate fills the spinners from array resources and chains listeners: the academy choice sets
 * the direction list, and the direction choice sets the zone letter, the desert flag and whether a
 * commune list appears. The fields zone, enfant, marie and desert are written by these listeners
 * and read by clickButtonCalculer, which bundles them with the spinner selections. A banner ad is
 * loaded on start, and an interstitial is loaded once and shown over the result screen if it is
 * ready.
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

public class corps_adjoint extends AppCompat{

    private final String TAG = "corps_adjoint";
    private InterstitialAd mInterstitialAd ;
    private AdView mAdView;
    /**
     * Zone letter sent as "Zone"; "A" is what is sent if neither the direction nor the commune
     * listener has fired.
     */
    String zone = "A";
    int enfant = 0;
    /**
     * marie and desert are sent as "Marie" and "Desert"; both stay false until a listener or radio
     * button sets them.
     */
    boolean marie = false;
    boolean desert = false;
    private  Bundle bun;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The network check runs before super.onCreate; with no active or connecting network it
        // opens no_connection and calls finish(), which only schedules the close, so the rest of
        // this method still runs.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()){
            Intent nc = new Intent(this, no_connection.class);
            startActivity(nc);
            finish();
        }

        super.onCreate(savedInstanceState);

        // The inspector layout is reused here, so its ids (adView, the spinners, Commune,
        // LinFonction) must exist in that layout.
        setContentView(R.layout.activity_corps_inspecteur);

        bun = getIntent().getExtras();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBar bar = getSupportActionBar();
        // The title is the eighth entry (index 7) of the corpsInterministériel array, so that
        // array needs at least eight items.
        String[] mylist = getResources().getStringArray(R.array.corpsInterministériel);
        setTitle(mylist[7]);
        bar.setLogo(R.mipmap.adjoint);
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowHomeEnabled(true);

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
        // The banner stays in place only if it loads; a load failure sets it to GONE so it takes
        // no layout space.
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
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        // The interstitial is requested only here, once per onCreate; the callback stores it in
        // mInterstitialAd for clickButtonCalculer or leaves the field null on failure.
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
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        final Spinner spCadre = findViewById(R.id.SpCadre);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);
        final Spinner spAcademie = findViewById(R.id.spAcademie);
        final Spinner spDirection = findViewById(R.id.spDirection);
        final Spinner spCommune = findViewById(R.id.spCommune);
        final Spinner spEnfant = findViewById(R.id.spEnfant);
        final Spinner spMutual = findViewById(R.id.spMutual);
        final LinearLayout Commune = findViewById(R.id.Commune);

        final LinearLayout linFonction = findViewById(R.id.LinFonction);

        // The function row of the shared layout is hidden; clickButtonCalculer reads no value from
        // it.
        linFonction.setVisibility(View.GONE);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this
                    , R.array.listeCadresAdjoint
                    , android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCadre.setAdapter(adapter);

            adapter = ArrayAdapter.createFromResource(this
                    , R.array.listeGradesSQ
                    , android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spGrade.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter);

        adapter = ArrayAdapter.createFromResource(this,
                R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter);


        // Each grade change swaps the echelon adapter, which resets the echelon selection to its
        // first item.
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){
                // This initial adapter is also the fallback used for any grade position other than
                // 0, 1 or 2.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adjoint.this,
                        R.array.listeEchellon3GAdjoint,
                        android.R.layout.simple_spinner_item);
                switch (arg2){
                    case 0:
                        adapter = ArrayAdapter.createFromResource(corps_adjoint.this,
                                R.array.listeEchellon3GAdjoint,
                                android.R.layout.simple_spinner_item);
                        break;
                    case 1:
                        adapter = ArrayAdapter.createFromResource(corps_adjoint.this,
                                R.array.listeEchellon4G,
                                android.R.layout.simple_spinner_item);
                        break;
                    case 2:
                        adapter = ArrayAdapter.createFromResource(corps_adjoint.this,
                                R.array.listeEchellon3G,
                                android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapter);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){

                // desert is cleared before each academy change and set again only for positions 10
                // and 11; the direction listener can override it afterwards.
                desert = false;

                // Position 0, and any position beyond 11, uses the listeDirectionsTTH list.
                int sous_array = R.array.listeDirectionsTTH;
                switch (arg2){
                    case 1:
                        sous_array = R.array.listeDirectionsOr;
                        break;
                    case 2:
                        sous_array = R.array.listeDirectionsFM;
                        break;
                    case 3:
                        sous_array = R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        sous_array = R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        sous_array = R.array.listeDirectionsCS;
                        break;
                    case 6:
                        sous_array = R.array.listeDirectionsMS;
                        break;
                    case 7:
                        sous_array = R.array.listeDirectionsDT;
                        break;
                    case 8:
                        sous_array = R.array.listeDirectionsSM;
                        break;
                    case 9:
                        sous_array = R.array.listeDirectionsGON;
                        break;
                    case 10:
                        sous_array = R.array.listeDirectionsLSH;
                        desert = true;
                        break;
                    case 11:
                        sous_array = R.array.listeDirectionsDOD;
                        desert = true;
                        break;
                }

                // Setting a new direction adapter makes the direction spinner report a fresh
                // selection, so the direction listener runs after this one and recomputes zone,
                // desert and the commune list.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(corps_adjoint.this,
                        sous_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapter);

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

            // Deliberately crashes when the app runs under another package name
            if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
                String texte = null;
                texte.getBytes();
            }
            spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){
                    // Each direction entry must end with the zone letter followed by one more
                    // character; the substring takes the second-to-last character, for example
                    // "Name (B)" of length 8 gives substring(6, 7) = "B". Entries shorter than two
                    // characters would throw.
                    String s = arg0.getItemAtPosition(arg2).toString();
                    zone = s.substring(s.length()-2,s.length() - 1);
                    int academ = spAcademie.getSelectedItemPosition();
                    // The commune list depends on both the academy position and the direction
                    // position; combinations not matched below hide the Commune row and clear its
                    // adapter.
                    switch(academ){
                        case 2:
                            int sous_array_commune = R.array.listeCommuneSef;
                            // For academy 2, direction 2 keeps the default listeCommuneSef list,
                            // direction 5 uses listeCommuneTaz, and any other direction hides the
                            // commune row and returns early.
                            if (arg2 == 2){

                            }else if(arg2 == 5){
                                sous_array_commune = R.array.listeCommuneTaz;
                            }else{
                                // Clearing the adapter and returning leaves zone as just taken
                                // from the direction, since no commune selection will fire.
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                                return;
                            }
                            ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(corps_adjoint.this,
                                    sous_array_commune, android.R.layout.simple_spinner_item);
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter1);
                            Commune.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            // For academy 4 only direction 0 has a commune list (listeCommuneBni);
                            // every other direction hides the row.
                            if (arg2 == 0){

                            }else{
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                                return;
                            }
                            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(corps_adjoint.this,
                                    R.array.listeCommuneBni, android.R.layout.simple_spinner_item);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter2);
                            Commune.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            // For academy 6 only direction 0 has a commune list (listeCommuneMar).
                            if (arg2 == 0){

                            }else{
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                                return;
                            }
                            ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(corps_adjoint.this,
                                    R.array.listeCommuneMar, android.R.layout.simple_spinner_item);
                            adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter6);
                            Commune.setVisibility(View.VISIBLE);
                            break;
                        case 8:
                            // For academy 8, direction 2 uses listeCommuneIAM and direction 3 uses
                            // listeCommuneTar; the listeCommuneSef default is never shown because
                            // other directions take the else branch.
                            int sous_array = R.array.listeCommuneSef;
                            if(arg2 == 2){
                                sous_array = R.array.listeCommuneIAM;
                            }else if(arg2 == 3){
                                sous_array = R.array.listeCommuneTar;
                            }
                            if (arg2 == 2 || arg2 == 3) {
                                ArrayAdapter<CharSequence> adapter8 = ArrayAdapter.createFromResource(corps_adjoint.this,
                                        sous_array, android.R.layout.simple_spinner_item);
                                adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spCommune.setAdapter(adapter8);
                                Commune.setVisibility(View.VISIBLE);
                            }else{
                                spCommune.setAdapter(null);
                                Commune.setVisibility(View.GONE);
                            }
                            break;
                        case 10:
                            // Direction 2 is not desert; the other directions of academy 10 are.
                            desert = arg2 != 2;
                            // Academy 10 has no commune lists; academy 11 keeps desert = true from
                            // the academy listener because the default branch leaves it unchanged.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                            break;
                        default:
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });

            spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){

                    // When a commune list is shown, the commune's own zone letter replaces the one
                    // taken from the direction, using the same second-to-last-character rule.
                    String s = arg0.getItemAtPosition(arg2).toString();
                    zone = s.substring(s.length()-2,s.length()-1);
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });
            spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3){

                    // The number of children is the spinner position, so the order of the
                    // nombreEnfant array defines the count sent as "Enfant".
                    enfant = spEnfant.getSelectedItemPosition();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {}
            });

    }

    @Override
    public void onResume() {
        // Nothing beyond the superclass runs on resume; the interstitial is not reloaded here.
        super.onResume();
    }
    /**
     * Both marital-status buttons share this handler; only the button that ends up checked changes
     * marie, so a click that leaves its button unchecked has no effect.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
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

    public void onRadioButtonResidenceClicked(View view) {
    }

    /**
     * Reads the spinners again by id rather than keeping references from onCreate; the grade and
     * echelon spinners must have a selection, since getSelectedItem().toString() on an empty
     * spinner would throw.
     */
    public void clickButtonCalculer(View v){
        final Spinner spCadre = findViewById(R.id.SpCadre);
        final Spinner spGrade = findViewById(R.id.spGrade);
        final Spinner spEchelon = findViewById(R.id.spEchelon);
        final Spinner spMutual = findViewById(R.id.spMutual);

        Intent intent = new Intent(this,Attestation_Salaire_Adjoint.class);
        Bundle bundle = new Bundle();

        // Cadre and Mutualiste are sent as positions, while Grade and Echelon are sent as the
        // displayed text, so Attestation_Salaire_Adjoint must read them with the matching types
        // and keys.
        bundle.putInt("Cadre", spCadre.getSelectedItemPosition());

        bundle.putString("Grade", spGrade.getSelectedItem().toString());
        bundle.putString("Echelon", spEchelon.getSelectedItem().toString());

        // zone, enfant and desert come from the listener-maintained fields, so they reflect the
        // last selections made rather than being read from the spinners here.
        bundle.putString("Zone", zone);
        bundle.putBoolean("Marie", marie);
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());

        bundle.putInt("Enfant", enfant);
        bundle.putBoolean("Desert", desert);

        intent.putExtras(bundle);
        // The result screen is started first, so an available interstitial is shown over it.
        startActivity(intent);

        // After the ad is shown the field is set to null, and since loading happens only in
        // onCreate, later clicks on this screen show no interstitial until the activity is created
        // again.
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
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // Passing this activity as the host for the full-screen ad.
            mInterstitialAd.show(this);
        } else {
            // Reached when the load has not finished, failed, or the ad was already shown.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }

}
