/*
 * Builds the same salary certificate screen for grades from the Gouverneur, Pacha, Caid and Khlifa
 * lists, reading its inputs from the launching intent. onCreate opens no_connection without a
 * network, loads an AdMob banner, derives yearly pay items from echelon index, zone, desert flag,
 * grade, Fonction and family status, and hands bases to Calcul for deductions and tax. A transport
 * allowance chosen by Fonction enters gross pay only. Names and amounts go into two paired strings
 * for side-by-side TextViews, so every appended name needs one amount in the same order, and each
 * amount is the yearly figure divided by 12 and floored to cents.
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

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Attestation_Salaire_autorite extends AppCompat {

    /**
     * Kept as a field because the anonymous AdListener below reads it.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Without a connected or connecting network the offline screen is opened; finish() does
        // not stop the rest of onCreate from running.
        if ((networkInfo == null) || (!networkInfo.isConnectedOrConnecting())) {
            Intent offlineIntent = new Intent(this, no_connection.class);
            startActivity(offlineIntent);
            Attestation_Salaire_autorite.this.finish();
        }

        SharedPreferences sharedPref = getBaseContext()
                .getSharedPreferences("language", Context.MODE_PRIVATE);
        String languep = sharedPref.getString("languageToLoad", "ar");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.attestationSalaire));

        // AdMob banner
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A failed load collapses the banner to GONE so it leaves no blank space, and a successful
        // load sets it VISIBLE.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                // Gone the ad view to avoid blank space:
                mAdView.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                // Reserve the ad view:
                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdOpened() {

            }

        });

        //Initialisation TextView

        TextView cadreGrade = findViewById(R.id.cadreGrade);
        TextView brutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView brutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView retenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView retenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView baseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView brutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView totalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView netMensuel = findViewById(R.id.tvNetMensuel);

        //Récupération variables du bundle

        Bundle extras = getIntent().getExtras();

        // getExtras() must not be null, and Echelon, Zone and Grade must be set, since null
        // strings make the length call, the switch or equals throw; missing ints such as Fonction,
        // Cadre or Enfant read as 0 and missing booleans as false.
        String[] listeCadres = getResources().getStringArray(R.array.listeCadresAutorite);

        String[] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel);
        String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);
        String echelon = extras.getString("Echelon");
        // Reads the three characters before the last one, so a label ending in "275)" yields 275.
        Integer intEchelon = Integer.parseInt(echelon.substring(echelon.length()-4,echelon.length()-1));

        // A result below 100 means a four-digit index: a label ending in "1000)" first reads
        // "000", which is 0, then four characters give 1000.
        if(intEchelon < 100) {
            intEchelon = Integer.parseInt(echelon.substring(echelon.length() - 5, echelon.length() - 1));
        }
        // Salaire de base
        double salaireDeBase;
        // Two slopes: up to 150 the base is 9885 plus 79.62 per point above 100, above 150 it is
        // 13866 plus 50.92 per point. Both give 13866 at 150 (9885 + 50 × 79.62), and index 120
        // gives 9885 + 1592.4 = 11477.4.
        if(intEchelon <= 150)
            salaireDeBase = 9885 + ((intEchelon-100) * 79.62);
        else
            salaireDeBase = 13866 + ((intEchelon-150) * 50.92);

        // Indemnité de résidence
        // The residence allowance is 10% of base in every zone and enters only the CMR base.
        double indemniteDeResidence = 0.1 * salaireDeBase;

        // Indemnité de poste 1
        String zone = extras.getString("Zone");
        // Outside zones A and B this 10% figure is reused as the first post allowance, so in those
        // zones it also reaches the taxable base through indemnitePoste1. Zone A gives 25% and B
        // 15% of base.
        double indemnitePoste1 = indemniteDeResidence;

        switch (zone) {
            case "أ":
            case "A":
                indemnitePoste1 = salaireDeBase * 0.25;
                break;
            case "ب":
            case "B":
                indemnitePoste1 = salaireDeBase * 0.15;
                break;
        }

        // These two rows always pair brutsMenusuel[0] with the base and brutsMenusuel[1] with the
        // post allowance.
        String brutMenusuelNomText = brutsMenusuel[0] + "\n" +
                brutsMenusuel[1];

        String brutMenusuelMontantText = Double.toString(
                Math.floor(salaireDeBase / 12 * 100)/100) + "\n" +
                Double.toString(Math.floor(indemnitePoste1 / 12 * 100)/100);

        double indemnitePoste2 = 0;

        // Indemnité de poste 2 / Majoration zone déserte
        if(extras.getBoolean("Desert")){

            // The desert supplement is 85% of base and gets a row only when Desert is set.
            indemnitePoste2 = salaireDeBase * 0.85;

            brutMenusuelNomText = brutMenusuelNomText +  "\n" +
                    brutsMenusuel[2];

            brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                    Double.toString(
                            Math.floor((indemnitePoste2) / 12 * 100)/100);

        }


        // These three names pair, in order, with the complement, flat and particular amounts
        // appended after the grade lookup below.
        brutMenusuelNomText = brutMenusuelNomText + "\n" + brutsMenusuel[5] + "\n" +
                brutsMenusuel[29] + "\n" + brutsMenusuel[30];

        // Refuse to run under another package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            throw new NullPointerException();
        }


        double complementSalaire =0;
        double indemniteForfaitaire =0;
        double indemniteParticuliere =0;
        // 24000 is the transport value kept for Fonction 0 unless Cadre is 3.
        double indemniteTransport =24000;

        String selectedGrade = extras.getString("Grade");

        // Gouverneurs
         if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesGouverneur)[0])){
             complementSalaire = 332400;
                indemniteForfaitaire = 200400;
                indemniteParticuliere = 150696;
            }
            else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesGouverneur)[1])) {
             complementSalaire = 337200;
                indemniteForfaitaire = 210000;
                indemniteParticuliere = 168264;
            }

        // Pachas
        else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesPacha)[0])) {
             complementSalaire = 126000;
                indemniteForfaitaire = 64800;
                indemniteParticuliere = 60384;
            }
            else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesPacha)[1])) {
             complementSalaire = 165600;
                indemniteForfaitaire = 79200;
                indemniteParticuliere = 74460;
            }


        // Caids
        else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesCaid)[0])) {
             complementSalaire = 93000;
                indemniteForfaitaire = 46800;
                indemniteParticuliere = 44820;
            }
        else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesCaid)[1])) {
             complementSalaire = 103200;
                indemniteForfaitaire = 55200;
                indemniteParticuliere = 50304;
            }

        // Khlifas
        else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesKhlifa)[0])) {
             complementSalaire = 20400;
                indemniteForfaitaire = 15600;
                indemniteParticuliere = 22524;
            }
            else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesKhlifa)[1])) {
             complementSalaire = 24000;
                indemniteForfaitaire = 21600;
                indemniteParticuliere = 24792;
            }
            else if (selectedGrade.equals(getResources().getStringArray(R.array.listeGradesKhlifa)[2])){
                complementSalaire = 30000;
                indemniteForfaitaire = 24000;
                indemniteParticuliere = 29664;
            }
            else {
                // An unmatched grade gets zero for all three items, yet their rows are still
                // listed, each showing 0.0.
                complementSalaire = 0;
                indemniteForfaitaire = 0;
                indemniteParticuliere = 0;
            }

        // Appended together so the three amounts line up with the three names added earlier.
        brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                Double.toString(Math.floor(complementSalaire / 12 *100)/100) +  "\n" +
                Double.toString(Math.floor(indemniteForfaitaire / 12 *100)/100) + "\n" +
                Double.toString(Math.floor(indemniteParticuliere / 12 *100)/100);


            // Fonction maps to a yearly transport allowance: 1 to 3 give 36000, 4 gives 48000
            // (4000.0 a month), 5 gives 60000, 6 gives 78060, 7 gives 102060, and any other value
            // gives 0, which hides the row.
            switch (extras.getInt("Fonction")) {
                case 0:
                    // For Fonction 0, Cadre 3 lowers the 24000 default to 12000.
                    if(extras.getInt("Cadre")==3)
                        indemniteTransport = 12000;
                    break;
                case 1:
                case 2:
                case 3:
                    indemniteTransport = 36000;
                    break;
                case 4:
                    indemniteTransport = 48000;
                    break;
                case 5:
                    indemniteTransport = 60000;
                    break;
                case 6:
                    indemniteTransport = 78060;
                    break;
                case 7:
                    indemniteTransport = 102060;
                    break;
                default:
                    indemniteTransport = 0;
                    break;
            }

        // Cadre indexes listeCadresAutorite and must be within its range.
        String cadreGradeText = listeCadres[extras.getInt("Cadre")] +
                "\n" + extras.getString("Grade") + getString(R.string.virgule) + " " +
                extras.getString("Echelon") + "\n" + getString(R.string.zone) + " " +
                extras.getString("Zone");

        // A non-zero transport adds its row and appends the Fonction label after the zone; this
        // runs before the marital text so that order is kept on screen.
        if(indemniteTransport != 0) {

            brutMenusuelNomText = brutMenusuelNomText +  "\n" +
                    brutsMenusuel[31];

            brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                    Double.toString(Math.floor(indemniteTransport / 12 *100)/100);

            cadreGradeText = cadreGradeText + getString(R.string.virgule) + " " + getString(R.string.fonction) + " " +
                    getResources().getStringArray(R.array.listeFonctionsAutorite)[extras.getInt("Fonction")];
        }


        // 360 for a married employee plus 360 per child below, capped at 2160: married with 6
        // children gives 2520, cut to 2160. The sum is later subtracted from the yearly tax.
        Double indemniteDeconjointe = 0.00;

        if(extras.getBoolean("Marie")){

            cadreGradeText = cadreGradeText + "\n " + getString(R.string.marie2);

            indemniteDeconjointe = 360.00;

        } else {

            cadreGradeText = cadreGradeText + "\n " + getString(R.string.nonmarie);
        }

        cadreGradeText = cadreGradeText + getString(R.string.virgule) + " "  + getString(R.string.Nenfant)
                + extras.getInt("Enfant") ;

        double indemniteFamiliale1 = 0.00;

        // The child allowance is computed only for a positive count and added to gross pay alone.
        if(extras.getInt("Enfant") > 0 ) {

            indemniteFamiliale1 = Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));

            brutMenusuelNomText = brutMenusuelNomText +  "\n" +
                    brutsMenusuel[7];

            brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                    Double.toString(Math.floor(indemniteFamiliale1 / 12 *100)/100);
        }

        indemniteDeconjointe = indemniteDeconjointe + (360 * extras.getInt("Enfant"));

        // Plafond indemnite déconjointe
        if (indemniteDeconjointe > 2160) {
            indemniteDeconjointe = 2160.00;
        }

        double impotSurRevenu = 0 ;
        // The rows for retenuesMenusuel[0] and [2] are always listed; later rows appear only when
        // positive.
        String retenuesMenusuelNomText = retenuesMenusuel[0] + "\n" +
                retenuesMenusuel[2];

        /* la base imposable pour CMR */
        double baseCMR = salaireDeBase + indemniteDeResidence + indemniteForfaitaire + complementSalaire + indemniteParticuliere;

        /* La base imposable mensuelle */
        double baseImposable = salaireDeBase + indemnitePoste1 + indemnitePoste2 + indemniteForfaitaire + complementSalaire + indemniteParticuliere;
        // Transport is added to gross pay only, not to the CMR base or the taxable base, so none
        // of the deduction or tax calls receive it. The CMR base uses the 10% residence amount
        // plus the three grade items instead of the post allowances.
        double salaireBrutMensuel = baseImposable + indemniteFamiliale1 + indemniteTransport;

        // CMR
        double cmr = Calcul.getCMR(baseCMR);

        // CMR and AMO are both computed by Calcul from the CMR base and fill the two fixed rows in
        // that order.
        String retenuesMenusuelMontantText = Double.toString(
                Math.floor(cmr / 12 *100)/100);

        double amo = Calcul.getAMO(baseCMR);

        retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                Double.toString(Math.floor(amo / 12 *100)/100);

        // Secteur mutualiste
        double secteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"),salaireDeBase,baseCMR);
        // Depends on the Mutualiste choice, base salary and CMR base; listed only when positive.
        if (secteurMutualiste > 0) {
            retenuesMenusuelNomText = retenuesMenusuelNomText + "\n" +
                    retenuesMenusuel[3];

            retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                    Double.toString(Math.floor(secteurMutualiste / 12 *100)/100);
        }


        // Mutuelle, caisse de retraite, caisse de décès
        double mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"),baseImposable,salaireDeBase + indemnitePoste1);
        // Receives the taxable base and base plus first post allowance; listed only when positive.
        if (mutuelleCaisseRetraiteDeces > 0) {
            retenuesMenusuelNomText = retenuesMenusuelNomText + "\n" +
                    retenuesMenusuel[4];
            retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                    Double.toString(Math.floor(mutuelleCaisseRetraiteDeces / 12 *100)/100);
        }

        // Totaux retenues
        double sommeRetenues = cmr + amo + secteurMutualiste + mutuelleCaisseRetraiteDeces ;

        // Impot sur revenu
        impotSurRevenu = Calcul.getImpotRevenu(baseImposable,sommeRetenues) - indemniteDeconjointe;
        // Tax from Calcul is reduced by the family deduction; a zero or negative result is set to
        // 0 and not listed, so the deduction never yields a negative tax.
        if (impotSurRevenu > 0){
            retenuesMenusuelNomText = retenuesMenusuelNomText + "\n" +
                    retenuesMenusuel[6];
            retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                    Double.toString(Math.floor(impotSurRevenu / 12 *100)/100);
        } else{
            impotSurRevenu = 0;
        }

        // Tax is added after its own computation, so Calcul.getImpotRevenu receives the deductions
        // without tax.
        sommeRetenues = sommeRetenues + impotSurRevenu;

        // Net à payer
        double netAPayer = salaireBrutMensuel - sommeRetenues;

        cadreGrade.setText(cadreGradeText);
        brutMenusuelNom.setText(brutMenusuelNomText);
        brutMenusuelMontant.setText(brutMenusuelMontantText);
        retenuesMenusuelNom.setText(retenuesMenusuelNomText);
        retenuesMenusuelMontant.setText(retenuesMenusuelMontantText);
        // Totals are floored on their own, so the shown rows may differ by a few cents from the
        // shown totals.
        baseImposableMensuelle.setText(Double.toString(Math.floor(baseImposable / 12 *100)/100));
        brutMensuel.setText(Double.toString(Math.floor(salaireBrutMensuel / 12 *100)/100));
        totalRetenues.setText(Double.toString(Math.floor(sommeRetenues / 12 *100)/100));
        netMensuel.setText(Double.toString(Math.floor(netAPayer / 12 *100)/100));
    }




    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
    }


}
