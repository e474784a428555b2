/*
 * Builds a police salary statement screen from values passed in the launching Intent's extras.
 * onCreate first sends the user to no_connection when no network is active and loads a banner ad.
 * It then derives an annual base salary from the number at the end of the Echelon text and adds
 * zone, desert, grade, residence, responsibility and family allowances. Deductions come from the
 * Calcul helpers, and income tax is reduced by an exemption for being married and for children.
 * Every annual figure is shown as a truncated monthly amount, with names and amounts built as two
 * parallel newline-separated strings whose lines must stay in the same order.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Attestation_Salaire_Police extends AppCompat{

	/**
	 * Kept as a field so the anonymous AdListener can show the banner when an ad loads and hide it
	 * when loading fails.
	 */
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/***check if will be able to connect to internet***/
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the null check below
		// treats as offline.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
		if(!isConnected) {
			// finish() only schedules the activity to close, so the rest of onCreate still runs
			// after this redirect.
			Intent intent = new Intent(this, no_connection.class);
			startActivity(intent);
			finish() ;
		}
		/***end check if will be able to connect to internet***/
		SharedPreferences preferences = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
		String languageToLoad = preferences.getString("languageToLoad","ar") ;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation_salaire);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.attestationSalaire));
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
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

		// Nine labels: a header, two name/amount column pairs for gross items and deductions, and
		// four totals.
		TextView cadreGrade = findViewById( R.id.cadreGrade);
		TextView brutMenusuelNom = findViewById( R.id.tvBrutMenusuelNom);
		TextView brutMenusuelMontant = findViewById( R.id.tvBrutMenusuelMontant);
		TextView retenuesMenusuelNom = findViewById( R.id.tvRetenuesMenusuelNom);
		TextView retenuesMenusuelMontant = findViewById( R.id.tvRetenuesMenusuelMontant);
		TextView baseImposableMensuelle = findViewById( R.id.tvBaseImposableMensuelle);
		TextView brutMensuel = findViewById( R.id.tvBrutMensuel);
		TextView totalRetenues = findViewById( R.id.tvTotalRetenues);
		TextView netMensuel = findViewById( R.id.tvNetMensuel);

		Bundle b = getIntent().getExtras();

		String [] listeCadresPolice = getResources().getStringArray(R.array.listeCadresPolice);
		String [] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel) ;
			String [] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel) ;

		/********* indices **********/

		double salaireDef = 0 ;
		double salaireBase = 0,  salaireBaseMensuel = 0,
		indemniteCommunaleMensuelle =0,indemniteDesert = 0;
		// Expects Echelon to end in a number followed by one extra character. The three characters
		// before that last one are parsed first. For text ending in "1080)" they give "080", which
		// is 80; since that is below 100, four characters are read instead, giving 1080.
		String echelon = b.getString("Echelon") ;
		String tmp = echelon.substring(echelon.length() - 4, echelon.length() - 1);
		int echelonInt = Integer.parseInt(tmp) ;
		if (echelonInt < 100)
		{
			tmp = echelon.substring(echelon.length() - 5, echelon.length() - 1);
			echelonInt = Integer.parseInt(tmp) ;
		}
		// Two linear scales meet at echelon 150: (150-100)*79.62+9885 and 0*50.92+13866 both give
		// 13866. For echelon 120, the base is 20*79.62+9885 = 11477.4 a year.
		if (echelonInt <=  150) {
			salaireBase = echelonInt - 100 ;
			salaireBase *= 79.62 ;
			salaireBase += 9885 ;
		}
		else if ( echelonInt > 150) {
			salaireBase = echelonInt - 150 ;
			salaireBase *= 50.92  ;
			salaireBase += 13866 ;
		}
		// This base plus 10 % is used only in assietteCotisation, never in the taxable gross.
		salaireDef = salaireBase +  (0.1 * salaireBase) ;

		String zone = b.getString("Zone") ;


		double indemniteCommunale;
		// Each zone has two case labels that accept two spellings of it. Example: a base of
		// 11477.4 in zone A gives 2869.35 a year, shown as 239.11 a month.
		switch (zone) {
		case "أ":
		case "A":
				indemniteCommunale = 0.25 * salaireBase;
			break ;
		case "ب":
		case "B":
				indemniteCommunale = 0.15 * salaireBase;
			break ;

			default:
				// other zones get 10 % of the base salary
				indemniteCommunale = 0.1 * salaireBase;
		}

		// The monthly share. Math.floor truncates rather than rounds,
		// e.g. 1001 / 12 = 83.4166 shows as 83.41.
		indemniteCommunaleMensuelle =  Math.floor(indemniteCommunale  / 12 * 100) / 100;

		// The first two amount lines pair with brutsMenusuel[0] and [1] in the name string built
		// next.
		salaireBaseMensuel =  Math.floor(salaireBase  / 12 * 100) / 100;
		String brutMenusuelNomTmp =   brutsMenusuel[0] + "\n" +  brutsMenusuel[1];
		String brutMenusuelMontantTmp =   Double.toString(salaireBaseMensuel) + "\n" + Double.toString(indemniteCommunaleMensuelle);

		// The desert allowance is 85 % of the base and enters brutImposable but not
		// assietteCotisation. Its name and amount are appended in the same step, so both columns
		// stay aligned.
		if ( b.getBoolean("Desert")) {
			indemniteDesert =  0.85 * salaireBase ;
			brutMenusuelNomTmp =  brutMenusuelNomTmp + "\n" +  brutsMenusuel[2] ;

			brutMenusuelMontantTmp = brutMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(indemniteDesert / 12 * 100) / 100) ;
		}

		// These three names are appended now, but their amounts (grade, sujetion, speciale, in
		// that order) are appended only after the grade lookup below.
		brutMenusuelNomTmp =  brutMenusuelNomTmp + "\n" +  brutsMenusuel[24] +
				"\n" +  brutsMenusuel[5] +"\n" +  brutsMenusuel[21];

		/********************* indemnite_grade **************************************************/

		double indemniteSujetion = 0;
		double indemniteGrade = 0;
		double indemniteSpeciale = 0 ;
		double indemniteResidence = 0 ;
		// crashes on purpose when running under another package name
	 if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0)
			 ((String) null).getBytes();
			// Grade is compared in turn against entries of several grade arrays, and the first
			// match fixes all four allowances. A grade that matches no branch leaves them at 0,
			// while the lines above still show 0.0 for them.
			if (b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesGardienPaix)[0])) {
				if (echelonInt <=  197)
					indemniteGrade = 5676 ;
				else
					indemniteGrade = 6204 ;
				indemniteSujetion= 15720 ;
				indemniteSpeciale = 27000 ;
				indemniteResidence = 14400 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesGardienPaix)[1])
					|| b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPolice)[0])) {
				// Within a grade, only indemniteGrade depends on the echelon: up to and including
				// the threshold it takes the lower amount, above it the higher one.
				if (echelonInt <=  210)
				indemniteGrade = 7224 ;
				else
					indemniteGrade = 7440 ;
				indemniteSujetion = 16944 ;
				indemniteSpeciale = 27000 ;
				indemniteResidence =  17400;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesGardienPaix)[2])
					|| b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPolice)[1])) {
				if (echelonInt <=  264)
					indemniteGrade = 8280  ;
				else
					indemniteGrade = 9036  ;
				indemniteSujetion =  17184 ;
				indemniteSpeciale = 27000 ;
				indemniteResidence =  19200 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierPaix)[0]) ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierPolice)[0]) ) {
				if (echelonInt <=  309)
					indemniteGrade = 9348  ;
				else
					indemniteGrade =9648   ;
				indemniteSujetion =  20760 ;
				indemniteSpeciale = 27600 ;
				indemniteResidence =  33000 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierPaix)[1])
					|| b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierPolice)[1]) ) {
				if (echelonInt <=  346)
					indemniteGrade =9960   ;
				else
					indemniteGrade =10440   ;
				indemniteSujetion =  20892 ;
				indemniteSpeciale = 27600 ;
				indemniteResidence =  39600 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesEncadrement)[0])  ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissairePolice)[0]) ) {
				if (echelonInt <=  472)
					indemniteGrade = 23868   ;
				else
					indemniteGrade =26868   ;
				indemniteSujetion =  40272;
				indemniteSpeciale = 27600 ;
				indemniteResidence =  48000 ;
			} else  if (  b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesEncadrement)[1])  ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissairePolice)[1]) ) {
				if (echelonInt <=  578)
					indemniteGrade =43752 ;
				else
					indemniteGrade =46932;
				indemniteSujetion =  96924 ;
				indemniteSpeciale = 29652 ;
				indemniteResidence =  57600 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesEncadrement)[2]) ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissairePolice)[2]) ) {
				if (echelonInt <=  770)
					indemniteGrade = 103128  ;
				else
					indemniteGrade =106320  ;
				indemniteSujetion =  127932 ;
				indemniteSpeciale = 32844 ;
				indemniteResidence =  66000 ;
			} else  if ( b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommandement)[0])  ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesGestionAdministration)[0]) ) {
				if (echelonInt <=  812)
					indemniteGrade =121140   ;
				else
					indemniteGrade = 124332  ;
				indemniteSujetion =  157692 ;
				indemniteSpeciale = 34800 ;
				indemniteResidence =  72000 ;
			} else  if (  b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommandement)[1])  ||
					b.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesGestionAdministration)[1]) ) {
				// Only these four exact echelons set the grade and sujetion allowances for this
				// grade. Any other echelon leaves both at 0 and keeps only the speciale and
				// residence amounts.
				if (echelonInt ==  870) {
					indemniteGrade =193404  ;
					indemniteSujetion =  200400;
				} else if (echelonInt ==  905) {
					indemniteGrade = 207612 ;
					indemniteSujetion =  202404 ;
				} else if (echelonInt ==  940) {
					indemniteGrade =232812 ;
					indemniteSujetion =  204396 ;
				} else if (echelonInt ==  975) {
					indemniteGrade = 258612 ;
					indemniteSujetion =  206460  ;
				}
				indemniteSpeciale = 36000 ;
				indemniteResidence = 84000 ;
			}

		// Appended in the order grade, sujetion, speciale, matching names [24], [5] and [21] added
		// before the lookup.
		brutMenusuelMontantTmp = brutMenusuelMontantTmp + "\n" +
		Double.toString(Math.floor(indemniteGrade / 12 * 100) / 100) + "\n"
				+ Double.toString(Math.floor(indemniteSujetion / 12 * 100) / 100)
				+ "\n" + Double.toString(Math.floor(indemniteSpeciale / 12 * 100) / 100);

		// A true Residence flag drops the residence allowance. It is zeroed because it also feeds
		// brutImposable and assietteCotisation below.
		if (!b.getBoolean("Residence")) {
			brutMenusuelNomTmp = brutMenusuelNomTmp + "\n" +  brutsMenusuel[25]  ;
			brutMenusuelMontantTmp = brutMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(indemniteResidence / 12 * 100) / 100) ;
		} else
		indemniteResidence = 0 ;


		double indemniteResponsabilite = 0 ;
		// Fonction codes 1 to 30 map to eight bands. Any other code, such as 0, leaves the
		// allowance at 0, so no responsibility line is shown.
		switch (b.getInt("Fonction")) {
			case 1:
				indemniteResponsabilite = 9000;
				break;
			case 2: case 3:case 4:case 5:
				indemniteResponsabilite = 15600;
				break;
			case 6: case 7:
				indemniteResponsabilite = 24000;
				break;
			case 8:case 9:case 10:case 11: case 12: case 13:
				indemniteResponsabilite = 30000;
				break;
			case 14:case 15:case 16:case 17:case 18:
				indemniteResponsabilite = 36000;
				break;
			case 19:case 20: case 21:
				indemniteResponsabilite = 45000;
				break;
			case 22:case 23:case 24:case 25:
				indemniteResponsabilite = 60000;
				break;
			case 26:case 27:case 28:case 29:case 30:
				indemniteResponsabilite = 72000;
				break;
		}

		// Cadre indexes listeCadresPolice directly. The header's first three lines are cadre,
		// grade with echelon, and zone; responsibility and family status are appended afterwards.
		String cadreGradeText =  listeCadresPolice[b.getInt( "Cadre")]+
				"\n" +  b.getString("Grade") +  getString(R.string.virgule) + " " + b.getString("Echelon") +
				"\n" + getString(R.string.zone) + " "  +  b.getString("Zone") ;
		// The responsibility allowance enters only totalBrutAnuuelle, not brutImposable or
		// assietteCotisation.
		if (indemniteResponsabilite != 0) {
			brutMenusuelNomTmp =  brutMenusuelNomTmp + "\n" +  brutsMenusuel[26] ;
			brutMenusuelMontantTmp = brutMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(indemniteResponsabilite / 12 * 100) / 100) ;
			cadreGradeText = cadreGradeText  + getString(R.string.virgule) + " " + getString(R.string.responsabilite)
					+ " " + getResources().getStringArray(R.array.listeFonctionsPolice)[b.getInt( "Fonction")] ;
		}

		// The exemption is 360 for being married plus 360 per child, capped at 2160. A married
		// person with 6 children would reach 2520 and is cut to 2160; an unmarried person with 3
		// children gets 1080.
		double indemniteFamilialeAnnuelle = 0;
		double exonerationIRPP= 0;
		if (b.getBoolean("Marie")) {
			exonerationIRPP = 360 ;
		 cadreGradeText =  cadreGradeText + "\n " + getString(R.string.marie2);
		} else
		cadreGradeText =  cadreGradeText + "\n " + getString(R.string.nonmarie) ;
		cadreGradeText =  cadreGradeText +  getString(R.string.virgule) + " " + getString(R.string.Nenfant)
				+ b.getInt("Enfant") ;

		if ( b.getInt("Enfant") > 0) {
			// The family allowance is added only to the total gross, never to brutImposable, so it
			// does not enter the tax computation below.
			indemniteFamilialeAnnuelle = Calcul.getIndemniteFamiliale(b.getInt("Enfant"));
			brutMenusuelNomTmp =  brutMenusuelNomTmp + "\n" +  brutsMenusuel[7] ;
			brutMenusuelMontantTmp = brutMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(indemniteFamilialeAnnuelle / 12 * 100) / 100) ;
		}

		exonerationIRPP += 360 * b.getInt("Enfant") ;

		if (exonerationIRPP > 2160 )
			exonerationIRPP = 2160 ;


	 	/**************************** Les Retenues Mensuels *****************************************/
		String retenuesMenusuelNomTmp =   retenuesMenusuel[0] + "\n" +  retenuesMenusuel[2] ;
		// All of these are annual amounts, divided by 12 only at display time.
		double brutImposable = 0,assietteCotisation=0,totalRetenuesAnnnuelles=0,
		totalBrutAnuuelle=0, netAnnuelle = 0,impotRevenuAnnuelle=0
		,mutuelleCaisseRetraitDecesAnnuelle=0,assuranceMaladie=0 ,secteurMutualistesAnuelle=0,cmr=0 ;


		// The taxable gross uses the plain base plus the communal allowance, while
		// assietteCotisation uses the base raised by 10 % and leaves out the communal and desert
		// allowances.
		double  salaireIndemniteCommunMins = salaireBase + indemniteCommunale ;
		brutImposable = salaireIndemniteCommunMins + indemniteDesert + indemniteGrade
				+ indemniteSujetion + indemniteSpeciale + indemniteResidence;

		assietteCotisation  =  salaireDef + indemniteGrade + indemniteSujetion + indemniteSpeciale
				+ indemniteResidence ;

		/**CMR**/

		cmr =   Calcul.getCMR(assietteCotisation) ;

		/**cotisation maladie**/

		assuranceMaladie =  Calcul.getAMO(assietteCotisation);

		// CMR and AMO are always listed, in the same order as the names retenuesMenusuel[0] and
		// [2].
		String retenuesMenusuelMontantTmp =  Double.toString(Math.floor(cmr / 12 * 100) / 100) + "\n" +
				Double.toString(Math.floor(assuranceMaladie / 12 * 100) / 100);

		// Sums the taxable gross with the family and responsibility allowances, which are kept out
		// of brutImposable.
		totalBrutAnuuelle =  indemniteFamilialeAnnuelle + brutImposable + indemniteResponsabilite ;

		/**secteur mutualistes**/

		secteurMutualistesAnuelle = Calcul.getSecteurMutualiste(b.getInt("Mutualiste") , salaireBase, assietteCotisation);
		// The mutualist deduction and the one below each add a name and amount line only when
		// their result is positive, so a zero result leaves both columns unchanged.
		if (secteurMutualistesAnuelle > 0) {
			retenuesMenusuelNomTmp = retenuesMenusuelNomTmp + "\n" + retenuesMenusuel[3] ;
			retenuesMenusuelMontantTmp = retenuesMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(secteurMutualistesAnuelle / 12 * 100) / 100) ;
		}

		/**mutuelle Caisse Retraite Deces**/

		mutuelleCaisseRetraitDecesAnnuelle =   Calcul.getMutuelleCaisseRetraiteDeces(b.getInt("Mutualiste") , brutImposable,
				salaireIndemniteCommunMins);
		if (mutuelleCaisseRetraitDecesAnnuelle > 0) {
			retenuesMenusuelNomTmp = retenuesMenusuelNomTmp + "\n" + retenuesMenusuel[4] ;
			retenuesMenusuelMontantTmp = retenuesMenusuelMontantTmp + "\n" +
					Double.toString(Math.floor(mutuelleCaisseRetraitDecesAnnuelle / 12 * 100) / 100) ;
		}

		// Taken before tax is added, because getImpotRevenu receives this sum of social deductions
		// alongside the taxable gross.
		totalRetenuesAnnnuelles = mutuelleCaisseRetraitDecesAnnuelle   +   (cmr +
				assuranceMaladie +   secteurMutualistesAnuelle) ;

		/**impot sur revenue**/
  	impotRevenuAnnuelle =  Calcul.getImpotRevenu (brutImposable , totalRetenuesAnnnuelles ) ;
		// The exemption can push the tax below zero. For example, a tax of 1800 with an exemption
		// of 2160 gives -360.
		impotRevenuAnnuelle = impotRevenuAnnuelle - (exonerationIRPP ) ;
	 // A tax of zero or less adds no line and is not added to the deductions, so a negative result
	 // never raises the net.
	 if (impotRevenuAnnuelle > 0) {
		 retenuesMenusuelNomTmp = retenuesMenusuelNomTmp + "\n" + retenuesMenusuel[6] ;
		 retenuesMenusuelMontantTmp = retenuesMenusuelMontantTmp + "\n" +
				 Double.toString(Math.floor(impotRevenuAnnuelle / 12 * 100) / 100) ;
     totalRetenuesAnnnuelles += impotRevenuAnnuelle ;
	 }

		netAnnuelle = totalBrutAnuuelle - totalRetenuesAnnnuelles  ;

		cadreGrade.setText(cadreGradeText);
		brutMenusuelNom.setText(brutMenusuelNomTmp);
		brutMenusuelMontant.setText(brutMenusuelMontantTmp);
		retenuesMenusuelNom.setText(retenuesMenusuelNomTmp);
		retenuesMenusuelMontant.setText(retenuesMenusuelMontantTmp);
		// Each monthly figure is floor(annual / 12 * 100) / 100, which truncates to two decimals.
		// For example, an annual 1001 shows as 83.41.
		baseImposableMensuelle.setText( Double.toString(Math.floor(brutImposable / 12 * 100) / 100));
		brutMensuel.setText( Double.toString(Math.floor(totalBrutAnuuelle / 12 * 100) / 100));
		totalRetenues.setText( Double.toString(Math.floor(totalRetenuesAnnnuelles / 12 * 100) / 100));
		netMensuel.setText( Double.toString(Math.floor(netAnnuelle / 12 * 100) / 100));
	}

	/**
	 * onResume and onStop only call the superclass; the screen keeps no state of its own between
	 * these lifecycle steps.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
