/*
 * Collects a court clerk's salary inputs through chained spinners and passes them to the
 * Attestation_Salaire_greffe screen. onCreate fills the cadre, academy, children and mutual
 * spinners from array resources and attaches listeners. Choosing a cadre reloads the grade list,
 * choosing a grade reloads the echelon list for that cadre, and choosing an academy reloads the
 * directions. Choosing a direction may then show a commune list. The listeners and the marital
 * radio handler write the shared fields zone, desert, enfant and marie, which clickButtonCalculer
 * packs into a Bundle along with the current spinner selections. A banner ad and an interstitial
 * are loaded in onCreate, and the interstitial is shown after the result screen is started.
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

public class corps_greffe extends AppCompat {

    /**
     * Zone letter sent as "Zone". It starts as "A", is overwritten by the direction listener, and
     * is overwritten again by the commune listener when a commune list is shown, so the latest
     * selection wins. It is a field because the anonymous listeners cannot assign local variables.
     */
    String zone="A";
    /**
     * Index of the selected entry in the children spinner, copied by its listener; 0 matches the
     * spinner's first entry.
     */
    int enfant=0;
    /**
     * marie is set only by the radio handler. desert is cleared on every academy choice, set for
     * academies 10 and 11, and then recomputed by the direction listener for academy 10.
     */
    boolean marie = false, desert=false;

    private AdView mAdView;
    /**
     * Null until the interstitial load succeeds, null again after a failed load, and null after
     * the ad has been shown; clickButtonCalculer checks for null before showing it.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "corps_greffe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The network check runs before the layout is set up; a null NetworkInfo means no active
        // network at all.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();


        // Without a connection, the no_connection screen is opened and this activity is finished.
        if( !isConnected ) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }
        SharedPreferences prefs = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
        prefs.getString("languageToLoad", "ar");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corps_inspecteur);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] corpsJustice = getResources().getStringArray(R.array.corpsJustice);
        // The second entry of corpsJustice is the title of this screen.
        setTitle(corpsJustice[1]);

        // Use an appcompat action bar.
        ActionBar actionBar = getSupportActionBar();
        // The logo appears beside the title only because the logo and show-home display options
        // are both enabled on the next two lines.
        actionBar.setLogo(R.mipmap.greffe);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        mAdView =  findViewById(R.id.adView);

        // The same AdRequest is used for the banner below and for the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad for the view.
        mAdView.loadAd(adRequest);

        // The banner becomes visible when an ad arrives. It is set to GONE, so it takes no space
        // in the layout, when loading fails. The remaining callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);


            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        // Loads the interstitial asynchronously. The callback stores the ad only on success, so a
        // click before the ad arrives finds null and skips showing it.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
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
                        mInterstitialAd = null;
                    }
                });

        // The spinners are final locals so the anonymous listeners below can read them.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);
        final LinearLayout LinFonction = (LinearLayout) findViewById(R.id.LinFonction);

        // The function row of the shared layout is hidden on this screen, and nothing here shows
        // it again.
        LinFonction.setVisibility(View.GONE);

        //Création d'un ArrayAdapter pour le cadre
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.listeCadresGreffe,  android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapter);

        //Création d'un ArrayAdapter pour l'Académie
        ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item );
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapter2);

        // Les enfants
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item );
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter4);

        // Mutualistes
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item );
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter5);

        //On définit un Listener sur le cadre pour afficher les grades
        SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Starts from the commissaire grade list so the adapter is never unset. Cadres 1
                // and 2 share the rédacteur grade list, and any other position keeps the default.
                // Giving spGrade a new adapter resets its selection, which lets the grade listener
                // rebuild the echelon list for the new cadre.
                ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeGradesCommissaireJudiciaire,  android.R.layout.simple_spinner_item);

                switch ( position )
                {
                    case 0:
                    {
                        adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeGradesCommissaireJudiciaire,  android.R.layout.simple_spinner_item);
                        break;
                    }
                    case 1:
                    case 2:{
                        adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeGradesRédacteurJudiciaire,  android.R.layout.simple_spinner_item);
                        break;
                    }
                }
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spGrade.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //On définit un Listener sur le grade pour afficher les échellons selon le cadre et le grade
        spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The echelon list depends on both the cadre and the grade position. A pair with
                // no case, such as cadre 0 with grade 4, keeps this listeEchellon2G default.
                // Example: cadre 1 with grade 3 gives listeEchellon1GPC, but cadre 2 with grade 3
                // gives listeEchellon3G. So cadres 1 and 2 show the same grade names but map them
                // to different echelon lists.
                ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon2G,  android.R.layout.simple_spinner_item);
                // The cadre is read when the grade changes, so the cadre spinner must already hold
                // a selection.
                int cadre = SpCadre.getSelectedItemPosition();

                switch ( cadre )
                {
                    // Cadre 0 defines grades 0 to 3; cadres 1 and 2 define grades 0 to 4.
                    case 0:
                    {
                        switch ( position )
                        {
                            case 0:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item);

                                break;
                            }
                            case 1:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon1GSQ, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 2:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon1GAdminstrateur, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 3:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellonGPIngenieurChef, android.R.layout.simple_spinner_item );
                                break;
                            }
                        }
                        break;
                    }
                    case 1:
                    {
                        switch ( position )
                        {
                            case 0:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item);

                                break;
                            }
                            case 1:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 2:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 3:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon1GPC, android.R.layout.simple_spinner_item );
                                break;
                            }
                            case 4:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon1GAdminstrateur, android.R.layout.simple_spinner_item );
                                break;
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        switch ( position )
                        {
                            case 0:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);

                                break;
                            }
                            case 1:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellonGardienPaix2, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 2:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item );

                                break;
                            }
                            case 3:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item );
                                break;
                            }
                            case 4:
                            {
                                adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeEchellon2G, android.R.layout.simple_spinner_item );
                                break;
                            }
                        }
                        break;
                    }
                }

                // The chosen list replaces the echelon adapter, so the echelon text sent later
                // always comes from the list that matches the current cadre and grade.
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spEchelon.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int ressource;
                // Positions outside 0 to 11 keep this first directions list.
                ressource = R.array.listeDirectionsTTH;
                // desert is cleared first so that moving from academy 10 or 11 to another academy
                // does not keep the flag. Only positions 10 and 11 set it.
                desert = false;
                switch ( position )
                {
                    case 0:
                    {
                        ressource = R.array.listeDirectionsTTH;
                        break;
                    }
                    case 1:
                    {
                        ressource = R.array.listeDirectionsOr;
                        break;
                    }
                    case 2:
                    {
                        ressource = R.array.listeDirectionsFM;
                        break;
                    }
                    case 3:
                    {
                        ressource = R.array.listeDirectionsRSK;
                        break;
                    }
                    case 4:
                    {
                        ressource = R.array.listeDirectionsBMK;
                        break;
                    }
                    case 5:
                    {
                        ressource = R.array.listeDirectionsCS;
                        break;
                    }
                    case 6:
                    {
                        ressource = R.array.listeDirectionsMS;
                        break;
                    }
                    case 7:
                    {
                        ressource = R.array.listeDirectionsDT;
                        break;
                    }
                    case 8:
                    {
                        ressource = R.array.listeDirectionsSM;
                        break;
                    }
                    case 9:
                    {
                        ressource = R.array.listeDirectionsGON;
                        break;
                    }
                    case 10:
                    {
                        desert = true;
                        ressource = R.array.listeDirectionsLSH;
                        break;
                    }
                    case 11:
                    {
                        desert = true;
                        ressource = R.array.listeDirectionsDOD;
                        break;
                    }
                }
                // Replacing the directions adapter lets the direction listener run again, which
                // recomputes zone, the commune row and, for academy 10, desert.
                ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, ressource,  android.R.layout.simple_spinner_item);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spDirection.setAdapter(adapter2);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if( getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0 )
        {
            byte[] variableName = null;
            int i = 0;
            i = variableName[0];
            throw new NullPointerException();
        }

        spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Text of the chosen direction. Its second-to-last character becomes the zone
                // letter, so each entry must be at least two characters long. Example: a text
                // ending in "(B)" has length-2 at "B" and length-1 at ")", so zone becomes "B".
                String direction = parent.getItemAtPosition(position).toString();
                int ressource;

                //On récupère la position de la zone
                zone = direction.substring(direction.length() - 2, direction.length() - 1);

                //On vérifie la position de l'Académie
                int pos = spAcademie.getSelectedItemPosition();

                // Default commune list, used only when a case below decides to show the commune
                // row.
                ressource = R.array.listeCommuneSef;

                // Only academies 2, 4, 6 and 8 can show a commune list, each for specific
                // direction positions. Every other combination clears the commune adapter and
                // hides its row, so zone keeps the letter read from the direction.
                switch( pos )
                {
                    case 2: // Fès-Mknès
                    {
                        // Academy 2: direction 2 maps to listeCommuneSef and direction 5 to
                        // listeCommuneTaz. Only these two directions show the commune row.
                        if( position == 2 )
                            ressource=R.array.listeCommuneSef;
                        else if( position == 5 )
                            ressource=R.array.listeCommuneTaz;
                        else
                            ressource=R.array.listeCommuneSef;
                        // When the row is shown, the commune listener then replaces zone with the
                        // letter of the chosen commune.
                        if( position == 2 || position == 5 )
                        {
                            ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, ressource, android.R.layout.simple_spinner_item );
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter2);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            // Clearing the adapter keeps a commune list from an earlier direction
                            // out of the hidden row.
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 4:
                    {
                        // Academy 4 shows listeCommuneBni only for direction 0.
                        if( position == 0 )
                        {
                            ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeCommuneBni, android.R.layout.simple_spinner_item );
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter2);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 6: // Marrakech
                    {
                        // Academy 6 shows listeCommuneMar only for direction 0.
                        if( position == 0 )
                        {
                            ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, R.array.listeCommuneMar, android.R.layout.simple_spinner_item );
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter2);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 8:
                    {
                        // Academy 8: direction 2 maps to listeCommuneIAM and direction 3 to
                        // listeCommuneTar. Other directions hide the row.
                        if( position == 2 )
                            ressource=R.array.listeCommuneIAM;
                        else if( position == 3 )
                            ressource=R.array.listeCommuneTar;
                        else
                            ressource=R.array.listeCommuneSef;
                        if( position == 2 || position == 3 )
                        {
                            ArrayAdapter adapter2 = ArrayAdapter.createFromResource(corps_greffe.this, ressource, android.R.layout.simple_spinner_item);
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spCommune.setAdapter(adapter2);
                            Commune.setVisibility(View.VISIBLE);
                        } else{
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 10:
                    {
                        // For academy 10, direction 2 is not desert and every other direction is.
                        // Both branches hide the commune row.
                        desert = position != 2;
                        if( position == 2 )
                        {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        } else
                        {
                            spCommune.setAdapter(null);
                            Commune.setVisibility(View.GONE);
                        }

                        break;
                    }
                    // Covers every academy without a commune list, including academy 11, which
                    // keeps the desert flag set by the academy listener.
                    default:
                    {
                        spCommune.setAdapter(null);
                        Commune.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same extraction as for directions. This listener fires after the direction
                // listener has populated the list, so a commune's letter replaces the direction's.
                // Example: a commune text ending in "(C)" sets zone to "C".
                String commune = parent.getItemAtPosition(position).toString();

                //On récupère la position de la zone
                zone = commune.substring(commune.length() - 2, commune.length() - 1);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the selected index rather than the item text, so the value sent as "Enfant"
        // follows the order of the nombreEnfant entries starting at 0.
        spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Récuperation du nombre d'enfant
                enfant = spEnfant.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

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
     * Only the button that became checked updates marie, so the event from the button being
     * unchecked changes nothing. The field keeps its false default until the Oui button is
     * checked.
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
     * Grade and echelon are sent as their displayed text, while cadre and mutual are sent as
     * positions. The receiving screen must interpret both kinds of value.
     */
    public void clickButtonCalculer(View v)
    {
        // The spinners are looked up again because the ones in onCreate are locals of that method.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

        Intent intent = new Intent(this, Attestation_Salaire_greffe.class);
        // The receiving screen must read these exact keys and types: Cadre, Mutualiste and Enfant
        // as int; Grade, Echelon and Zone as String; Marie and Desert as boolean.
        Bundle b = new Bundle();
        b.putInt("Cadre", SpCadre.getSelectedItemPosition() );
        // getSelectedItem returns null for an empty spinner, so the grade and echelon spinners
        // must be populated before the button is pressed.
        b.putString("Grade", spGrade.getSelectedItem().toString());
        b.putString("Echelon", spEchelon.getSelectedItem().toString());
        // zone, marie, enfant and desert are read from fields that the listeners and the radio
        // handler keep up to date.
        b.putString("Zone", zone);
        b.putBoolean("Marie", marie);
        b.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        b.putInt("Enfant", enfant);
        b.putBoolean("Desert", desert);
        intent.putExtras(b); //Envoie des données saisies via le bundle

        // The result screen is started first, and the interstitial, if one is loaded, is shown
        // afterwards.
        startActivity(intent);

        // The reference is null if the load has not finished, if it failed, or if the ad was
        // already shown.
        if (mInterstitialAd != null) {
            // The callback is registered before show so that the shown event can clear the
            // reference.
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
                    // The reference is cleared so the ad isn't shown a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            // show takes the current activity to present the full-screen ad.
            mInterstitialAd.show(corps_greffe.this);

        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
}
