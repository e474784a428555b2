/*
 * Collects a person's cadre, grade, echelon, function, academy, direction, commune, number of
 * children, mutual and marital choices through chained spinners and radio buttons, then hands them
 * in a Bundle to Attestation_Salaire_autorite. Giving a spinner a new adapter fires that spinner's
 * own selection listener, so each choice cascades downward: cadre reloads the grade and function
 * lists, cadre plus grade picks the echelon list, academy picks the direction list, and direction
 * picks the zone and shows or hides the commune row. The listeners keep their results in the
 * fields zone, enfant, marie, desert and residence, which clickButtonCalculer reads later. A
 * banner ad and an interstitial ad are loaded in onCreate, and the interstitial is shown right
 * after the result screen starts.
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

public class corps_autorite extends AppCompat {
	private AdView mAdView;
    private InterstitialAd mInterstitialAd;
	/**
	 * One-character code cut from the label of the most recently selected direction or commune.
	 * "A" is sent only if neither listener has run yet.
	 */
	String zone	= "A";
	/**
	 * Position chosen in spEnfant, stored as the raw index.
	 */
	int enfant	= 0;
	/**
	 * Written only by onRadioButtonMarieClicked and sent as "Marie".
	 */
	boolean marie = false;
	private final String TAG = "corps_autorite";
	/**
	 * Set by the academy listener (positions 10 and 11) and, in academy 10, by the direction
	 * chosen; it is forwarded as "Desert".
	 */
	boolean desert = false;
	/**
	 * Written only by onRadioButtonResidenceClicked.
	 */
	boolean residence = false;
	
     @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Checks for an active network before building the screen. With no network, no_connection
		// is started and this activity is finished. finish() only asks for the activity to close,
		// so the rest of onCreate still runs in this call.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		
        if (!(activeNetwork != null && activeNetwork.isConnectedOrConnecting())) {
            Intent noconntection = new Intent(this, no_connection.class);
            startActivity(noconntection);
            finish();		
        }	 
		SharedPreferences pref2 = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        pref2.getString("languageToLoad", "ar");
		super.onCreate(savedInstanceState);	 		
		setContentView(R.layout.activity_corps_inspecteur);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getResources().getStringArray(R.array.corpsInterieur)[0]);
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setLogo(R.mipmap.autorite);
		mActionBar.setDisplayUseLogoEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(true);
		// The banner starts in whatever visibility the layout gives it. The listener makes it
		// visible once an ad arrives and removes it from the layout on failure, so a failed
		// request takes no space.
		mAdView = (AdView) findViewById(R.id.adView);
 		AdRequest adRequest = new AdRequest.Builder().build();

		 // The same AdRequest is reused below for the interstitial load.
		 mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
			 @Override
            public void onAdLoaded() {
               mAdView.setVisibility(View.VISIBLE);
            }		 
 
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }
 
            @Override
            public void onAdClicked() {
            }
 
            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
 
            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

	    // The interstitial loads in the background. On success it is stored in mInterstitialAd and
	    // on failure the field is set to null, which clickButtonCalculer checks before trying to
	    // show it.
	    InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					corps_autorite.this.mInterstitialAd = interstitialAd;
					Log.i(TAG, "onAdLoaded");
					}
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, loadAdError.getMessage());
						mInterstitialAd = null;
						}
		});

	    // These are final because the anonymous listeners below capture them. Each listener reads
	    // or refills the other spinners.
	    final Spinner SpCadre		= (Spinner) findViewById(R.id.SpCadre);
		final Spinner spGrade		= (Spinner) findViewById(R.id.spGrade);
		final Spinner spEchelon		= (Spinner) findViewById(R.id.spEchelon);
		final Spinner spAcademie		= (Spinner) findViewById(R.id.spAcademie);
		final Spinner spDirection		= (Spinner) findViewById(R.id.spDirection);
		final Spinner spCommune		= (Spinner) findViewById(R.id.spCommune);
		final Spinner spEnfant		= (Spinner) findViewById(R.id.spEnfant);
		final Spinner spMutual		= (Spinner) findViewById(R.id.spMutual);
		final Spinner spFonction		= (Spinner) findViewById(R.id.spFonction);
		// Row holding the commune spinner. The direction listener toggles it between VISIBLE and
		// GONE.
		final LinearLayout Commune	= (LinearLayout) findViewById(R.id.Commune);

		ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this, R.array.listeCadresAutorite, android.R.layout.simple_spinner_item);
		adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpCadre.setAdapter(adapter7);

		ArrayAdapter<CharSequence> adapterAcademie = ArrayAdapter.createFromResource(this, R.array.listeAcademies, android.R.layout.simple_spinner_item);
			adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spAcademie.setAdapter(adapterAcademie);	

		ArrayAdapter<CharSequence> adapterEnfant = ArrayAdapter.createFromResource(this, R.array.nombreEnfant, android.R.layout.simple_spinner_item);
			adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spEnfant.setAdapter(adapterEnfant);	

		ArrayAdapter<CharSequence> adapterMutual = ArrayAdapter.createFromResource(this, R.array.Mutual, android.R.layout.simple_spinner_item);
			adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spMutual.setAdapter(adapterMutual);		

		// The cadre position picks which grade list and which function list to show. Setting
		// spGrade's adapter then fires the grade listener, which refills the echelon list.
		SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
									@Override
									public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										ArrayAdapter<CharSequence> adapter;
										ArrayAdapter<CharSequence> adapter2;
											switch(arg2){
												case 0: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeGradesGouverneur, android.R.layout.simple_spinner_item);
														adapter2 = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeFonctionsAutorite, android.R.layout.simple_spinner_item);
												break;		
												case 1: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeGradesPacha, android.R.layout.simple_spinner_item);
														adapter2 = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeFonctionsAutorite, android.R.layout.simple_spinner_item);
												break;
												case 2: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeGradesCaid, android.R.layout.simple_spinner_item);
														adapter2 = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeFonctionsAutorite, android.R.layout.simple_spinner_item);
												break;
												// Only cadre 3 uses a separate function list. Cadres
												// 0 to 2 share listeFonctionsAutorite.
												case 3: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeGradesKhlifa, android.R.layout.simple_spinner_item);
														adapter2 = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeFonctionsAutoriteKhalifa, android.R.layout.simple_spinner_item);
												break;
												// Positions outside 0 to 3 fall back to the same
												// lists as cadre 0.
												default: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeGradesGouverneur, android.R.layout.simple_spinner_item);
														adapter2 = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeFonctionsAutorite, android.R.layout.simple_spinner_item);										
											} 
												adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												spGrade.setAdapter(adapter);	
												adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												spFonction.setAdapter(adapter2);											
									}	
									@Override
									public void onNothingSelected (AdapterView<?> arg0) {        
									}
									});	
					
			// The echelon list depends on both the current cadre and the grade position. For
			// example, cadre 1 with grade 1 gives listeEchellonPachaPrincipal, and cadre 3 with
			// grade 2 gives listeEchellonKhalifaPrincipal.
			spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
									@Override
									public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										ArrayAdapter<CharSequence> adapter;
										// Fallback list, kept whenever the cadre and grade pair
										// matches none of the cases below, such as cadre 0 with
										// grade 2.
										adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonGardienPaix1, android.R.layout.simple_spinner_item);
											int itemCadre = SpCadre.getSelectedItemPosition();
											switch(itemCadre){
												case 0: switch(arg2){
														case 0: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonGouverneur, android.R.layout.simple_spinner_item);
														break;	
														case 1: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonGouverneurPrincipal, android.R.layout.simple_spinner_item);
														break;
														}
												break;	
												case 1: switch(arg2){
														case 0: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonPacha, android.R.layout.simple_spinner_item);
														break;	
														case 1: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonPachaPrincipal, android.R.layout.simple_spinner_item);
														break;
														}
												break;	
												case 2: switch(arg2){
														case 0: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonCaid, android.R.layout.simple_spinner_item);
														break;									
														case 1: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonCaidPrincipal, android.R.layout.simple_spinner_item);
														break;
														}												
												break;														
												case 3: switch(arg2){
														case 0: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellon4G, android.R.layout.simple_spinner_item);
														break;	
														case 1: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellon3G, android.R.layout.simple_spinner_item);
														break;
														case 2: adapter = ArrayAdapter.createFromResource(corps_autorite.this, R.array.listeEchellonKhalifaPrincipal, android.R.layout.simple_spinner_item);
														break;														
														}	
												break;	
											} 
												adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												spEchelon.setAdapter(adapter);											
									}	
								
									@Override
									public void onNothingSelected (AdapterView<?> arg0) { 
									}						
									});
		
		// Maps the academy position to its direction list and resets desert. Only positions 10 and
		// 11 set it true.
		spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
				@Override
				public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) { 		
					ArrayAdapter<CharSequence> adapterDirection;
					desert = false;
					// Used for position 0 and for any position past 11.
					int listeID = R.array.listeDirectionsTTH;
					switch(arg2){
						case 1 : listeID = R.array.listeDirectionsOr; break;
						case 2 : listeID = R.array.listeDirectionsFM; break;
						case 3 : listeID = R.array.listeDirectionsRSK; break;
						case 4 : listeID = R.array.listeDirectionsBMK; break;
						case 5 : listeID = R.array.listeDirectionsCS; break;
						case 6 : listeID = R.array.listeDirectionsMS; break;
						case 7 : listeID = R.array.listeDirectionsDT; break;
						case 8 : listeID = R.array.listeDirectionsSM; break;
						case 9 : listeID = R.array.listeDirectionsGON; break;
						case 10 : desert = true; listeID = R.array.listeDirectionsLSH; break;
						case 11 : desert = true; listeID = R.array.listeDirectionsDOD; break;
						}	
											
					// Replacing the direction adapter fires the direction listener for the new
					// list. That listener can then overwrite zone and, in academy 10, desert.
					adapterDirection = ArrayAdapter.createFromResource(corps_autorite.this, listeID, android.R.layout.simple_spinner_item);
					adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spDirection.setAdapter(adapterDirection);				
					}	
						
				@Override
				public void onNothingSelected (AdapterView<?> arg0) { 
			}
		});
		
		// Crash deliberately when running under a different package name
		if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0 ) {
           String data = null;
           data.getBytes();
		}
		
		spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
				@Override
				public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					ArrayAdapter<CharSequence> adapter;					
					// The zone is the second-to-last character of the direction label. For a
					// five-character label "ab(C)", substring(3, 4) yields "C". Each label needs
					// at least two characters, or substring throws.
					String st = arg0.getItemAtPosition(arg2).toString();
					zone			= st.substring((st.length()-2), (st.length()-1));	
					// Which directions show a commune list depends on the academy that is
					// currently selected.
					int itemAcademie = spAcademie.getSelectedItemPosition();					
					// Default commune list, used only when academy 2 is selected with direction 2.
					int listeID = R.array.listeCommuneSef;
					switch(itemAcademie){
						// Academy 2 shows communes only for direction 2 (listeCommuneSef) and
						// direction 5 (listeCommuneTaz). Any other direction clears and hides the
						// row, so zone stays the one taken from the direction label.
						case 2 : if (arg2 == 5){
									listeID = R.array.listeCommuneTaz;
								} if (arg2 != 2 && arg2 != 5){
									spCommune.setAdapter(null);
									Commune.setVisibility(View.GONE);									
								} else {
									adapter = ArrayAdapter.createFromResource(corps_autorite.this, listeID, android.R.layout.simple_spinner_item);
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spCommune.setAdapter(adapter);
									Commune.setVisibility(View.VISIBLE);
								}; break;
						// Academy 4 shows listeCommuneBni only for direction 0.
						case 4 : if (arg2 == 0){
									listeID = R.array.listeCommuneBni;
									adapter = ArrayAdapter.createFromResource(corps_autorite.this, listeID, android.R.layout.simple_spinner_item);
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spCommune.setAdapter(adapter);
									Commune.setVisibility(View.VISIBLE);
								}else {
									spCommune.setAdapter(null);
									Commune.setVisibility(View.GONE);								
								} break;
						// Academy 6 shows listeCommuneMar only for direction 0.
						case 6 : if (arg2 == 0){
									listeID = R.array.listeCommuneMar;
									adapter = ArrayAdapter.createFromResource(corps_autorite.this, listeID, android.R.layout.simple_spinner_item);
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spCommune.setAdapter(adapter);
									Commune.setVisibility(View.VISIBLE);
								}else {
									spCommune.setAdapter(null);
									Commune.setVisibility(View.GONE);								
								}; break;
						// Academy 8 shows listeCommuneIAM for direction 2 and listeCommuneTar for
						// direction 3. Every other direction hides the row.
						case 8 : if (arg2 == 2){
									listeID = R.array.listeCommuneIAM;
								}else if (arg2 == 3){
									listeID = R.array.listeCommuneTar;
								} if (arg2 != 2 && arg2 != 3){
									spCommune.setAdapter(null);
									Commune.setVisibility(View.GONE);									
								} else {
									adapter = ArrayAdapter.createFromResource(corps_autorite.this, listeID, android.R.layout.simple_spinner_item);
									adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spCommune.setAdapter(adapter);
									Commune.setVisibility(View.VISIBLE);
								}; break;
						// In this academy, direction 2 is not desert and the other directions are;
						// the commune row is always hidden here.
						case 10 : desert = arg2 != 2;
								  spCommune.setAdapter(null);
								  Commune.setVisibility(View.GONE);
									break;
					// All other academies have no commune row.
					default : spCommune.setAdapter(null);
							  Commune.setVisibility(View.GONE);
							  break;
						}	

				}	
				
				@Override
				public void onNothingSelected (AdapterView<?> arg0) {  
			}
		});		

		// When a commune list is shown, its selection replaces the direction's zone, using the
		// same second-to-last-character rule. Because the commune adapter is set after the
		// direction listener has written zone, the commune's zone is the one that ends up stored.
		spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
								@Override
								public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									String st = arg0.getItemAtPosition(arg2).toString();
									zone			= st.substring((st.length()-2), (st.length()-1));
								}	

								@Override
								public void onNothingSelected (AdapterView<?> arg0) {				
							}
		});
		
		spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
								@Override
								public void onItemSelected (AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									// Stores the index, not the label. Position 0 stores 0.
									enfant = arg0.getSelectedItemPosition();
								}	

								@Override
								public void onNothingSelected (AdapterView<?> arg0) {				
							}
		});
	
		
	}
	
	@Override
	public void onResume() {
	   super.onResume();
	}
	
	/**
	 * Expects a RadioButton with one of the two residence ids. The field changes only when the
	 * clicked button is checked, and any other id is ignored.
	 */
	public void onRadioButtonResidenceClicked(View view) {
    boolean checked = ((RadioButton) view).isChecked();
	
    switch(view.getId()) {
        case R.id.rbResidenceNon: if (checked)
                        residence = false;
                       break;
        case R.id.rbResidenceOui: if (checked)
                       residence = true;
                        break;
    }
	}

	/**
	 * Same pattern as the residence handler, applied to marie.
	 */
	public void onRadioButtonMarieClicked(View view) {
    boolean checked = ((RadioButton) view).isChecked();
	
    switch(view.getId()) {
        case R.id.rbMarieNon: if (checked)
                        marie = false;
                       break;
        case R.id.rbMarieOui: if (checked)
                       marie = true;
                        break;
    }
	}
	
	/**
	 * Reads the spinners fresh and packs the form into the extras of Attestation_Salaire_autorite.
	 * Cadre, Fonction and Mutualiste go as positions, Grade and Echelon as label text, and Zone,
	 * Marie, Enfant and Desert from the fields the listeners filled.
	 */
	public void clickButtonCalculer(View v) {
		Spinner spCadre = (Spinner) findViewById(R.id.SpCadre);
		Spinner spGrade = (Spinner) findViewById(R.id.spGrade);
		Spinner spEchelon = (Spinner) findViewById(R.id.spEchelon);
		Spinner spMutual = (Spinner) findViewById(R.id.spMutual);
		Spinner spFonction = (Spinner) findViewById(R.id.spFonction);
		
		Intent showPage = new Intent(this, Attestation_Salaire_autorite.class);
		Bundle dataBundle = new Bundle();		
		dataBundle.putInt("Cadre", spCadre.getSelectedItemPosition());
		// getSelectedItem() gives the current label. Grade and echelon are always populated after
		// the cadre listener has run once, which happens on initial layout.
		dataBundle.putString("Grade", spGrade.getSelectedItem().toString());
		dataBundle.putString("Echelon", spEchelon.getSelectedItem().toString());
		dataBundle.putString("Zone", zone);
		dataBundle.putInt("Fonction", spFonction.getSelectedItemPosition());
		dataBundle.putBoolean("Marie", marie);
		dataBundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
		dataBundle.putInt("Enfant", enfant);
		dataBundle.putBoolean("Desert", desert);
		
		
		showPage.putExtras(dataBundle);
		startActivity(showPage);

		// The interstitial is shown on top of the newly started result activity. The callback
		// clears the field once the ad is displayed, so each loaded ad appears at most once. The
		// only load is in onCreate, so later clicks in this instance fall through to the "not
		// ready" log.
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
                // Passing this activity as the host, even though the result activity has just been
                // started above it.
                mInterstitialAd.show(corps_autorite.this);
              } else {
                // No ad loaded, or it was already shown. The result screen has already been
                // started either way.
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
              }
	}
	

	
}
