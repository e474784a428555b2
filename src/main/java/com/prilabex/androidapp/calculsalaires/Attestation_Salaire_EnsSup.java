/*
 * Builds a salary statement screen for higher-education staff from values passed in the launching
 * Intent's extras, and shows it with an AdMob banner. Annual amounts are derived from the echelon,
 * zone, cadre, grade and the medical, desert, overtime, family and mutual-fund options. Deductions
 * and income tax come from static helpers in Calcul. Each annual figure is shown as a monthly
 * value, divided by 12 and floored to two decimals. Label strings and amount strings are built
 * side by side, one line per item, so the two columns stay aligned.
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

public class Attestation_Salaire_EnsSup extends AppCompat {

	/**
	 * Kept as a field because the ad listener below reads it to show or hide the banner.
	 */
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The connectivity check runs before super.onCreate; with no network it opens the
		// no_connection screen and calls finish(), but finish() does not return, so the rest of
		// onCreate still runs.
		ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null &&
				activeNetwork.isConnectedOrConnecting();
		if (!isConnected)
		{

			Intent monIntent = new Intent(this, no_connection.class);
			this.startActivity(monIntent);
			finish();


		}



		// The stored language choice is read here, defaulting to "ar", but the returned value is
		// not kept.
		SharedPreferences myPref = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
		myPref.getString("languageToLoad", "ar");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation_salaire);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.attestationSalaire));

		// AdMob Banner -FR-

		mAdView = (AdView) findViewById(R.id.adView);
		// Loading is requested before the listener is attached; the listener then shows the banner
		// on success or removes it from the layout on failure.
		AdRequest adRequest =new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Important : permet d'enlever tout de suite la pub si cette dernière n'est pas disponible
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

		TextView tvCadreGrade = (TextView) findViewById(R.id.cadreGrade);
		TextView tvBrutMensuelNom = (TextView) findViewById(R.id.tvBrutMenusuelNom);
		TextView tvBrutMensuelMontant = (TextView) findViewById(R.id.tvBrutMenusuelMontant);
		TextView tvRetenuesMensuelNom = (TextView) findViewById(R.id.tvRetenuesMenusuelNom);
		TextView tvRetenuesMensuelMontant = (TextView) findViewById(R.id.tvRetenuesMenusuelMontant);
		TextView tvBaseImposableMensuelle = (TextView) findViewById(R.id.tvBaseImposableMensuelle);
		TextView tvBrutMensuel = (TextView) findViewById(R.id.tvBrutMensuel);
		TextView tvTotalRetenues = (TextView) findViewById(R.id.tvTotalRetenues);
		TextView tvNetMensuel = (TextView) findViewById(R.id.tvNetMensuel);

		// Every extra read below is assumed present; a missing "Echelon", "Zone" or "Grade" string
		// would throw when it is first used.
		Bundle extras = getIntent().getExtras();
		String[] listCadre;
		// The "mededin" flag selects which cadre-name array is indexed by the "Cadre" extra for
		// the heading text.
		if(extras.getBoolean("mededin")){
			listCadre = getResources().getStringArray(R.array.listeCadresEnsSupMedecin);
		}else{
			listCadre = getResources().getStringArray(R.array.listeCadresEnsSup);
		}


		String[] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel);
		String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);

		String brutMensuelTexte = "";
		String retenuesMensuelTexte = "";
		String montantsBrutMensuel = "";
		String montantsRetenuesMensuel = "";
		double salaireBase = 0.0;
		double baseImposable = 0.0;
		double cmrMensuel = 0.0;
		double amoMensuel = 0.0;
		double deductionMutualiste = 0.0;
		double totalBrutMensuelle = 0.0;
		double totalRetenuesMensuelle = 0.0;
		double netMensuelle = 0.0;

		double mutuelleCaisseRetraiteDeces = 0.0;
		double assietteRetraite = 0.0;
		double impotRevenueNet = 0.0;
		double indemniteFamiliale = 0.0;




		//Calcul des indeminté
		String echelonAffichage = extras.getString("Echelon");
		// Takes the four characters just before the final character of the label and trims them;
		// "(760)" gives " 760" → 760, and "(1005)" gives 1005.
		int echelon = Integer.parseInt(echelonAffichage.substring(echelonAffichage.length()-5,echelonAffichage.length()-1).trim());
		// Base pay grows linearly with the index: echelon 760 gives (760-150)*50.92+13866 =
		// 44927.2 per year, shown as floor(44927.2/12*100)/100 = 3743.93 per month.
		salaireBase = (echelon-150)*50.92+13866;
		double indemniteResidence=0.1*salaireBase;
		//Calcul indemnité zone
		String zone  = extras.getString("Zone");
		double indemiteZone = 0.0;
		// Zones match either the Latin or the Arabic letter; any other zone value falls back to
		// the 10% residence allowance, so an unknown zone still yields an amount.
		switch(zone){
			case "A":
			case "أ":
				indemiteZone = 0.25*salaireBase;
				break;
			case "B":
			case "ب":
				indemiteZone = 0.15*salaireBase;
				break;
			default :
				indemiteZone = indemniteResidence;
		}

		// The first two labels pair with the base-pay and zone amounts on the next line; each
		// later label append has a matching amount append, and the order of both must stay the
		// same.
		brutMensuelTexte += brutsMenusuel[0]+"\n"+brutsMenusuel[1];
		montantsBrutMensuel += Double.toString(Math.floor(salaireBase/12*100)/100) + "\n" + Double.toString(Math.floor(indemiteZone/12*100)/100);


		//Calcul indemnité expatriation
		double indemnitExpatriation = 0.0;
		// With echelon 760, the desert option adds 0.85*44927.2 = 38188.12 per year.
		if(extras.getBoolean("Desert")){
			indemnitExpatriation = 0.85*salaireBase;
			brutMensuelTexte += "\n" + brutsMenusuel[2];
			montantsBrutMensuel += "\n" + Double.toString(Math.floor(indemnitExpatriation/12*100)/100);
		}

		// Labels 15 and 16 are appended here, but their amounts only follow at the remuneration
		// lines further down; label 18 likewise waits for the medical prime amount.
		brutMensuelTexte += "\n" + brutsMenusuel[15] + "\n" + brutsMenusuel[16];

		//Calcul spécific pour les mededin
		if(extras.getBoolean("mededin")){
			brutMensuelTexte += "\n" + brutsMenusuel[18];
		}

		// Rémunération selon le cadre et le grade, et prime spécifique mededin selon l'échelon
		int cadre = extras.getInt("Cadre");
		boolean mededin = extras.getBoolean("mededin");
		// Default used when the cadre is not 0 to 4 or the grade matches none of the tested grade
		// strings.
		double remuneration_base = 147876.0;
		double primeMededin = 0.0;

		// Grade comparison uses localized resource strings, so the "Grade" extra must be the same
		// text in the same language as those resources. The medical prime is a fixed amount per
		// listed echelon and is 0 for any echelon not in its grade's list.
		if (cadre == 0) {
			if (extras.getString("Grade").equals(getString(R.string.GradeA))) {
				remuneration_base = 172632.0;
				if (mededin) {
					primeMededin = echelon == 760 ? 286404.0 :
							echelon == 785 ? 299844.0 :
									echelon == 810 ? 313284.0 :
											echelon == 835 ? 326724.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeB))) {
				remuneration_base = 209916.0;
				if (mededin) {
					primeMededin = echelon == 860 ? 347256.0 :
							echelon == 885 ? 362856.0 :
									echelon == 915 ? 378456.0 :
											echelon == 945 ? 394056.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeC))) {
				remuneration_base = 247200.0;
				if (mededin) {
					primeMededin = echelon == 975 ? 411936.0 :
							echelon == 1005 ? 431136.0 :
									echelon == 1035 ? 450336.0 :
											echelon == 1065 ? 469536.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeD))) {
				remuneration_base = 269700.0;
				if (mededin) {
					primeMededin = echelon == 1095 ? 488736.0 :
							echelon == 1125 ? 507936.0 :
									echelon == 1155 ? 527136.0 :
											echelon == 1185 ? 546336.0 :
													echelon == 1215 ? 565536.0 : 0.0;
				}
			}
		}
		else if (cadre == 1) {
			if (extras.getString("Grade").equals(getString(R.string.GradeA))) {
				remuneration_base = 143148.0;
				if (mededin) {
					primeMededin = echelon == 580 ? 227712.0 :
							echelon == 620 ? 238752.0 :
									echelon == 660 ? 249792.0 :
											echelon == 720 ? 260832.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeB))) {
				remuneration_base = 155748.0;
				if (mededin) {
					primeMededin = echelon == 779 ? 273264.0 :
							echelon == 812 ? 284304.0 :
									echelon == 840 ? 295344.0 :
											echelon == 870 ? 306384.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeC))) {
				remuneration_base = 168240.0;
				if (mededin) {
					primeMededin = echelon == 900 ? 316128.0 :
							echelon == 930 ? 327168.0 :
									echelon == 960 ? 338208.0 :
											echelon == 990 ? 349248.0 :
													echelon == 1020 ? 360288.0 : 0.0;
				}
			}
		}
		else if (cadre == 2) {
			if (extras.getString("Grade").equals(getString(R.string.GradeA))) {
				remuneration_base = 122520.0;
				if (mededin) {
					primeMededin = echelon == 509 ? 166848.0 :
							echelon == 542 ? 175488.0 :
									echelon == 574 ? 184128.0 :
											echelon == 606 ? 192768.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeB))) {
				remuneration_base = 135528.0;
				if (mededin) {
					primeMededin = echelon == 639 ? 202284.0 :
							echelon == 704 ? 210924.0 :
									echelon == 746 ? 219564.0 :
											echelon == 779 ? 228204.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeC))) {
				remuneration_base = 147888.0;
				if (mededin) {
					primeMededin = echelon == 812 ? 231168.0 :
							echelon == 840 ? 239808.0 :
									echelon == 870 ? 248448.0 :
											echelon == 900 ? 257088.0 : 0.0;
				}
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeD))) {
				remuneration_base = 159528.0;
				if (mededin) {
					primeMededin = echelon == 930 ? 265728.0 :
							echelon == 960 ? 274368.0 :
									echelon == 990 ? 283008.0 :
											echelon == 1020 ? 291648.0 : 0.0;
				}
			}
		}
		else if (cadre == 3) {
			if (extras.getString("Grade").equals(getString(R.string.GradeA))) {
				remuneration_base = 88596.0;
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeB))) {
				remuneration_base = 100344.0;
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeC))) {
				remuneration_base = 112728.0;
			}
		}
		else if (cadre == 4) {
			if (extras.getString("Grade").equals(getString(R.string.GradeA))) {
				remuneration_base = 59856.0;
			}
			else if (extras.getString("Grade").equals(getString(R.string.GradeB))) {
				// For cadre 4 grade B the amount depends on the echelon: below 574 it is 93372,
				// from 574 up it is 111588.
				remuneration_base = echelon < 574 ? 93372.0 : 111588.0;
			}
		}

		// Takes the same annual value as remuneration_base, so the two gross lines built below
		// show equal amounts.
		double primeTechMensuelle = remuneration_base;

		// Arrêt volontaire si l'application tourne sous un autre nom de paquet
		if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
			((String) null).getBytes();
		}

		montantsBrutMensuel += "\n" + Double.toString(Math.floor(remuneration_base/12*100)/100);
		montantsBrutMensuel += "\n" + Double.toString(Math.floor(primeTechMensuelle/12*100)/100);

		if(extras.getBoolean("mededin")){
			montantsBrutMensuel += "\n" + Double.toString(Math.floor(primeMededin/12*100)/100);
		}


		//Heures Supplimentaires
		double totalHeuresSuppMensuel = 0.0;

		// Overtime is a per-cadre annual rate times the hour count; cadre 1 with 4 hours gives
		// 2760*4 = 11040 per year, shown as 920.0 per month. An unknown cadre gives a rate of 0.
		if(extras.getInt("HeureSupp")>0){
			brutMensuelTexte += "\n" + brutsMenusuel[17];
			double TauxHeureSuppMensuel = 	cadre == 0 ? 3600.0 :
					cadre == 1 ? 2760.0 :
							cadre == 2 ? 2160.0 :
									cadre == 3 ? 1800.0 :
											cadre == 4 ? 1440.0 :0.0;
			totalHeuresSuppMensuel = TauxHeureSuppMensuel * extras.getInt("HeureSupp");
			montantsBrutMensuel += "\n" + Double.toString(Math.floor(totalHeuresSuppMensuel/12*100)/100);

		}


		String grade = extras.getString("Grade");
		// The "Cadre" extra is used directly as an array index, so it must be within the selected
		// cadre list.
		String cadreText = listCadre[extras.getInt("Cadre")] + "\n"
				+ grade + getString(R.string.virgule) +" "+ extras.getString("Echelon")
				+ "\n" + getString(R.string.zone )+" "+ extras.getString("Zone");

		// Marie ?
		double deductionFamiliale = 0.0;
		if(extras.getBoolean("Marie")){
			cadreText += "\n " + getString(R.string.marie2);
			// Family tax relief is 360 per unit: one if married plus one per child, capped at
			// 2160. A married person with six children gives 2520, cut to 2160.
			deductionFamiliale += 360.0;
		}else{
			cadreText += "\n " + getString(R.string.nonmarie) ;
		}

		//Affichage du nombre d'enfant
		cadreText += getString(R.string.virgule) +" "+ getString(R.string.Nenfant) + extras.getInt("Enfant");

		//Calcul indemnité familiale
		if(extras.getInt("Enfant")>0){
			// The family allowance is added to gross pay but kept out of the taxable base below.
			indemniteFamiliale = Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
			brutMensuelTexte += "\n" + brutsMenusuel[7];
			montantsBrutMensuel += "\n" + Double.toString(Math.floor(indemniteFamiliale/12*100)/100);
		}

		//Calcul deduction familial
		deductionFamiliale += extras.getInt("Enfant") * 360;
		if (deductionFamiliale > 2160.0)
			deductionFamiliale = 2160.0;



		//Affichage tableau des retenues mensuelles
		retenuesMensuelTexte += retenuesMenusuel[0] + "\n" + retenuesMenusuel[2];

		// This base feeds CMR, AMO and the first mutual deduction. It includes the 10% residence
		// allowance, which is in neither gross nor taxable pay. It leaves out zone, expatriation,
		// overtime and family amounts.
		assietteRetraite = salaireBase+ indemniteResidence+remuneration_base+primeTechMensuelle+primeMededin;
		double salaireBaseZone = salaireBase + indemiteZone;

		// The taxable base sums base pay with the zone allowance, expatriation, both remuneration
		// amounts, the medical prime and overtime.
		baseImposable = salaireBaseZone+
									indemnitExpatriation+
									remuneration_base+
									primeTechMensuelle+
									primeMededin+
									totalHeuresSuppMensuel;
		// Gross pay is the taxable base plus the family allowance.
		totalBrutMensuelle = indemniteFamiliale + baseImposable;

		cmrMensuel = Calcul.getCMR(assietteRetraite);
		// CMR and AMO amounts fill the first two deduction lines, matching labels 0 and 2 appended
		// above.
		montantsRetenuesMensuel += Double.toString(Math.floor(cmrMensuel/12*100)/100);

		amoMensuel = Calcul.getAMO(assietteRetraite);
		montantsRetenuesMensuel += "\n" + Double.toString(Math.floor(amoMensuel/12*100)/100);

		// The mutual deductions depend on the "Mutualiste" index; each one gets a label and amount
		// line only when it is positive.
		deductionMutualiste=Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), salaireBase,
				assietteRetraite);
		if ( deductionMutualiste>0.0 ){
			retenuesMensuelTexte += "\n" + retenuesMenusuel[3];
			montantsRetenuesMensuel += "\n" + Double.toString(Math.floor(deductionMutualiste/12*100)/100);
		}

		mutuelleCaisseRetraiteDeces=Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), baseImposable, salaireBaseZone);
		if ( mutuelleCaisseRetraiteDeces>0.0 ){
			retenuesMensuelTexte += "\n" + retenuesMenusuel[4];
			montantsRetenuesMensuel += "\n" + Double.toString(Math.floor(mutuelleCaisseRetraiteDeces/12*100)/100);
		}

		// This pre-tax total is passed to the tax helper, which also receives the taxable base.
		totalRetenuesMensuelle = cmrMensuel + amoMensuel + deductionMutualiste + mutuelleCaisseRetraiteDeces;

		//Calcul Impot sur le revenu
		impotRevenueNet = Calcul.getImpotRevenu(baseImposable, totalRetenuesMensuelle);

		// Family relief is subtracted after the tax helper runs; a result of zero or less is set
		// to 0 and gets no label line, so net pay never gains from it.
		impotRevenueNet = impotRevenueNet - deductionFamiliale;
		if ( impotRevenueNet>0.0 ){
			retenuesMensuelTexte += "\n" + retenuesMenusuel[6];
			montantsRetenuesMensuel += "\n" + Double.toString(Math.floor(impotRevenueNet/12*100)/100);

		}else{
			impotRevenueNet = 0.0;
		}
		totalRetenuesMensuelle +=impotRevenueNet;
		// Net is gross, including the family allowance, minus all deductions including tax; like
		// every figure here it is annual until the display divides by 12.
		netMensuelle = totalBrutMensuelle-totalRetenuesMensuelle;



		tvCadreGrade.setText(cadreText);

		tvBrutMensuelNom.setText(brutMensuelTexte);
		tvBrutMensuelMontant.setText(montantsBrutMensuel);


		tvRetenuesMensuelNom.setText(retenuesMensuelTexte);
		tvRetenuesMensuelMontant.setText(montantsRetenuesMensuel);


		tvBaseImposableMensuelle.setText(Double.toString(Math.floor((baseImposable)/12*100)/100));
		tvBrutMensuel.setText(Double.toString(Math.floor((totalBrutMensuelle)/12*100)/100));
		tvTotalRetenues.setText(Double.toString(Math.floor((totalRetenuesMensuelle)/12*100)/100));
		tvNetMensuel.setText(Double.toString(Math.floor((netMensuelle)/12*100)/100));


		
	}





	/**
	 * Adds no behaviour beyond the superclass, as does onStop below.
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
