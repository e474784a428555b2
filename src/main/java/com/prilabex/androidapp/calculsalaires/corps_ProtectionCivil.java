/*
 * Collects a civil-protection employee's cadre, grade, echelon, region, direction, commune,
 * children count, mutual choice and marital status, and passes them to
 * Attestation_Salaire_Protection_Civil in a Bundle when the calculate button is clicked. Two
 * chains of spinner listeners drive the form: cadre refreshes grades, which refresh echelons, and
 * academie refreshes directions, which may show a commune list. Those listeners and the radio
 * handler write the shared fields zone, enfant, marie and desert, which clickButtonCalculer reads
 * at click time. Because direction and commune selections both write zone, whichever fired last
 * decides it. Banner and interstitial ads load in onCreate, and the interstitial is shown after
 * the result screen is launched.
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
import android.widget.AdapterView.OnItemSelectedListener;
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

public class corps_ProtectionCivil extends AppCompat {
    /**
     * One-letter code cut from the selected direction or commune label; it stays "A" until a
     * direction selection arrives, and a later commune selection overwrites the direction's value.
     */
    String zone = "A";
    /**
     * Holds the children spinner's position index, not its label text; 0 until that spinner
     * reports a selection.
     */
    int enfant = 0;
    /**
     * Changes only when a marital radio button becomes checked; stays false if neither button is
     * touched.
     */
    boolean marie = false;
    /**
     * Only true for academie positions 10 and 11, except direction position 2 under academie
     * 10.
     */
    boolean desert = false;
    private AdView mAdView;
    /**
     * Null until the load callback delivers an ad, and set back to null on load failure or once
     * the ad is shown, so the click handler's null check decides whether anything is displayed.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = corps_ProtectionCivil.class.getSimpleName();
    private Bundle bun;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // checking internet connection
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the next test treats
        // the same as a disconnected network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // finish() only schedules the activity to close; this method keeps running, so the layout,
        // ads and listeners below are still set up before the activity goes away.
        if ((activeNetworkInfo == null) || (!activeNetworkInfo.isConnectedOrConnecting())) {
            Intent internetIntent = new Intent(this, no_connection.class);
            startActivity(internetIntent);
            finish();
        }

        // Load the language set
        SharedPreferences sharPrefs = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
        String languageToLoad  = sharPrefs.getString("languageToLoad", "ar"); // if we don't find anything we force the app to open in Arabic language

		super.onCreate(savedInstanceState);
		// The LinFonction row of this layout is hidden further down, so only the fields this
		// screen reads stay visible.
		setContentView(R.layout.activity_corps_inspecteur) ;

        // get bundle extras:
        bun = getIntent().getExtras();


        // Set the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CharSequence[] titresCorps = getResources().getStringArray(R.array.corpsInterieur);
		// Entry 4 of the corpsInterieur array becomes the title, so that index must stay aligned
		// with the array's order.
		setTitle(titresCorps[4]);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo(R.mipmap.protcivile);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);


        // Banner Google ad
         mAdView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);
        // The banner is made visible only when an ad arrives and set to GONE on failure, so a
        // failed banner takes no layout space.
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


        // AdMob interstitial add
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();

        // The ad is requested once per onCreate and arrives asynchronously, so a quick click on
        // the calculate button can find mInterstitialAd still null.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequestInterstitial,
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
                        // Leaving the reference null makes clickButtonCalculer skip the
                        // interstitial and only log.
                        mInterstitialAd = null;
                    }
                });

        //---------------- Cadre --------------
        ((LinearLayout) findViewById(R.id.LinFonction)).setVisibility(View.GONE);
        
        // Kept as final locals so the anonymous listeners below can read one another's selections,
        // for example the grade listener reading the cadre position.
        final Spinner SpCadre = (Spinner) findViewById(R.id.SpCadre);
        final Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
        final Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
        final Spinner spAcademie = (Spinner) findViewById(R.id.spAcademie);
        final Spinner spDirection = (Spinner) findViewById(R.id.spDirection);
        final Spinner spCommune = (Spinner) findViewById(R.id.spCommune);
        final Spinner spEnfant = (Spinner) findViewById(R.id.spEnfant);
        final Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
        // Container row around spCommune; it is shown or hidden together with that spinner's
        // adapter being set or cleared.
        final LinearLayout Commune = (LinearLayout) findViewById(R.id.Commune);
        
        // Cadre positions 0 to 4 in this array match the cases of the cadre listener below, so
        // reordering the array changes which grade list each entry gets.
        ArrayAdapter<CharSequence> adapterCadre = ArrayAdapter.createFromResource(this, R.array.listeCadresProtectionCivil, android.R.layout.simple_spinner_item);
        adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpCadre.setAdapter(adapterCadre);

        ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
        adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAcademie.setAdapter(adapterAcademie);

        ArrayAdapter<CharSequence> adapter_enfant = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
        adapter_enfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEnfant.setAdapter(adapter_enfant);

        ArrayAdapter<CharSequence> adapter_mutuelle = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
        adapter_mutuelle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMutual.setAdapter(adapter_mutuelle);

        // First link of the cadre, grade, echelon chain: a new cadre swaps the grade list, and the
        // fresh adapter makes spGrade select its first entry, which in turn refreshes the echelon
        // list.
        SpCadre.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(
					AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
                // Pre-filled with the agent de secours grades so that a position outside 0 to 4
                // still leaves a valid adapter to install.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
						corps_ProtectionCivil.this, R.array.listeGradesAgentsecours, android.R.layout.simple_spinner_item);
                switch (arg2){
                case 0://Agent de secours
                    adapter = ArrayAdapter.createFromResource(
                            corps_ProtectionCivil.this, R.array.listeGradesAgentsecours,
                            android.R.layout.simple_spinner_item);
                        break;
                case 1://Sous-Officier de protection civil
                    adapter = ArrayAdapter.createFromResource(
                            corps_ProtectionCivil.this, R.array.listeGradesSousOfficierProtection,
                            android.R.layout.simple_spinner_item);
                        break;
                case 2://Officier Subalterne de Protection Civil
                    adapter = ArrayAdapter.createFromResource(
                            corps_ProtectionCivil.this, R.array.listeGradesOfficierSubalterneProtection,
                            android.R.layout.simple_spinner_item);
                        break;
                case 3://Officier Supérieur de Protection Civil
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeGradesOfficierSuperieurProtection,
							android.R.layout.simple_spinner_item);
					break;
                case 4://Animateur Social de Protection Civil
                    adapter = ArrayAdapter.createFromResource(
                            corps_ProtectionCivil.this, R.array.listeGradesAnimateurSocialProtection,
                            android.R.layout.simple_spinner_item);
                        break;
                }
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spGrade.setAdapter(adapter);
                

			}

            @Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
        
        
        
        spGrade.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The caporal echelons are the fallback whenever the cadre and grade pair has no
				// branch below, which includes every grade of cadre 4 (Animateur Social), since
				// that cadre has no case here.
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
						corps_ProtectionCivil.this, R.array.listeEchellonCaporal,
						android.R.layout.simple_spinner_item);


				// This listener only receives the grade position, so it reads the cadre spinner's
				// current position and the pair picks the list; for example cadre 1 with grade 3
				// gives listeEchellon4G.
				switch (SpCadre.getSelectedItemPosition()){
                    case 0: //Agent de secours
                        switch (arg2){
                            case 0://Premier Caporal
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonCaporal,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 1://Caporal Chef
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonCaporalChef,
                                        android.R.layout.simple_spinner_item);
                                break;

                        }
                        break;
					case 1: //Sous-Officier de protection civil
                        switch (arg2){
                            case 0://Sergent
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonSergeant,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 1://Sergent-Chef-Gardien de la Paix 1 ere classe
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonGardienPaix1,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 2://Adjudant
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonAdjudant,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 3://Adjudant Chef 4G
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellon4G,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 4://Major 3G
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellon3G,
                                        android.R.layout.simple_spinner_item);
                                break;

                        }
					break;
					case 2: //'Officier Subalterne de Protection Civil'
                        switch (arg2){
                            case 0://Lieutenant
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonLieutenant,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 1://Capitaine
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonCapitaine,
                                        android.R.layout.simple_spinner_item);
                                break;

                        }
                    break;
                    case 3: //'Officier Superieur de Protection Civil'
                        switch (arg2){
                            case 0://Commandant
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonCommandant,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 1://LieutenantColonel
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonLieutenantColonel,
                                        android.R.layout.simple_spinner_item);
                                break;
                            case 2://Colonel
                                adapter = ArrayAdapter.createFromResource(
                                        corps_ProtectionCivil.this, R.array.listeEchellonColonel,
                                        android.R.layout.simple_spinner_item);
                                break;

                        }
                    break;
				}

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Installing the echelon adapter resets that spinner to its first entry, so the
                // echelon sent on click always belongs to the current grade.
                spEchelon.setAdapter(adapter);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
        	
        });

        // Second chain, academie to direction to commune: each region gets its own direction list,
        // and the direction listener then decides zone, the commune row and the final desert
        // value.
        spAcademie.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				ArrayAdapter<CharSequence> adapter = null;
				// Cleared before the switch so that moving away from regions 10 or 11 drops a
				// desert flag set earlier.
				desert = false;
				switch (pos) {
				case 0:// TANGER - TETOUAN - HOCEIMA
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsTTH,
							android.R.layout.simple_spinner_item);					
					break;
				case 1:// Oriental
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsOr,
							android.R.layout.simple_spinner_item);					
					break;
				case 2:// FES MEKNES
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsFM,
							android.R.layout.simple_spinner_item);					
					break;
				case 3:// RABAT SALE KENITRA
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsRSK,
							android.R.layout.simple_spinner_item);					
					break;
				case 4:// BENI MELLAL KHENIFRA
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsBMK,
							android.R.layout.simple_spinner_item);					
					break;
				case 5:// CASABLANCA SETTAT
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsCS,
							android.R.layout.simple_spinner_item);					
					break;
				case 6:// MARRAKECH SAFI
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsMS,
							android.R.layout.simple_spinner_item);					
					break;	
				case 7:
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsDT,
							android.R.layout.simple_spinner_item);					
					break;
				case 8:// SOUSS MASSA
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsSM,
							android.R.layout.simple_spinner_item);					
					break;
				case 9:
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsGON,
							android.R.layout.simple_spinner_item);					
					break;
				case 10:// LAAYOUNE SAKIA HAMRA
					// Set for the whole region here; the direction listener then sets it again
					// from the chosen direction within this region.
					desert = true;
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsLSH,
							android.R.layout.simple_spinner_item);
					
					break;
				case 11:
					// Region 11 stays desert for every direction, because the direction listener's
					// default branch never changes the flag.
					desert = true;
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsDOD,
							android.R.layout.simple_spinner_item);
					
					break;
				default:
					// Unknown positions fall back to the same directions as position 0, so the
					// adapter is never null when it is installed below.
					adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeDirectionsTTH,
							android.R.layout.simple_spinner_item);
					break;
				}
				
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Installing this adapter makes spDirection select its first entry, so the
				// direction listener recomputes zone, the commune row and the desert flag for the
				// new region.
				spDirection.setAdapter(adapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

        // Crash deliberately when running under a different package name
        String packageName = this.getPackageName();
        if(packageName.compareTo("com.prilabex.androidapp.calculsalaires")!=0){
        	String a=null;
        	byte[] bytes = a.getBytes();
        }
        
        //--------  DIRECTIONS -------------
        
        spDirection.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// The zone letter is taken from the direction's label text, not from its position.
				String valeurString = parent.getItemAtPosition(pos).toString();
				// Takes the character just before the last one; for example a label "X (B)" of
				// length 5 gives substring(3, 4) = "B". A label shorter than two characters would
				// make substring throw.
				zone = valeurString.substring((valeurString.length() - 2),(valeurString.length() - 1));
				// Direction positions only have meaning inside a given region, so the academie
				// position is read to interpret pos.
				int selectedAcademie = spAcademie.getSelectedItemPosition();
				// listeCommuneSef is the default and is kept as is for FES MEKNES direction 2; the
				// other regions replace it before use.
				ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
						corps_ProtectionCivil.this, R.array.listeCommuneSef,
						android.R.layout.simple_spinner_item);
				
				// Only regions 2, 4, 6 and 8 have directions with commune lists; each other case
				// hides the row so that zone keeps the direction's letter.
				switch (selectedAcademie) {
				case 2:// FES MEKNES
					// For example, academie 2 with direction 5 swaps in the Taz communes,
					// direction 2 keeps the Sef default, and any other direction hides the commune
					// row.
					if (pos == 5) adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeCommuneTaz,
							android.R.layout.simple_spinner_item);
					// The break inside each branch ends the outer switch, so this case never falls
					// into the next region's case.
					if(pos == 2 || pos == 5){
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spCommune.setAdapter(adapter);
						Commune.setVisibility(View.VISIBLE);
						break;
					}else{
						// Clearing the adapter means a commune list from an earlier direction can
						// no longer be selected, so it cannot overwrite zone.
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
						break;
					}
				case 4:// BENI MELLAL KHENIFRA
					// Only direction 0 of this region has communes; any other direction hides the
					// row.
					if (pos == 0) adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeCommuneBni,
							android.R.layout.simple_spinner_item);
					if (pos == 0){
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spCommune.setAdapter(adapter);
						Commune.setVisibility(View.VISIBLE);
						break;
					}else{
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
						break;
					}
				case 6:// MARRAKECH SAFI
					// As in region 4, only direction 0 shows communes, here the Mar list.
					if (pos == 0) adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeCommuneMar,
							android.R.layout.simple_spinner_item);
					if (pos == 0){
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spCommune.setAdapter(adapter);
						Commune.setVisibility(View.VISIBLE);
						break;
					}else{
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
						break;
					}
				case 8:// SOUSS MASSA
					// Souss Massa has two directions with communes: direction 2 uses the IAM list
					// and direction 3 the Tar list.
					if (pos == 2) adapter = ArrayAdapter.createFromResource(
							corps_ProtectionCivil.this, R.array.listeCommuneIAM,
							android.R.layout.simple_spinner_item);
                    if (pos == 3) adapter = ArrayAdapter.createFromResource(
                            corps_ProtectionCivil.this, R.array.listeCommuneTar,
                            android.R.layout.simple_spinner_item);
					if(pos == 2 || pos == 3){
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spCommune.setAdapter(adapter);
						Commune.setVisibility(View.VISIBLE);
						break;
					}else{
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
						break;
					}
				case 10:// LAAYOUNE SAKIA HAMRA
					// Direction 2 of this region is not desert; the other directions are.
					desert = pos != 2;
					// No commune list in this region; zone stays the letter taken from the
					// direction label.
					spCommune.setAdapter(null);
					Commune.setVisibility(View.GONE);
					break;
				default:
					// Used for every region without commune lists, including region 11, whose
					// desert flag stays true from the academie listener.
					spCommune.setAdapter(null);
					Commune.setVisibility(View.GONE);
					break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

        //--------  COMMUNES -------------
        
        spCommune.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Same letter extraction as for directions, so commune labels must also end with
				// the zone letter followed by one more character.
				String valeurString = parent.getItemAtPosition(pos).toString();
				// Overwrites the zone just set by the direction listener, because the commune's
				// letter is the more specific one.
				zone = valeurString.substring((valeurString.length() - 2),(valeurString.length() - 1));

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

        spEnfant.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				
				// Reads the spinner's own position, which equals pos here; the index, not the
				// label, is what gets sent as Enfant.
				enfant = spEnfant.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

	}

	@Override
    public void onResume() {
		// Only delegates; nothing is refreshed when the screen returns from the result activity.
		super.onResume();
	}

    /**
     * Empty handler: residence radio clicks change no state, so zone comes only from the direction
     * and commune spinners.
     */
    public void onRadioButtonResidenceClicked(View view) {

    }
    
    /**
     * Casts the view to RadioButton, so it must only be handed radio buttons carrying the ids
     * below.
     */
    public void onRadioButtonMarieClicked(View view) {
		// Is the view now checked?
		boolean marie2 = ((RadioButton) view).isChecked();
		// Check which radio button was clicked
		switch(view.getId()) {
		case R.id.rbMarieOui:
			// Acts only when the button becomes checked; an unchecked event is ignored, so the
			// button that ends up checked decides marie.
			if (marie2) 
				marie = true;
			break;
		case R.id.rbMarieNon:
			if (marie2) 
				marie = false;
			break;
		}
	}


	/**
	 * Gathers the current form state and launches the result screen; Cadre and Mutualiste go as
	 * positions, Grade and Echelon as label text, and zone, marie, enfant and desert come from the
	 * fields the listeners keep updated.
	 */
	public void clickButtonCalculer(View view) {
        Spinner spCadre = (Spinner)findViewById(R.id.SpCadre);
        Spinner spGrade = (Spinner)findViewById(R.id.spGrade);
        Spinner spEchelon = (Spinner)findViewById(R.id.spEchelon);
        Spinner spMutual = (Spinner) findViewById(R.id.spMutual);

		Intent myIntent = new Intent(this, Attestation_Salaire_Protection_Civil.class);
		Bundle bundle = new Bundle();
        bundle.putInt("Cadre", spCadre.getSelectedItemPosition());
        // getSelectedItem returns null when the spinner has no items, and toString would then
        // throw, so this relies on the grade and echelon spinners always holding an adapter by
        // click time.
        bundle.putString("Grade", spGrade.getSelectedItem().toString());
        bundle.putString("Echelon", spEchelon.getSelectedItem().toString());
		bundle.putString("Zone", zone);
		bundle.putBoolean("Marie", marie);
        bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
        bundle.putInt("Enfant", enfant);
		bundle.putBoolean("Desert", desert);

        myIntent.putExtras(bundle);
		// The result activity is started first; the interstitial, if one is loaded, is shown
		// afterwards from this activity.
		startActivity(myIntent);

        // Interstitial Add
        if (mInterstitialAd != null) {
            // The callback is attached just before show so that the shown event can clear the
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
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            mInterstitialAd.show(corps_ProtectionCivil.this);
        } else {
            // Reached when the load is still pending or has failed; the result screen has already
            // been started either way.
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

	}

}
