/*
 * Builds a salary certificate screen from values passed in the launching intent, for either of two
 * staff lists chosen by the technicien flag. onCreate opens no_connection when no network is
 * active, loads an AdMob banner, then derives yearly pay items from the echelon index, zone,
 * desert flag, grade, marital status and child count, and hands bases to Calcul for deductions and
 * tax. Each item is appended to paired name and amount strings that fill side-by-side TextViews,
 * so every appended name must be matched by one amount in the same order. Every displayed amount
 * is the yearly figure divided by 12 and floored to two decimals.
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

public class Attestation_Salaire_Technicien extends AppCompat {

    /**
     * Kept as a field because the anonymous AdListener below reads it to show or hide the banner.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // With no active network, or one neither connected nor connecting, the offline screen is
        // opened; finish() only asks for the activity to close, so the rest of onCreate still
        // runs.
        if ((networkInfo == null) || (!networkInfo.isConnectedOrConnecting())) {
            Intent offlineIntent = new Intent(this, no_connection.class);
            startActivity(offlineIntent);
            Attestation_Salaire_Technicien.this.finish();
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

        // Visibility follows the ad result: a failed load collapses the banner to GONE so it
        // leaves no blank space, and a successful load sets it VISIBLE again.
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

        String[] listeCadres;
        // getExtras() must not be null, and Echelon, Zone and Grade must be present: missing
        // strings come back null and make the length call, the switch or equals throw, while
        // missing booleans read as false and missing ints as 0. The technicien flag picks the
        // cadre label array and the name shown for the salary complement.
        if(extras.getBoolean("technicien")) {
            listeCadres = getResources().getStringArray(R.array.listeCadresTechnicien);
        } else {
            listeCadres = getResources().getStringArray(R.array.listeCadresRedacteur);
        }

        String[] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel);
        String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);
        String echelon = extras.getString("Echelon");
        // Reads the three characters just before the last one, so a label ending in "275)" yields
        // 275; a shorter label throws StringIndexOutOfBoundsException and non-digits throw
        // NumberFormatException. The base below is 13866 plus 50.92 per point above 150, so 275
        // gives 13866 + 125 × 50.92 = 20231.
        Integer intEchelon = Integer.parseInt(echelon.substring(echelon.length()-4,echelon.length()-1));

        // Salaire de base
        double salaireDeBase = 13866 + ((intEchelon-150) * 50.92);

        // Indemnité de résidence
        double indemniteDeResidence = 0.1 * salaireDeBase;

        // Indemnité de poste 1
        String zone = extras.getString("Zone");
        // Any zone other than A or B, in Latin or Arabic letters, keeps the 10% residence amount
        // as the first post allowance; A gives 25% and B 15% of base, so a base of 20231 in zone A
        // gives 5057.75.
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

        // The first two rows always pair brutsMenusuel[0] with the base salary and
        // brutsMenusuel[1] with the post allowance built next.
        String brutMenusuelNomText = brutsMenusuel[0] + "\n" +
                brutsMenusuel[1];

        // Scaling by 100 before floor truncates to cents: 20231 / 12 = 1685.9166… shows as
        // 1685.91, and Double.toString drops a trailing zero, so 1685.90 would print as 1685.9.
        String brutMenusuelMontantText = Double.toString(
                Math.floor(salaireDeBase / 12 * 100)/100) + "\n" +
                Double.toString(Math.floor(indemnitePoste1 / 12 * 100)/100);

        double indemnitePoste2 = 0;

        // Indemnité de poste 2 / Majoration zone déserte
        if(extras.getBoolean("Desert")){

            // The desert supplement is 85% of base, and its row is added only when the Desert flag
            // is set, so it never shows as zero.
            indemnitePoste2 = salaireDeBase * 0.85;

            brutMenusuelNomText = brutMenusuelNomText +  "\n" +
                    brutsMenusuel[2];

            brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                    Double.toString(
                            Math.floor((indemnitePoste2) / 12 * 100)/100);

        }
        // Indemnité forfaitaire + Complément de salaire + Indemnité familiale

        if(extras.getBoolean("technicien")) {
            // Two names are appended here, but their amounts, complement then flat allowance, are
            // appended only after the grade lookup below; the two orders must stay in step.
            brutMenusuelNomText = brutMenusuelNomText + "\n" + brutsMenusuel[23] + "\n" +
                    brutsMenusuel[5];
        } else {
            brutMenusuelNomText = brutMenusuelNomText + "\n" + brutsMenusuel[14] + "\n" +
                    brutsMenusuel[5];
        }

        // Refuse to run under another package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            throw new NullPointerException();
        }

        double complementSalaire;
        double indemniteForfaitaire;
        double indemniteFamiliale = 0;

        // The grade is matched against the technician grade list under both values of the
        // technicien flag; the first three entries have fixed yearly figures and every other grade
        // falls into the last branch, which is split by echelon index.
        String listeGradesExtra[] = getResources().getStringArray(R.array.listeGradesTechnicien);
        String selectedGrade = extras.getString("Grade");

            if (selectedGrade.equals(listeGradesExtra[0])) {
                complementSalaire = 36516;
                indemniteForfaitaire = 3660;
                indemniteFamiliale = 0;
            }
            else if (selectedGrade.equals(listeGradesExtra[1])) {
                complementSalaire = 38868;
                indemniteForfaitaire = 3660;
                indemniteFamiliale = 0;
            }
            else if (selectedGrade.equals(listeGradesExtra[2])) {
                // For the third grade, an index above 377 adds a yearly allowance of 8400; index
                // 377 itself stays at 43536 with none.
                if (intEchelon > 377){
                    complementSalaire = 44076;
                    indemniteForfaitaire = 12000;
                    indemniteFamiliale = 8400;
                } else {
                    complementSalaire = 43536;
                    indemniteForfaitaire = 12000;
                    indemniteFamiliale = 0;
                }
            }
            else {
                // Indexes up to 472 get 61356 and 11400, 473 to 639 get 76272 and 43200, and above
                // 639 get 81672 and 43200.
                if (intEchelon <= 472){
                    complementSalaire = 61356;
                    indemniteForfaitaire = 12000;
                    indemniteFamiliale = 11400;
                } else if (intEchelon <= 639){
                    complementSalaire = 76272;
                    indemniteForfaitaire = 12000;
                    indemniteFamiliale = 43200;
                } else {
                    complementSalaire = 81672;
                    indemniteForfaitaire = 12000;
                    indemniteFamiliale = 43200;
                }

            }




        brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                Double.toString(Math.floor(complementSalaire / 12 *100)/100) +  "\n" +
                Double.toString(Math.floor(indemniteForfaitaire / 12 *100)/100);

        // The grade-table allowance gets its own row, brutsMenusuel[4], only when non-zero, placed
        // after the complement and flat rows.
        if(indemniteFamiliale != 0) {

            brutMenusuelNomText = brutMenusuelNomText +  "\n" +
                    brutsMenusuel[4];

            brutMenusuelMontantText = brutMenusuelMontantText +  "\n" +
                    Double.toString(Math.floor(indemniteFamiliale / 12 *100)/100);
        }



        // Cadre indexes the label array chosen by the technicien flag, so it must lie within that
        // array's range.
        String cadreGradeText = listeCadres[extras.getInt("Cadre")] +
                "\n" + extras.getString("Grade") + getString(R.string.virgule) + " " +
                extras.getString("Echelon") + "\n" + getString(R.string.zone) + " " +
                extras.getString("Zone");

        // Starts at 360 for a married employee; 360 per child is added below and the sum is capped
        // at 2160, so married with 6 children gives 360 + 2160 = 2520, cut to 2160. The result is
        // subtracted from the yearly income tax.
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

        // The child allowance is computed only for a positive count; it is added to gross pay but
        // kept out of both the CMR base and the taxable base.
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
        // The rows for retenuesMenusuel[0] and [2] are always listed; later deduction rows appear
        // only when positive.
        String retenuesMenusuelNomText = retenuesMenusuel[0] + "\n" +
                retenuesMenusuel[2];

        /* la base imposable pour CMR */
        double baseCMR = salaireDeBase + indemniteDeResidence + indemniteForfaitaire + complementSalaire + indemniteFamiliale;

        /* La base imposable mensuelle */
        double baseImposable = salaireDeBase + indemnitePoste1 + indemnitePoste2 + indemniteForfaitaire + complementSalaire + indemniteFamiliale;
        // The CMR base uses the 10% residence amount in place of the post allowances, while the
        // taxable base uses both post allowances, so zone and desert choices change tax but not
        // the CMR base.
        double salaireBrutMensuel= baseImposable + indemniteFamiliale1;

        // CMR
        double cmr = Calcul.getCMR(baseCMR);

        // CMR and AMO are both computed by Calcul from the CMR base, and their amounts fill the
        // two fixed rows in that order.
        String retenuesMenusuelMontantText = Double.toString(
                Math.floor(cmr / 12 *100)/100);

        double amo = Calcul.getAMO(baseCMR);

        retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                Double.toString(Math.floor(amo / 12 *100)/100);

        // Secteur mutualiste
        double secteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"),salaireDeBase,baseCMR);
        // Depends on the Mutualiste choice, the base salary and the CMR base; the row is listed
        // only for a positive result.
        if (secteurMutualiste > 0) {
            retenuesMenusuelNomText = retenuesMenusuelNomText + "\n" +
                    retenuesMenusuel[3];

            retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                    Double.toString(Math.floor(secteurMutualiste / 12 *100)/100);
        }


        // Mutuelle, caisse de retraite, caisse de décès
        double mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"),baseImposable,salaireDeBase + indemnitePoste1);
        // Receives the taxable base and the sum of base and first post allowance; listed only when
        // positive.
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
        // Tax is computed on the taxable base and the deductions so far, then reduced by the
        // family deduction; a zero or negative result is forced to 0 and not listed, so the family
        // deduction never yields a negative tax.
        if (impotSurRevenu > 0){
            retenuesMenusuelNomText = retenuesMenusuelNomText + "\n" +
                    retenuesMenusuel[6];
            retenuesMenusuelMontantText = retenuesMenusuelMontantText + "\n" +
                    Double.toString(Math.floor(impotSurRevenu / 12 *100)/100);
        } else{
            impotSurRevenu = 0;
        }

        // Tax joins the total only here, so Calcul.getImpotRevenu receives the deductions without
        // tax.
        sommeRetenues = sommeRetenues + impotSurRevenu;

        // Net à payer
        double netAPayer = salaireBrutMensuel - sommeRetenues;

        cadreGrade.setText(cadreGradeText);
        brutMenusuelNom.setText(brutMenusuelNomText);
        brutMenusuelMontant.setText(brutMenusuelMontantText);
        retenuesMenusuelNom.setText(retenuesMenusuelNomText);
        retenuesMenusuelMontant.setText(retenuesMenusuelMontantText);
        // Totals are floored separately from the rows, so the shown rows may differ by a few cents
        // from the shown totals.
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
