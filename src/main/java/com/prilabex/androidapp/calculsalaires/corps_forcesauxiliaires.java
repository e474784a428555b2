/*
 * Collects the inputs for an auxiliary forces salary calculation through chained spinners and
 * passes them to Attestation_Salaire_forcesauxiliaires. The cadre spinner picks the grade list,
 * and cadre plus grade pick the echelon list. The academy picks the direction list and the desert
 * flag. The direction, or the commune when one is offered, gives the zone letter. Listeners write
 * zone, enfant, desert, marie and residence into fields, and clickButtonCalculer reads them
 * together with the current spinner positions. A banner ad and one interstitial are loaded in
 * onCreate, and the interstitial is shown after the result screen starts.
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

public class corps_forcesauxiliaires extends AppCompat {
	private AdView mAdView;
	/**
	 * Stays null until the load callback succeeds. It is set back to null when loading fails and
	 * once the ad has been shown, so each loaded interstitial is shown at most once.
	 */
	private InterstitialAd mInterstitialAd;

	/**
	 * Zone letter sent to the result screen. It starts as "A" and is replaced by the
	 * second-to-last character of the selected direction or commune item.
	 */
	String zone="A";
	/**
	 * Child count taken from the children spinner's selected index, 0 until a selection event
	 * arrives.
	 */
	int enfant=0;
	boolean marie=false;
	/**
	 * True only for academy positions 10 and 11, except direction 2 of academy 10.
	 */
	boolean desert=false;
	/**
	 * Changed only by the residence radio buttons and false until one of them is checked.
	 */
	boolean residence=false;
	private final String TAG = corps_forcesauxiliaires.class.getSimpleName();
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// A null active network counts as offline, the same as a network that is neither connected
		// nor connecting.
		boolean isConnected = activeNetwork != null &&  activeNetwork.isConnectedOrConnecting();

		// finish() does not return from onCreate, so the rest of the setup below still runs once
		// before the activity closes.
		if (! isConnected ) {
			Intent intent = new Intent(this, no_connection.class);
			startActivity(intent);
			finish();
		}


		SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
		String languageToLoad = sharedPreferences.getString("languageToLoad","ar");

		super.onCreate(savedInstanceState );
		// The layout is shared with another screen, so the function label is retitled below and
		// the function spinner gets this corps' own list.
		setContentView(R.layout.activity_corps_inspecteur);

		// The action bar is used without a null check, so the activity theme must supply one.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final String[] intitule = getResources().getStringArray(R.array.corpsInterieur);
		// The title is the third entry of the corpsInterieur string array.
		setTitle(intitule[2]);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setLogo( R.mipmap.forcesauxiliaires);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		mAdView = findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The banner keeps its place in the layout but is hidden when loading fails and shown once
		// an ad arrives.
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
			public void onAdOpened() {}

			@Override
			public void onAdClicked() {	}

			@Override
			public void onAdClosed() {	}
		});

		// The same request object is reused here. The result arrives asynchronously, so the
		// calculate button can be pressed before mInterstitialAd is set, and then no ad is shown.
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

						corps_forcesauxiliaires.this.mInterstitialAd = interstitialAd;
						Log.i(TAG, "onAdLoaded");
					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, loadAdError.getMessage());
						mInterstitialAd = null;
					}
				});


		Spinner SpCadre   =(Spinner) findViewById(R.id.SpCadre);
		Spinner spGrade   =(Spinner) findViewById(R.id.spGrade);
		Spinner spEchelon =(Spinner) findViewById(R.id.spEchelon);
		Spinner spAcademie=(Spinner) findViewById(R.id.spAcademie);
		Spinner spDirection=(Spinner) findViewById(R.id.spDirection);
		Spinner spCommune=(Spinner) findViewById(R.id.spCommune);
		Spinner spEnfant=(Spinner) findViewById(R.id.spEnfant);
		Spinner spMutual=(Spinner) findViewById(R.id.spMutual);
		Spinner spFonction=(Spinner) findViewById(R.id.spFonction);
		LinearLayout Commune=(LinearLayout) findViewById(R.id.Commune);

		TextView tvFonction=(TextView) findViewById(R.id.tvFonction);
		tvFonction.setText(R.string.responsabilite);

		ArrayAdapter<CharSequence> adapterFonction =
				ArrayAdapter.createFromResource(this,
						R.array.listeFonctionsForceAux, android.R.layout.simple_spinner_item);
		adapterFonction.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spFonction.setAdapter(adapterFonction);


		ArrayAdapter<CharSequence> adapterCadre =
				ArrayAdapter.createFromResource(this,
						R.array.listeCadresForecesAux, android.R.layout.simple_spinner_item);
		adapterCadre.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpCadre.setAdapter(adapterCadre);

		ArrayAdapter<CharSequence> adapterAcademie =
				ArrayAdapter.createFromResource(this,
						R.array.listeAcademies, android.R.layout.simple_spinner_item);
		adapterAcademie.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spAcademie.setAdapter(adapterAcademie);

		ArrayAdapter<CharSequence> adapterEnfant =
				ArrayAdapter.createFromResource(this,
						R.array.nombreEnfant, android.R.layout.simple_spinner_item);
		adapterEnfant.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEnfant.setAdapter(adapterEnfant);

		ArrayAdapter<CharSequence> adapterMutual =
				ArrayAdapter.createFromResource(this,
						R.array.Mutual, android.R.layout.simple_spinner_item);
		adapterMutual.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMutual.setAdapter(adapterMutual);

		// Choosing a cadre swaps the grade list. Installing the new adapter makes the grade
		// spinner report a selection, which then rebuilds the echelon list in the listener below.
		SpCadre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				ArrayAdapter<CharSequence> adapterGrade =
						ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
								R.array.listeGradesPersonnelRang, android.R.layout.simple_spinner_item);

				// Cadres 1 and 2 share one grade list. Any position outside 0 to 4 keeps the
				// initial personnel list.
				switch (position) {

					case 0:  adapterGrade =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeGradesPersonnelRang, android.R.layout.simple_spinner_item);
						break;

					case 1:
					case 2: adapterGrade =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeGradesMoussaïd, android.R.layout.simple_spinner_item);
						break;

					case 3:	adapterGrade =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeGradesInspecteurForce, android.R.layout.simple_spinner_item);
						break;

					case 4:	adapterGrade =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeGradesInspecteurPrinForce, android.R.layout.simple_spinner_item);
				}

				adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spGrade .setAdapter(adapterGrade);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		// The echelon list depends on the cadre and on this grade position together, and any pair
		// not matched keeps the initial list. Example: cadre 3 with grade 1 gives
		// listeEchellon2GInspecteur. Cadre 1 and cadre 2 share a grade list, but at grade 0 they
		// get different echelon lists, 4G and 2G.
		spGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

				ArrayAdapter<CharSequence> adapterEchelon =
						ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
								R.array.listeEchellonMokhazeni, android.R.layout.simple_spinner_item);

				// Reads the cadre spinner's current position, so the grade positions are only
				// meaningful once the cadre listener has installed the matching grade list.
				switch (SpCadre.getSelectedItemPosition()) {
					case  0:
						switch (position) {
							case 0:	adapterEchelon =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											R.array.listeEchellonMokhazeni, android.R.layout.simple_spinner_item);
								break;
							case 1:	adapterEchelon =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											R.array.listeEchellonBrigadier, android.R.layout.simple_spinner_item);
								break;
							case 2:	adapterEchelon =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											R.array.listeEchellonBrigadierChef, android.R.layout.simple_spinner_item);
						}
						break;

					case 1: switch (position) {
						case 0: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon4GMossaidine, android.R.layout.simple_spinner_item);
							break;
						case 1:	adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon3GMossaidine, android.R.layout.simple_spinner_item);
					}
						break;

					case  2: switch (position) {
						case 0: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon2GMossaidine, android.R.layout.simple_spinner_item);
							break;
						case 1:	adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon1GMossaidine, android.R.layout.simple_spinner_item);
					}
						break;
					case 3: switch (position) {
						case 0: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon3GInspecteur, android.R.layout.simple_spinner_item);
							break;
						case 1: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon2GInspecteur, android.R.layout.simple_spinner_item);
							break;
						case 2: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon1GInspecteur, android.R.layout.simple_spinner_item);
					}
						break;
					case 4: switch (position) {
						case 0: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon3GInspecteurPrincipal, android.R.layout.simple_spinner_item);
							break;
						case 1: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon2GInspecteurPrincipal, android.R.layout.simple_spinner_item);
							break;
						case 2: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellon1GInspecteurPrincipal, android.R.layout.simple_spinner_item);
							break;
						case 3: adapterEchelon =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeEchellonCEInspecteurPrincipal, android.R.layout.simple_spinner_item);

					}
				}


				adapterEchelon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spEchelon .setAdapter(adapterEchelon);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		spAcademie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

				// Cleared first so that leaving academies 10 and 11 drops the flag. For academy
				// 10, the direction listener then refines the value by direction.
				desert=false;
				ArrayAdapter<CharSequence> adapterDirection =
						ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
								R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);


				// Each academy position has its own direction list. Positions beyond 11 keep the
				// TTH list created above.
				switch (position) {
					case 0: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsTTH, android.R.layout.simple_spinner_item);
						break;
					case 1: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsOr, android.R.layout.simple_spinner_item);
						break;
					case 2: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsFM, android.R.layout.simple_spinner_item);
						break;
					case 3: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsRSK, android.R.layout.simple_spinner_item);
						break;
					case 4: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsBMK, android.R.layout.simple_spinner_item);
						break;
					case 5: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsCS, android.R.layout.simple_spinner_item);
						break;
					case 6: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsMS, android.R.layout.simple_spinner_item);
						break;
					case 7: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsDT, android.R.layout.simple_spinner_item);
						break;
					case 8: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsSM, android.R.layout.simple_spinner_item);
						break;
					case 9: adapterDirection =
							ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
									R.array.listeDirectionsGON, android.R.layout.simple_spinner_item);
						break;
					case 10:desert=true;
						adapterDirection =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeDirectionsLSH, android.R.layout.simple_spinner_item);
						break;
					case 11:desert=true;
						adapterDirection =
								ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
										R.array.listeDirectionsDOD, android.R.layout.simple_spinner_item);
						break;
				}

				adapterDirection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Installing the direction list triggers the direction listener, which recomputes
				// the zone and the commune row for the new academy.
				spDirection.setAdapter(adapterDirection);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Deliberately crashes when the app runs under another package name
		if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") !=0 ) {

			String stt=null;

			stt.getBytes();
		}

		spDirection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

				String code=parent.getItemAtPosition(position).toString();
				// The zone is the second-to-last character of the item text, so an item ending in
				// "(B)" gives "B". The text must be at least two characters long or substring
				// throws.
				zone=code.substring(code.length()-2, code.length()-1);
				int listeCommune=R.array.listeCommuneSef;
				ArrayAdapter<CharSequence> adapterCommune;
				// Only some academy and direction pairs show a commune list: academy 2 with
				// directions 2 or 5, academies 4 and 6 with direction 0, and academy 8 with
				// directions 2 or 3. Every other pair clears and hides the commune row.
				switch (spAcademie.getSelectedItemPosition()) {
					case 10:
						// In academy 10, direction 2 is not desert and the other directions are.
						desert = position != 2;

						// Academy 10 never offers communes, so its zone always comes from the
						// direction item.
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
						break;

					case 2:
						// listeCommune starts as listeCommuneSef, so direction 2 uses that list
						// and only direction 5 replaces it.
						switch (position) {
							case 5: listeCommune=R.array.listeCommuneTaz; break;
						}

						if (position==2 || position==5) {
							adapterCommune =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											listeCommune, android.R.layout.simple_spinner_item);

							adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							// Setting the commune adapter triggers the commune listener, whose
							// item then overwrites the zone just taken from the direction.
							spCommune.setAdapter(adapterCommune);
							Commune.setVisibility(View.VISIBLE);
						}
						else
						{
							// The adapter is cleared as well as hidden, so no commune selection
							// event follows and the zone stays the direction's letter.
							spCommune.setAdapter(null);
							Commune.setVisibility(View.GONE);

						}
						break;
					case 4:
						switch (position) {
							case 0: listeCommune=R.array.listeCommuneBni; break;

						}
						if (position==0 ) {
							adapterCommune =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											listeCommune, android.R.layout.simple_spinner_item);

							adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spCommune.setAdapter(adapterCommune);
							Commune.setVisibility(View.VISIBLE);
						}
						else
						{
							spCommune.setAdapter(null);
							Commune.setVisibility(View.GONE);

						}
						break;
					case 6:
						switch (position) {
							case 0: listeCommune=R.array.listeCommuneMar; break;

						}
						if (position==0 ) {
							adapterCommune =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											listeCommune, android.R.layout.simple_spinner_item);

							adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spCommune.setAdapter(adapterCommune);
							Commune.setVisibility(View.VISIBLE);
						}
						else
						{
							spCommune.setAdapter(null);
							Commune.setVisibility(View.GONE);

						}
						break;
					case 8:
						// In academy 8, direction 2 maps to the IAM commune list and direction 3
						// to the Tar list.
						switch (position) {
							case 2: listeCommune=R.array.listeCommuneIAM; break;
							case 3: listeCommune=R.array.listeCommuneTar; break;
						}

						if (position==2 || position==3) {
							adapterCommune =
									ArrayAdapter.createFromResource(corps_forcesauxiliaires.this,
											listeCommune, android.R.layout.simple_spinner_item);

							adapterCommune.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spCommune.setAdapter(adapterCommune);
							Commune.setVisibility(View.VISIBLE);
						}
						else
						{
							spCommune.setAdapter(null);
							Commune.setVisibility(View.GONE);

						}
						break;
					default:
						spCommune.setAdapter(null);
						Commune.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				String code=parent.getItemAtPosition(position).toString();
				// Uses the same rule as the direction listener: the second-to-last character of
				// the item text. Because this runs after the direction update, a commune's zone
				// wins.
				zone=code.substring(code.length()-2, code.length()-1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spEnfant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// The index is stored rather than the item text, so the first entry counts as 0
				// children.
				enfant=parent.getSelectedItemPosition();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}



	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Sets residence only when the clicked button is checked after the click. Ids other than the
	 * two residence buttons change nothing.
	 */
	public void onRadioButtonResidenceClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		switch(view.getId()) {
			case R.id.rbResidenceOui:
				if (checked) residence=true;
				break;
			case R.id.rbResidenceNon :
				if (checked) residence=false;
				break;
		}
	}

	/**
	 * Sets marie only when the clicked button is checked. The flag stays false until the "oui"
	 * button is checked.
	 */
	public void onRadioButtonMarieClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();
		switch(view.getId()) {
			case R.id.rbMarieOui:
				if (checked) marie=true;
				break;
			case R.id.rbMarieNon :
				if (checked) marie=false;
				break;
		}
	}

	/**
	 * The spinners are looked up again because the onCreate locals are out of scope here. Grade
	 * and echelon are sent as their displayed text. Cadre, function and mutual are sent as
	 * positions, so the result screen must read them with the same list order.
	 */
	public void clickButtonCalculer(View v) {

		Spinner SpCadre  =(Spinner) findViewById(R.id.SpCadre);
		Spinner spGrade  =(Spinner) findViewById(R.id.spGrade);
		Spinner spEchelon=(Spinner) findViewById(R.id.spEchelon);
		Spinner spMutual =(Spinner) findViewById(R.id.spMutual);
		Spinner spFonction=(Spinner) findViewById(R.id.spFonction);

		Intent intent = new Intent(this, Attestation_Salaire_forcesauxiliaires.class);
		Bundle bundle = new Bundle();

		bundle.putInt("Cadre",      SpCadre.getSelectedItemPosition());
		bundle.putString("Grade",   spGrade.getSelectedItem().toString());
		bundle.putString("Echelon", spEchelon.getSelectedItem().toString());
		// Zone, enfant, desert and residence come from the fields kept by the listeners, so they
		// reflect the last selection events rather than a fresh read of the spinners.
		bundle.putString("Zone", zone);
		bundle.putInt("Fonction",  spFonction.getSelectedItemPosition());
		bundle.putBoolean("Marie",marie);
		bundle.putInt("Mutualiste", spMutual.getSelectedItemPosition());
		bundle.putInt("Enfant", enfant);
		bundle.putBoolean("Desert",desert);
		bundle.putBoolean("Residence",residence);

		intent.putExtras(bundle);
		// The result screen is started first, and the interstitial, if one is loaded, is shown
		// after that.
		startActivity(intent);



		if (mInterstitialAd != null) {
			// The callback is attached before show(), so the shown event can clear the reference.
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
			mInterstitialAd.show(this);
		} else {
			// Only one interstitial is loaded per onCreate. After it has been shown, later clicks
			// take this branch until the activity is created again.
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}


}
