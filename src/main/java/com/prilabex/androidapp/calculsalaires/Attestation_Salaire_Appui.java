/*
 * Builds a monthly salary statement screen from the selections passed in by the previous activity:
 * grade, echelon string, zone, desert flag, cadre, function, residence, marital status, children
 * and mutual choice. Every amount is worked out per year and shown as a monthly figure, cut to two
 * decimals. Labels and amounts are built as two parallel newline-separated strings, one for gross
 * items and one for deductions, so each label line must line up with the amount line at the same
 * position. Contributions, family allowance and income tax come from static helpers in Calcul.
 * Before the calculation, the activity sends the user to the no_connection screen when offline and
 * starts loading a banner ad.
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

/**
 * Activity whose only state is the ad view; all calculation happens once, inside onCreate, from
 * the launching intent's extras.
 */
public class Attestation_Salaire_Appui extends AppCompat {

    /**
     * Kept as a field so the ad listener callbacks can change its visibility after the load
     * completes.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // check internet connection
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the test below treats
        // that the same as a network that is not connecting.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(this, no_connection.class);
            startActivity(intent);
            // finish() only marks the activity to close, so the rest of onCreate still runs after
            // the offline screen is started.
            this.finish();
        }

        // lecture de la langue enregistrée
        SharedPreferences prefs = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
        String languageToLoad = prefs.getString("languageToLoad", "ar");


        super.onCreate(savedInstanceState);
        // The layout must contain the ad view and every TextView id looked up below, because each
        // result is used without a null check.
        setContentView(R.layout.activity_attestation_salaire);

        //Display back button in Action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        setTitle(getString(R.string.attestationSalaire));

        //Get a reference to the AdView defined in the layout.
        mAdView = findViewById(R.id.adView);

        //Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        //Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // declare adListener to know if the ad is loaded or not
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // GONE rather than INVISIBLE, so a failed ad takes no room in the layout.
                mAdView.setVisibility(View.GONE);
            }

            // The remaining callbacks are empty and are kept only as hooks.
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

        //Display items on Screen

        TextView tvCadre = findViewById(R.id.cadreGrade);
        TextView tvRubriquesBruts = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvMontantsBruts = findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRubriquesRetenues = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvMontantsRetenues = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposable = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvTotalBrut = findViewById(R.id.tvBrutMensuel);
        TextView tvtotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);


        //Extraire les données passées par l'activité précédente
        Intent intent = getIntent();
        // Bundle.getInt returns 0 and getBoolean returns false for a missing key, so an absent
        // Cadre, Fonction or Enfant acts as value 0, and an absent Desert, Residence or Marie acts
        // as false.
        Bundle extras = intent.getExtras();

        // The arrays are read by fixed positions below, so reordering their entries changes which
        // label appears next to which amount.
        String[] tab_listeCadres = getResources().getStringArray(R.array.listeCadresAdministrationGestion);
        String[] tab_listeBrutMensuelles = getResources().getStringArray(R.array.brutsMenusuel);
        String[] tab_listeRetenuesMensuelles = getResources().getStringArray(R.array.retenuesMenusuel);

        // calcul du salaire de base
        String strEchelon = extras.getString("Echelon");
        // Takes the last four characters and keeps the first three of them; a string ending in
        // "275" followed by one more character gives 275. A string shorter than four characters
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String strEchelon3CharsNumeric = strEchelon.substring(strEchelon.length() - 4).substring(0, 3);
        int intEchelon = Integer.parseInt(strEchelon3CharsNumeric);
        // Annual base salary from the index: for index 275, (275 - 150) * 50.92 = 6365.0, plus
        // 13866.0, gives 20231.0.
        double salaireBase = (intEchelon - 150) * 50.92 + 13866.0;
        // indemnité de résidence à 10%, utilisée pour la base des cotisations
        double indemniteResidenceCotisation = 0.1 * salaireBase;

        // calcul du Montant Zone
        String strZone = extras.getString("Zone");
        // Zones other than A and B keep this 10% default; for index 275 that is 2023.1.
        double montantZone = indemniteResidenceCotisation;

        // The Arabic and Latin letters share each case. For index 275, zone A gives 5057.75 and
        // zone B gives 3034.65. A null zone string makes the switch throw NullPointerException.
        switch (strZone) {
            case "أ":
            case "A":
                montantZone = 0.25 * salaireBase;
                break;

            case "ب":
            case "B":
                montantZone = 0.15 * salaireBase;
                break;
        }

        // The first two gross labels pair with the base salary and zone amounts built on the next
        // line.
        String strRubriquesBrutMensuelles = tab_listeBrutMensuelles[0] + "\n" + tab_listeBrutMensuelles[1];
        // Each monthly value is floor(annual / 12 * 100) / 100: 20231.0 / 12 = 1685.9166..., which
        // shows as 1685.91. Whole results print with one decimal, so 1200.0 shows as 100.0.
        String strmontantRubriquesBrutMensuelles = Double.toString(Math.floor(salaireBase / 12 * 100) / 100) +
                "\n" + Double.toString(Math.floor(montantZone / 12 * 100) / 100);

        // déclaration du montantZoneDesert
        double montantZoneDesert = 0.0;

        boolean isDesert = extras.getBoolean("Desert");
        if (isDesert) {
            // For index 275 this gives 0.85 * 20231.0 = 17196.35. It is added to the taxable gross
            // but not to the contribution base.
            montantZoneDesert = 0.85 * salaireBase;
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[2];
            strmontantRubriquesBrutMensuelles = strmontantRubriquesBrutMensuelles + "\n" + Double.toString(Math.floor(montantZoneDesert / 12 * 100) / 100);
        }
        // Label 14 pairs with the indexed amount that is appended after the grade block, so
        // nothing may be inserted between them.
        strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[14];

        // arrêt si le nom du package a été modifié
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            ((String) null).getBytes();
            throw null;
        }

        // montants dépendant du grade
        double montantIndiciaire;
        double montantRetenueForfaitaire;
        double montantPrimeEco;
        double indemniteEncadrement = 0.0;
        boolean existeIndemniteEncadrement = false;

        // The grade extra is matched against the current locale's grade strings, so it must have
        // been produced with the same language. A missing grade throws NullPointerException here.
        boolean isGradeV = extras.getString("Grade").equals(getString(R.string.Grade5));

        if (isGradeV) {
            // Each grade picks between two yearly indexed amounts by an echelon threshold: grade V
            // below 209 gets 43596.0, and 209 or more gets 43800.0.
            montantIndiciaire = intEchelon < 209 ? 43596.0 : 43800.0;
            montantRetenueForfaitaire = 120.0;
            montantPrimeEco = 3660.0;

        } else {
            boolean isGradeIV =
                    extras.getString("Grade").equals(getString(R.string.Grade4));
            if (isGradeIV) {
                montantRetenueForfaitaire = 240.0;
                montantIndiciaire = intEchelon < 293 ? 48060.0 : 49176.0;
                montantPrimeEco = 3660.0;

            } else {
                boolean isGradeIII =
                        extras.getString("Grade").equals(getString(R.string.Grade3));
                if (isGradeIII) {
                    montantRetenueForfaitaire = 360.0;
                    montantIndiciaire = intEchelon < 339 ? 51264.0 : 51492.0;
                    montantPrimeEco = 3660.0;

                } else {
                    boolean isGradeII =
                            extras.getString("Grade").equals(getString(R.string.Grade2));
                    if (isGradeII) {
                        montantRetenueForfaitaire = 480.0;
                        montantPrimeEco = 12000.0;
                        // Grade II below index 402 adds no supervision label, which keeps labels
                        // and amounts aligned because existeIndemniteEncadrement stays false.
                        if (intEchelon < 402) {
                            montantIndiciaire = 56352.0;
                        } else {
                            // Grade II à partir de l'indice 402 : indemnité d'encadrement
                            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[4];
                            montantIndiciaire = 57492.0;
                            indemniteEncadrement = 8400.0;
                            existeIndemniteEncadrement = true;
                        }

                    } else {
                        boolean isGradeI =
                                extras.getString("Grade").equals(getString(R.string.Grade1));
                        if (isGradeI) {
                            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[4];
                            montantRetenueForfaitaire = 540.0;
                            if (intEchelon < 509) {
                                montantIndiciaire = 75012.0;
                                indemniteEncadrement = 11400.0;
                            } else {
                                // Above 639 the higher amount applies, except index 704 in cadres
                                // 0, 1 or 2. So 650 in any cadre gives 97836.0, 704 in cadre 3
                                // gives 97836.0, 704 in cadre 0 gives 92604.0, and 509 to 639
                                // gives 92604.0.
                                montantIndiciaire = intEchelon > 639 && (intEchelon != 704 || extras.getInt("Cadre") != 0
                                        && extras.getInt("Cadre") != 1 && extras.getInt("Cadre") != 2) ? 97836.0 : 92604.0;
                                indemniteEncadrement = 43200.0;
                            }
                            montantPrimeEco = 12000.0;
                            existeIndemniteEncadrement = true;

                        } else if (extras.getString("Grade").equals(getString(R.string.GradeHE))) {
                            montantIndiciaire = intEchelon < 779 ? 113244.0 : 123984.0;
                            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[4];
                            indemniteEncadrement = 66000.0;
                            montantRetenueForfaitaire = 600.0;
                            montantPrimeEco = 12000.0;
                            existeIndemniteEncadrement = true;

                        } else {
                            // Any grade string that matches none of the six known grades falls
                            // back to these amounts, with no supervision allowance.
                            montantIndiciaire = 34128.0;
                            montantRetenueForfaitaire = 60.0;
                            montantPrimeEco = 3660.0;
                        }
                    }
                }
            }
        }

        // Label 5 pairs with the bonus amount, which is appended last in the next few lines.
        strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[5];
        // The order of amounts here is indexed amount, optional supervision amount, then bonus,
        // matching labels 14, optional 4, then 5.
        String strMontantRubriquesBrut = strmontantRubriquesBrutMensuelles + "\n" + Double.toString(Math.floor(montantIndiciaire / 12 * 100) / 100);
        if (existeIndemniteEncadrement) {
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(indemniteEncadrement / 12 * 100) / 100);
        }
        strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(montantPrimeEco / 12 * 100) / 100);


        // calcul de l'indemnité de fonction
        double indFoncion = 0;

        // montant de l'indemnité additionnelle fonction
        double indemniteAdditionnelle = 0;

        double montantLogement = 0;
        boolean existeIndemniteFonction = false;
        double indemniteRenduCompte = 0;
        // choix de la liste des fonctions
        String[] tab_listeDesFonctions;

        double montantIndemniteResponsabilite = 0.0;
        double montantIndemniteComplementaire = 0.0;
        boolean existeIndemniteResponsabilite = false;
        // Cadre administration générale et gestion
        if (extras.getInt("Cadre") == 0) {
            tab_listeDesFonctions = getResources().getStringArray(R.array.listeFonctionsAP);
            // montant de l'indemnité additionnelle fonction
            if (extras.getString("Grade").equals(getString(R.string.Grade1)))
                indemniteAdditionnelle = 9096.0;
            else if (extras.getString("Grade").equals(getString(R.string.GradeHE)))
                indemniteAdditionnelle = 9684.0;
            // Function values not listed leave every function amount at zero and both flags false,
            // so nothing is added for them.
            switch (extras.getInt("Fonction")) {
                // Fonction a
                case 1 -> {
                    indFoncion = 27960.0;
                    montantLogement = 1000.0;
                    existeIndemniteFonction = true;
                }
                // Fonction b
                case 2 -> {
                    indFoncion = 28356.0;
                    montantLogement = 1200.0;
                    existeIndemniteFonction = true;
                }
                // Fonction c
                case 3 -> {
                    indFoncion = 28956.0;
                    montantLogement = 1200.0;
                    existeIndemniteFonction = true;
                }
                // Fonction d1
                case 4 -> {
                    indFoncion = 32592.0;
                    montantLogement = 1350.0;
                    existeIndemniteFonction = true;
                }
                // Fonction d2
                case 5 -> {
                    indFoncion = 43740.0;
                    montantLogement = 1200.0;
                    existeIndemniteFonction = true;
                }
                // Fonction d3
                case 6 -> {
                    indFoncion = 48864.0;
                    montantLogement = 1200.0;
                    existeIndemniteFonction = true;
                }
                // Fonction d4
                case 7 -> {
                    indFoncion = 28560.0;
                    montantLogement = 1440.0;
                    existeIndemniteFonction = true;
                }
                // Fonction d5
                case 8 -> {
                    indFoncion = 56052.0;
                    montantLogement = 1500.0;
                    existeIndemniteFonction = true;
                }
                // Fonction e
                case 9 -> {
                    montantIndemniteResponsabilite = 6000.0;
                    montantIndemniteComplementaire = 15000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction f
                case 10, 11, 12 -> {
                    montantIndemniteResponsabilite = 12000.0;
                    montantIndemniteComplementaire = 24000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction g
                case 13 -> {
                    montantIndemniteResponsabilite = 18000.0;
                    montantIndemniteComplementaire = 36000.0;
                    existeIndemniteResponsabilite = true;
                }
            }

        } else if (extras.getInt("Cadre") == 1) {
            // Cadre 1: the accountability allowance depends on grade and, for grade II, on the 402
            // threshold. Other grades leave it at zero.
            tab_listeDesFonctions = getResources().getStringArray(R.array.listeFonctionsOrienPlan);

            if (extras.getString("Grade").equals(getString(R.string.Grade2)))
                indemniteRenduCompte = intEchelon < 402 ? 18000.0 : 18816.0;
            else if (extras.getString("Grade").equals(getString(R.string.Grade1)))
                indemniteRenduCompte = 18816.0;
            else if (extras.getString("Grade").equals(getString(R.string.GradeHE)))
                indemniteRenduCompte = 19164.0;
            // Only values 1 and 2 carry a function and housing allowance; 3 to 7 carry
            // responsibility amounts.
            switch (extras.getInt("Fonction")) {
                case 1 -> {
                    indFoncion = 48859.0;
                    montantLogement = 1500.0;
                    existeIndemniteFonction = true;
                }
                case 2 -> {
                    indFoncion = 56046.0;
                    montantLogement = 1500.0;
                    existeIndemniteFonction = true;
                }
                case 3 -> {
                    montantIndemniteResponsabilite = 6000.0;
                    montantIndemniteComplementaire = 15000.0;
                    existeIndemniteResponsabilite = true;
                }
                case 4, 5, 6 -> {
                    montantIndemniteResponsabilite = 12000.0;
                    montantIndemniteComplementaire = 24000.0;
                    existeIndemniteResponsabilite = true;
                }
                case 7 -> {
                    montantIndemniteResponsabilite = 18000.0;
                    montantIndemniteComplementaire = 36000.0;
                    existeIndemniteResponsabilite = true;
                }
            }

        } else if (extras.getInt("Cadre") == 2) {
            tab_listeDesFonctions = getResources().getStringArray(R.array.listeFonctionsFinance);
            // Cadre 2 gets a fixed accountability allowance whatever the grade or function.
            indemniteRenduCompte = 13356.0;
            switch (extras.getInt("Fonction")) {
                // Fonction a
                case 1 -> {
                    montantIndemniteResponsabilite = 6000.0;
                    montantIndemniteComplementaire = 15000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction b
                case 2, 3, 4 -> {
                    montantIndemniteResponsabilite = 12000.0;
                    montantIndemniteComplementaire = 24000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction c
                case 5 -> {
                    montantIndemniteResponsabilite = 18000.0;
                    montantIndemniteComplementaire = 36000.0;
                    existeIndemniteResponsabilite = true;
                }
            }

        } else if (extras.getInt("Cadre") == 3) {
            tab_listeDesFonctions = getResources().getStringArray(R.array.listeFonctionsAppuiAdmEco);
            // Cadre 3 also gets a fixed accountability allowance, at a lower amount than cadre 2.
            indemniteRenduCompte = 11076.0;
            switch (extras.getInt("Fonction")) {
                // Fonction a
                case 1 -> {
                    montantIndemniteResponsabilite = 6000.0;
                    montantIndemniteComplementaire = 15000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction b
                case 2, 3, 4 -> {
                    montantIndemniteResponsabilite = 12000.0;
                    montantIndemniteComplementaire = 24000.0;
                    existeIndemniteResponsabilite = true;
                }
                // Fonction c
                case 5 -> {
                    montantIndemniteResponsabilite = 18000.0;
                    montantIndemniteComplementaire = 36000.0;
                    existeIndemniteResponsabilite = true;
                }
            }

        } else {
            // Any other cadre value runs no function switch, so only the accountability allowance
            // applies.
            tab_listeDesFonctions = getResources().getStringArray(R.array.listeFonctionsAssistantPedag);

            indemniteRenduCompte = 2040.0;
        }

        // Cadre and Fonction are used directly as array indexes; a value outside either array
        // throws ArrayIndexOutOfBoundsException.
        String cadreGrade = tab_listeCadres[extras.getInt("Cadre")] +
                "\n" + extras.getString("Grade") + getString(R.string.virgule) + " " + extras.getString("Echelon") +
                "\n" + getString(R.string.zone) + " " + extras.getString("Zone") + getString(R.string.virgule)
                + " " + getString(R.string.fonction) + " " + tab_listeDesFonctions[extras.getInt("Fonction")];

        // ajout des indemnitées des fonctions
        if (existeIndemniteFonction) {
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[8];
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(indFoncion / 12 * 100) / 100);
            // on ne touche pas logement chez soi
            if (!extras.getBoolean("Residence")) {
                strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[9];
                strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(montantLogement / 12 * 100) / 100);
            } else {
                montantLogement = 0.0;
            }
        }

        if (existeIndemniteResponsabilite) {
            // Two labels, [24] and [36], are added together. Their amounts below must stay in the
            // same order: responsibility first, then complementary.
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[24] + "\n"
                    + tab_listeBrutMensuelles[36];
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(montantIndemniteResponsabilite / 12 * 100) / 100) +
                    "\n" + Double.toString(Math.floor(montantIndemniteComplementaire / 12 * 100) / 100);
        }

        // Shown only when the cadre and grade give a non-zero amount; zero means the item is
        // absent.
        if (indemniteRenduCompte != 0.0) {
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[29];
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(indemniteRenduCompte / 12 * 100) / 100);
        }

        if (indemniteAdditionnelle != 0.0) {
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[29];
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(indemniteAdditionnelle / 12 * 100) / 100);
        }

        // fin de l'ajout des indemnitées des fonctions

        // calcul des charges de famille
        String text;
        double deductionConjoint;
        // Being married adds a 360.0 yearly deduction to the family charges used against the tax.
        if (extras.getBoolean("Marie")) {
            text = cadreGrade + "\n " + getString(R.string.marie2);
            deductionConjoint = 360.0;
        } else {
            text = cadreGrade + "\n " + getString(R.string.nonmarie);
            deductionConjoint = 0.0;
        }

        text = text + getString(R.string.virgule) +
                " " + getString(R.string.Nenfant) + extras.getInt("Enfant");

        double sursalaireFamilialGlobal;
        // Family allowance is computed by Calcul from the child count and added only to the final
        // total, not to the taxable gross.
        if (extras.getInt("Enfant") > 0) {
            sursalaireFamilialGlobal = Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            strRubriquesBrutMensuelles = strRubriquesBrutMensuelles + "\n" + tab_listeBrutMensuelles[7];
            strMontantRubriquesBrut = strMontantRubriquesBrut + "\n" + Double.toString(Math.floor(sursalaireFamilialGlobal / 12 * 100) / 100);
        } else {
            sursalaireFamilialGlobal = 0.0;
        }

        // déduction pour charges de famille, plafonnée à 2160
        double deductionCharges = deductionConjoint + extras.getInt("Enfant") * 360;
        // Example: married with 5 children gives 360 + 5 * 360 = 2160. With 6 children it gives
        // 2520, which is capped to 2160.
        double deductionChargesPlafonnee = deductionCharges > 2160.0 ? 2160.0 : deductionCharges;

        // set les rubriques des produits à retenues
        String strRubriquesProduitRetenues = tab_listeRetenuesMensuelles[0] + "\n" + tab_listeRetenuesMensuelles[2];

        // The contribution base uses the 10% residence amount instead of the real zone amount and
        // leaves out the desert and function items. For index 275 under the fallback grade it is
        // 20231 + 2023.1 + 34128 + 3660 = 60042.1.
        double brutPourCotisations = salaireBase + indemniteResidenceCotisation + montantIndiciaire + indemniteEncadrement + montantPrimeEco;
        double salaireEtZone = salaireBase + montantZone;
        // The taxable gross uses the real zone amount and includes function, housing and
        // accountability allowances. Family, responsibility and complementary allowances stay out of it and
        // are added only to grandTotal.
        double brutImposable = salaireEtZone + montantZoneDesert + montantIndiciaire + indemniteEncadrement + montantPrimeEco
                + indFoncion + montantLogement + indemniteRenduCompte + indemniteAdditionnelle;
        double grandTotal = brutImposable + sursalaireFamilialGlobal + montantIndemniteResponsabilite + montantIndemniteComplementaire;

        // The Calcul helpers return yearly amounts, which are divided by 12 only for display.
        double montantCMR = Calcul.getCMR(brutPourCotisations);
        String montantRubriquesProduitRetenues = Double.toString(Math.floor(montantCMR / 12 * 100) / 100);
        double montantAMO = Calcul.getAMO(brutPourCotisations);
        montantRubriquesProduitRetenues = montantRubriquesProduitRetenues +
                "\n" + Double.toString(Math.floor(montantAMO / 12 * 100) / 100);

        // The mutual choice decides both mutual amounts; each line is listed only when its amount
        // is above zero.
        double montantSecteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), salaireBase, brutPourCotisations);
        if (montantSecteurMutualiste > 0) {
            strRubriquesProduitRetenues = strRubriquesProduitRetenues + "\n" + tab_listeRetenuesMensuelles[3];
            montantRubriquesProduitRetenues = montantRubriquesProduitRetenues + "\n" + Double.toString(Math.floor(montantSecteurMutualiste / 12 * 100) / 100);
        }

        double montantSecteurMutuelle = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), brutImposable, salaireEtZone);
        if (montantSecteurMutuelle > 0) {
            strRubriquesProduitRetenues = strRubriquesProduitRetenues + "\n" + tab_listeRetenuesMensuelles[4];
            montantRubriquesProduitRetenues = montantRubriquesProduitRetenues + "\n" + Double.toString(Math.floor(montantSecteurMutuelle / 12 * 100) / 100);
        }

        // The flat deduction for the grade is always listed and always counted in the total
        // deductions.
        strRubriquesProduitRetenues = strRubriquesProduitRetenues + "\n" + tab_listeRetenuesMensuelles[5];
        montantRubriquesProduitRetenues = montantRubriquesProduitRetenues + "\n" + Double.toString(Math.floor(montantRetenueForfaitaire / 12 * 100) / 100);

        // This total, excluding the flat deduction, is passed to the tax helper alongside the
        // taxable gross.
        double totalCotisations = montantSecteurMutuelle + (montantCMR + montantAMO + montantSecteurMutualiste);

        // calcul des impôts
        double totalimpots = 0.0;
        // The capped family deduction is subtracted from the helper's yearly tax. A zero or
        // negative result means no tax line and no tax in the totals.
        double impots = Calcul.getImpotRevenu(brutImposable, totalCotisations) - deductionChargesPlafonnee;
        if (!(impots <= 0.0)) {
            strRubriquesProduitRetenues = strRubriquesProduitRetenues + "\n" + tab_listeRetenuesMensuelles[6];
            montantRubriquesProduitRetenues = montantRubriquesProduitRetenues + "\n" + Double.toString(Math.floor(impots / 12 * 100) / 100);
            totalimpots = impots;
        }

        // calcul du salaire net
        double totalRetenues = totalCotisations + montantRetenueForfaitaire + totalimpots;
        double salaireNet = grandTotal - totalRetenues;

        tvCadre.setText(text);

        tvRubriquesBruts.setText(strRubriquesBrutMensuelles);
        tvMontantsBruts.setText(strMontantRubriquesBrut);

        tvRubriquesRetenues.setText(strRubriquesProduitRetenues);
        tvMontantsRetenues.setText(montantRubriquesProduitRetenues);

        // The four summary fields use the same monthly floor to two decimals as every listed
        // amount.
        tvBaseImposable.setText(Double.toString(Math.floor(brutImposable / 12 * 100) / 100));
        tvTotalBrut.setText(Double.toString(Math.floor(grandTotal / 12 * 100) / 100));
        tvtotalRetenues.setText(Double.toString(Math.floor(totalRetenues / 12 * 100) / 100));
        tvNetMensuel.setText(Double.toString(Math.floor(salaireNet / 12 * 100) / 100));

    }

    /**
     * Only calls the superclass; no screen state is refreshed on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls the superclass; the ad view is not paused or released here.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
