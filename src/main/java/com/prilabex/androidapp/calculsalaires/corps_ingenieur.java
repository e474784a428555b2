/*
 * Builds the salary input screen for the engineer corps. It fills linked spinners and keeps the
 * residence zone, child count, marital status and desert flag in fields. It hands all of these to
 * Attestation_Salaire_Ingenieur when the calculate button is clicked. onCreate checks
 * connectivity, sets up the action bar, a banner ad and an interstitial ad, then wires listeners
 * in a chain: choosing a cadre reloads grades, a grade reloads echelons, an academy reloads
 * directions, and a direction may reveal a commune list. The zone and desert fields are written by
 * whichever of these listeners fires last. clickButtonCalculer reads the current spinner positions
 * and labels plus those fields, starts the result screen and shows the interstitial if one has
 * loaded.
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

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class corps_ingenieur extends AppCompat {
    private AdView mAdView;
    /**
     * Stays null until the load callback in onCreate delivers an ad. It is set back to null when
     * loading fails or once the ad is shown, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Single residence zone letter, cut from the label of the selected direction or commune. It
     * stays "A" until one of those listeners runs.
     */
    String zone="A";
    /**
     * Holds the selected position of the child spinner, not its label, and is sent as is under the
     * "Enfant" key.
     */
    int enfant=0;
    /**
     * Changed only by onRadioButtonMarieClicked. It stays false unless the "yes" radio button is
     * checked.
     */
    boolean marie=false;
    /**
     * Set by the academy listener for academy positions 10 and 11. For academy 10 the direction
     * listener can then clear it again.
     */
    boolean desert=false;

    private final String TAG = "corps_ingenieur";
    protected void onCreate(Bundle savedInstanceState) {
        // Read the saved app language
        SharedPreferences preferences = getBaseContext().getSharedPreferences("language",MODE_PRIVATE);
        String lang = preferences.getString("languageToLoad", "ar");
        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Without an active or connecting network, the no_connection screen is opened and this
        // activity is finished. The calls that follow still run in this same onCreate call.
        if (netInfo == null ||
                !netInfo.isConnectedOrConnecting()) {
            startActivity(new Intent(this,no_connection.class));
            finish();
        }
        // Placed after the connectivity check, so the redirect is decided before the layout is
        // inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        String [] titresCorps = getResources().getStringArray(R.array.corpsInterministériel);
        // Entry 3 of the corpsInterministériel array is used as this screen's title.
        setTitle(titresCorps[3]);
        actionBar = getSupportActionBar();
        actionBar.setLogo(R.mipmap.ingenieur);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        mAdView = findViewById(R.id.adView);
        // The same request object is reused for the banner and for the interstitial load below.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            // Called when an ad failed to load.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Hiding the banner on failure keeps the layout from holding empty space for it.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            // Called when an ad has loaded.
            @Override
            public void onAdLoaded() {
                // Makes the banner visible again after a successful load, which undoes the hide
                // from an earlier failure.
                mAdView.setVisibility(View.VISIBLE);
            }
            // Called when an ad is clicked.
            @Override
            public void onAdClicked() {
            }
        });
        // Loading is asynchronous, so mInterstitialAd may still be null when the calculate button
        // is pressed.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // Clearing the field makes clickButtonCalculer take its "not ready" branch instead
                // of showing a stale ad.
                mInterstitialAd = null;
            }
        });
        Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        Spinner spOrganisme = (Spinner) findViewById(R.id.spOrganisme);
        // The commune row is shown or hidden by the direction listener, depending on the academy
        // and direction chosen.
        final LinearLayout Commune =  (LinearLayout) findViewById(R.id.Commune);
        Spinner spFonction= (Spinner) findViewById(R.id.spFonction);
        LinearLayout linOrganisme =  (LinearLayout) findViewById(R.id.linOrganisme);
        // The organisme row is always shown on this screen, so its spinner position is always
        // sent.
        linOrganisme.setVisibility(View.VISIBLE);
        ArrayAdapter<CharSequence> arrayAdapter  = ArrayAdapter.createFromResource(this,R.array.listeCadresIngenieur, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(arrayAdapter);
        ArrayAdapter<CharSequence> ArrayAdapterAcademie  = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> ArrayAdapterEnfant  = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> ArrayAdapterMutual  = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        ArrayAdapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(ArrayAdapterAcademie);
        spEnfant.setAdapter(ArrayAdapterEnfant);
        ArrayAdapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(ArrayAdapterMutual);
        // The fonction spinner is filled from the listeFonctionsAdministrateur array, and only its
        // position is passed on.
        arrayAdapter  = ArrayAdapter.createFromResource(this,R.array.listeFonctionsAdministrateur, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFonction.setAdapter(arrayAdapter);
        arrayAdapter  = ArrayAdapter.createFromResource(this,R.array.Organisme, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spOrganisme.setAdapter(arrayAdapter);

        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // The same grade list is loaded whatever the cadre position. Setting the adapter
                // again still triggers the grade listener, which rebuilds the echelons for the new
                // cadre.
                ArrayAdapter<CharSequence> gradeAdapter  = ArrayAdapter.createFromResource(corps_ingenieur.this,R.array.listeGradesIngenieur, android.R.layout.simple_spinner_item);
                gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spGrade.setAdapter(gradeAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                int indexCadre=SpCadre.getSelectedItemPosition();
                ArrayAdapter<CharSequence>  ArrayAdapterEchellon;

                // Cadres 0 and 1 use the plain engineer echelon lists and cadres 2 and 3 use the
                // chief lists. Any other position leaves the echelon spinner as it was.
                switch (indexCadre) {
                    case 0:
                    case 1:
                        // The grade is matched by its label against the first entry of
                        // listeGradesIngenieur rather than by position. A match selects the PG
                        // list and every other grade selects the GP list.
                        if(parent.getSelectedItem().toString().equals(getResources().getStringArray(R.array.listeGradesIngenieur)[0])) {
                            ArrayAdapterEchellon  = ArrayAdapter.createFromResource(corps_ingenieur.this, R.array.listeEchellonPGIngenieur, android.R.layout.simple_spinner_item);
                        }
                        else
                            ArrayAdapterEchellon  = ArrayAdapter.createFromResource(corps_ingenieur.this, R.array.listeEchellonGPIngenieur, android.R.layout.simple_spinner_item);
                        ArrayAdapterEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spEchelon.setAdapter(ArrayAdapterEchellon);
                        break;
                    case 2:
                    case 3:
                        if(parent.getSelectedItem().toString().equals(getResources().getStringArray(R.array.listeGradesIngenieur)[0])) {
                            ArrayAdapterEchellon  = ArrayAdapter.createFromResource(corps_ingenieur.this, R.array.listeEchellonPGIngenieurChef, android.R.layout.simple_spinner_item);
                        }
                        else
                            ArrayAdapterEchellon  = ArrayAdapter.createFromResource(corps_ingenieur.this, R.array.listeEchellonGPIngenieurChef, android.R.layout.simple_spinner_item);
                        ArrayAdapterEchellon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spEchelon.setAdapter(ArrayAdapterEchellon);
                        break;
                }
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int pos, long id) {
                // Reset first, so switching from a desert academy to another one clears the flag.
                // Only cases 10 and 11 set it back to true.
                desert = false;
                // Fallback list for academy positions not covered by the switch.
                int idDirection =R.array.listeDirectionsTTH;
                switch (pos) {
                    case 0:
                        idDirection =R.array.listeDirectionsTTH;
                        break;
                    case 1:
                        idDirection =R.array.listeDirectionsOr;
                        break;
                    case 2: //FM
                        idDirection =R.array.listeDirectionsFM;
                        break;
                    case 3:
                        idDirection =R.array.listeDirectionsRSK;
                        break;
                    case 4:
                        idDirection =R.array.listeDirectionsBMK;
                        break;
                    case 5:
                        idDirection =R.array.listeDirectionsCS;
                        break;
                    case 6:
                        idDirection =R.array.listeDirectionsMS;
                        break;
                    case 7:
                        idDirection =R.array.listeDirectionsDT;
                        break;
                    case 8:
                        idDirection =R.array.listeDirectionsSM;
                        break;
                    case 9:
                        idDirection =R.array.listeDirectionsGON;
                        break;
                    case 10:
                        // Academies 10 and 11 count as desert by default. The direction listener
                        // narrows academy 10 further.
                        desert = true;
                        idDirection =R.array.listeDirectionsLSH;
                        break;
                    case 11:
                        desert = true;
                        idDirection =R.array.listeDirectionsDOD;
                        break;
                }

                // Replacing the adapter makes the direction spinner pick an item from the new
                // list. That triggers the direction listener, which recomputes the zone and the
                // commune row for this academy.
                ArrayAdapter<CharSequence> ArrayAdapterDirection  = ArrayAdapter.createFromResource(corps_ingenieur.this, idDirection, android.R.layout.simple_spinner_item);
                ArrayAdapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(ArrayAdapterDirection);
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // this code part check the application package name integrity!
        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!=0)
        {
            // AppLegal is null, so the next call throws a NullPointerException and stops onCreate
            // when the running package name differs from the expected one.
            String AppLegal=null;
            AppLegal.getBytes();
        }
        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int pos, long id) {
                int idCommune,indexAcademie;
                ArrayAdapter<CharSequence> ArrayAdapterCommune;
                idCommune =R.array.listeCommuneSef;
                String item = parent.getItemAtPosition(pos).toString();
                // the zone letter is the next to last character of the label
                zone= item.substring(item.length()-2,item.length()-1);
                // The academy position is read from its spinner, so which directions reveal
                // communes depends on the academy as well as on this position.
                indexAcademie=spAcademie.getSelectedItemPosition();
                switch (indexAcademie) {
                    // Academy 4 shows communes only for direction 0, using listeCommuneBni.
                    case 4:
                        if(pos==0)
                        {
                            idCommune =R.array.listeCommuneBni;
                            ArrayAdapterCommune = ArrayAdapter.createFromResource(corps_ingenieur.this, idCommune, android.R.layout.simple_spinner_item);
                            ArrayAdapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(ArrayAdapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            // Clearing the adapter as well as hiding the row stops an old commune
                            // list from lingering. The zone then keeps the value taken from the
                            // direction label.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;

                    // Academy 2 shows communes for direction 2 (listeCommuneSef) and direction 5
                    // (listeCommuneTaz), and hides them otherwise.
                    case 2:
                        if(pos==2||pos==5)
                        {
                            if(pos==2)
                            {
                                idCommune =R.array.listeCommuneSef;
                            }
                            else
                                idCommune =R.array.listeCommuneTaz;

                            ArrayAdapterCommune = ArrayAdapter.createFromResource(corps_ingenieur.this, idCommune, android.R.layout.simple_spinner_item);
                            ArrayAdapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Setting this adapter then fires the commune listener, which replaces
                            // the zone taken from the direction with the zone of the selected
                            // commune.
                            spCommune.setAdapter(ArrayAdapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    case 10:
                        // Within academy 10, direction position 2 alone is not desert.
                        desert = pos != 2;
                        // Example: academy 10 with direction 2 gives desert false, and with
                        // direction 0 gives true. In both branches the commune row is hidden.
                        if(pos==2)
                        {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // For directions other than 2 and 3, idCommune keeps its listeCommuneSef
                    // default but is never used, because the row is hidden in that branch.
                    case 8:
                        if(pos==2)
                        {
                            idCommune =R.array.listeCommuneIAM;
                        }
                        else if(pos==3)
                            idCommune =R.array.listeCommuneTar;
                        // Academy 8 uses listeCommuneIAM for direction 2 and listeCommuneTar for
                        // direction 3.
                        if(pos==2||pos==3)
                        {
                            ArrayAdapterCommune = ArrayAdapter.createFromResource(corps_ingenieur.this, idCommune, android.R.layout.simple_spinner_item);
                            ArrayAdapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(ArrayAdapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // Academy 6 shows listeCommuneMar only for direction 0.
                    case 6:
                        if(pos==0)
                        {
                            idCommune =R.array.listeCommuneMar;
                            ArrayAdapterCommune = ArrayAdapter.createFromResource(corps_ingenieur.this, idCommune, android.R.layout.simple_spinner_item);
                            ArrayAdapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(ArrayAdapterCommune);
                            Commune.setVisibility(View.VISIBLE);
                        }
                        else {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    // Every other academy never shows communes, so the zone always comes from the
                    // direction label.
                    default: {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                }
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                String item = parent.getItemAtPosition(pos).toString();
                // Uses the same next-to-last-character rule as directions. Because this listener
                // fires after the direction listener, the commune's zone wins whenever the commune
                // row is shown.
                zone= item.substring(item.length()-2,item.length()-1);
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Reads the spinner's own position rather than the pos argument. The two hold the
                // same value inside this callback.
                enfant=spEnfant.getSelectedItemPosition();
            }
            @Override public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
    @Override
    public void onResume() {  // After a pause OR at startup
        super.onResume();
    }

    public void onRadioButtonResidenceClicked(View view) {
    }
    /**
     * Called with the clicked radio button as the view, and the cast requires it to be a
     * RadioButton.
     */
    public void onRadioButtonMarieClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rbMarieNon:
                // Only a checked button updates the field, so the event of a button being
                // unchecked in the same group changes nothing.
                if (checked)
                    marie=false;
                break;
            case R.id.rbMarieOui:
                if (checked)
                    marie=true;
                break;
        }

    }
    /**
     * Looks up the spinners again instead of reusing onCreate's locals. The zone, desert, marie
     * and enfant values come from fields the listeners have already updated.
     */
    public void clickButtonCalculer(View view){
        Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        Spinner spFonction= (Spinner) findViewById(R.id.spFonction);
        Spinner spOrganisme = (Spinner) findViewById(R.id.spOrganisme);

        {
            Intent intent = new Intent(corps_ingenieur.this, Attestation_Salaire_Ingenieur.class);
            Bundle bundleValues = new Bundle();
            // Fonction, organisme, cadre and mutualiste are sent as positions, while grade and
            // echelon below are sent as labels.
            bundleValues.putInt("Fonction", spFonction.getSelectedItemPosition());
            bundleValues.putInt("OrganismeAff", spOrganisme.getSelectedItemPosition());
            bundleValues.putInt("Cadre", spCadre.getSelectedItemPosition());
            // The grade and echelon labels are sent as text, so the receiver must match them
            // against the same string arrays.
            bundleValues.putString("Grade", spGrade.getSelectedItem().toString());
            bundleValues.putString("Echelon", spEchelon.getSelectedItem().toString());
            // The zone value is whatever the latest direction or commune selection wrote, or "A"
            // if neither listener has run.
            bundleValues.putString("Zone", zone);

            bundleValues.putBoolean("Marie", (marie == true));
            bundleValues.putInt("Mutualiste", spMutual.getSelectedItemPosition());
            bundleValues.putInt("Enfant", enfant);
            bundleValues.putBoolean("Desert", desert);
            //pass the bundle to our intent
            intent.putExtras(bundleValues);
            //now start the destination activity
            corps_ingenieur.this.startActivity(intent);
            // The result activity has already been started, so the interstitial is shown on top of
            // it, only when a load has completed.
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

                    // The field is nulled as soon as the ad appears. No new interstitial is loaded
                    // anywhere in this screen, so later clicks go to the else branch.
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
                // Shown with this activity as the host.
                mInterstitialAd.show(corps_ingenieur.this);
            } else {
                // Reached when loading has not finished, has failed, or the single loaded ad was
                // already shown.
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        }
    }
}
