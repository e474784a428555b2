/*
 * Builds the monthly salary attestation for the inspector cadre from Intent extras, using the same
 * layout and Calcul helpers as the engineer screen. In onCreate, SalaireBase is derived from the
 * index digits at the end of "Echelon". The assiduity, contractual, inspection and performance
 * amounts are picked from "Grade" and the index, and zone, desert, family and function allowances
 * are added. Amounts are kept yearly and shown as twelfths truncated to cents. Label and amount
 * strings are appended in lockstep, so any new row must be added to both in the same position.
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

public class Attestation_Salaire_Inspecteur extends AppCompat {
    /**
     * Kept as a field so the anonymous AdListener can change its visibility.
     */
    private AdView mAdView;

    @Override
    protected void onCreate (Bundle savedInstanceState){

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        // finish() does not return, so the rest of onCreate still runs after no_connection is
        // started.
        if (!isConnected) {
            Intent i = new Intent(Attestation_Salaire_Inspecteur.this, no_connection.class);
            startActivity(i);
            this.finish();
        }

        SharedPreferences languagePrefCalcul = getBaseContext().getSharedPreferences("language", 0);

        String languageToLoad = languagePrefCalcul.getString("languageToLoad", "ar");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));


        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Only the loaded and failed callbacks are overridden: the banner is shown on load and set
        // to GONE on failure.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }


            public void onAdFailedToLoad(LoadAdError adError) {
                mAdView.setVisibility(View.GONE);
            }
        });


        TextView cadreGrade = findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);

        // extras is used without a null check. "Echelon", "Zone" and "Grade" must be present and
        // non-null.
        Bundle extras = getIntent().getExtras();
        String[] listecadres = getResources().getStringArray(R.array.listeCadresInspecteur);
        String [] brutsmensuel = getResources().getStringArray(R.array.brutsMenusuel);
        String [] retenuesmensuel = getResources().getStringArray(R.array.retenuesMenusuel);

        /* RECUPERATION DE LA VALEUR DU SALAIRE DE BASE */
        String Echelon = extras.getString("Echelon");
        // Reads the three characters just before the last one as the index, so a value ending in
        // "(275)" gives 275. A non-digit in that slice throws NumberFormatException.
        int ValeurEchelon = Integer.parseInt(Echelon.substring(Echelon.length()-4, Echelon.length()-1));

        // Index 500 gives 13866 + 350 × 50.92 = 31688 a year, with IndemniteZonalBase at 3168.8.
        double SalaireBase = 13866 +(ValeurEchelon-150)*50.92;
        double IndemniteZonalBase = 0.1*SalaireBase;


        /* VERIFIER LE MONTANT DE L'INDEMNITE ZONAL */
        double IndemniteZonal=IndemniteZonalBase;

        // "Zone" must be non-null. An unmatched zone keeps the 10% IndemniteZonalBase value.
        switch (extras.getString("Zone")) {
            case "A":
            case "أ":
                IndemniteZonal = SalaireBase * 0.25;
                break;
            case "B":
            case "ب":
                IndemniteZonal = SalaireBase * 0.15;
                break;

        }



        // AJOUT DES BRUTS
        String BrutsMenusel = brutsmensuel[0] + "\n" + brutsmensuel[1];
        // Yearly amounts divided by 12 and truncated to cents: 31688 / 12 = 2640.666… shows as
        // 2640.66.
        String BrutsMenusuelMontant = Double.toString(Math.floor(SalaireBase/12 * 100) / 100)
                + "\n" + Double.toString(Math.floor(IndemniteZonal/12 * 100) / 100);

        // AJOUT DE L'INDEMNITE DE DESERT
        double IndemniteDeDesert=0;
        boolean Desert = extras.getBoolean("Desert");
        if(Desert){
            // 85% of SalaireBase, so index 500 gives 26934.8 a year.
            IndemniteDeDesert = 0.85*SalaireBase;
            BrutsMenusel +=  "\n" + brutsmensuel[2];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(IndemniteDeDesert/12 * 100) / 100);
        }

        // Labels 14, 4, 5 and 10 pair, in order, with the PrimeDassuidite, IndemniteContractuelle,
        // fixed 12000 and IndemniteInspection amounts appended below.
        BrutsMenusel+= "\n" + brutsmensuel[14] + "\n" + brutsmensuel[4] + "\n" + brutsmensuel[5] + "\n" + brutsmensuel[10];

        // AJOUT DE LA PRIME DE RENDEMENT
        double PrimeDeRendement=540, PrimeDassuidite=0, IndemniteContractuelle=11400, IndemniteInspection=49740;

        // Grade1 switches PrimeDassuidite at index 509: below it the amount is 75012, and from 509
        // it is 92604 with contractual raised to 43200. GradeHE raises the other three amounts and
        // switches PrimeDassuidite at index 779. Any other grade gets 53904 and keeps the
        // defaults.
        boolean PremierGrade = extras.getString("Grade").equals(getString(R.string.Grade1));
        if(PremierGrade){
            if(ValeurEchelon<509){
                PrimeDassuidite = 75012;
            }else{
                PrimeDassuidite = 92604;
                IndemniteContractuelle = 43200;
            }
        }else{
            boolean HorsGrade = extras.getString("Grade").equals(getString(R.string.GradeHE));
            if(HorsGrade){
                PrimeDeRendement = 600;
                IndemniteContractuelle = 66000;
                IndemniteInspection = 65424;

                if(ValeurEchelon<779){
                    PrimeDassuidite = 113244;
                }else{
                    PrimeDassuidite = 123984;
                }
            }else{
                PrimeDassuidite = 53904;
            }
        }
        // For example, 75012 / 12 = 6251.0 a month and 11400 / 12 = 950.0.
        BrutsMenusuelMontant+= "\n" + Double.toString(Math.floor(PrimeDassuidite/12 * 100) / 100);

        BrutsMenusuelMontant+= "\n" + Double.toString(Math.floor(IndemniteContractuelle/12 * 100) / 100);
        // The fixed 12000 a year shows as 1000.0. The same literal is repeated in both bases
        // below, so it must be changed in all three places.
        double MontantArrondi =  Math.floor(12000.0/12 * 100) / 100;
        BrutsMenusuelMontant+= "\n" + Double.toString(MontantArrondi);

        // With the default 49740 this shows 4145.0.
        MontantArrondi =  Math.floor(IndemniteInspection/12 * 100) / 100;
        BrutsMenusuelMontant+= "\n" + Double.toString(MontantArrondi);

        //AJOUT DE l'INDEMNITE DE SUJETION
        double IndemniteSujetion=0, IndemniteCommunal=0, IndemniteCommunal2=0;
        boolean Fonction = true, Supplement = false;
        // Codes 6 and 7 give no sujetion or communal rows. They give IndemniteCommunal2, which,
        // unlike IndemniteCommunal, is added to the taxable BaseImposable.
        switch (extras.getInt("Fonction")) {
            case 1:
                IndemniteSujetion=15000;
                IndemniteCommunal = 6000;
                break;
            case 2:
            case 3:
            case 4:
                IndemniteSujetion=24000;
                IndemniteCommunal = 12000;
                break;
            case 5:
                IndemniteSujetion=36000;
                IndemniteCommunal = 18000;
                break;
            case 6:
                IndemniteCommunal2  =27600;
                Fonction = false;
                Supplement = true;
                break;
            case 7:
                IndemniteCommunal2  =36000;
                Fonction = false;
                Supplement = true;
                break;
            default:
                Fonction = false;
        }

        // Indexed directly by the Fonction code, as listecadres is by Cadre. An out-of-range code
        // throws ArrayIndexOutOfBoundsException.
        String[] listeFonctions = getResources().getStringArray(R.array.listeFonctionsInspectHEPr);



        // RECUPERATION DE LA VALEUR DE L'INDEMNITE FAMILIALE
        String cadreGradeText = listecadres[extras.getInt("Cadre")] + "\n" + extras.getString("Grade")
                + getString(R.string.virgule) + " " + extras.getString("Echelon") + "\n"
                + getString(R.string.zone) + " " + extras.getString("Zone")
                + getString(R.string.virgule) + " " + getString(R.string.fonction) + " "
                + listeFonctions[extras.getInt("Fonction")];

        double ConjointACharge = 0;
        boolean Situation = extras.getBoolean("Marie");
        if(Situation){
            cadreGradeText += "\n " + getString(R.string.marie2);
            // A dependent spouse counts 360 a year toward the tax reduction.
            ConjointACharge = 360;
        }else{
            cadreGradeText += "\n " + getString(R.string.nonmarie);
        }

        cadreGradeText += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + extras.getInt("Enfant");

        double InalocationFamiliale = 0;
        if(extras.getInt("Enfant")>0){
            // Called only when there is at least one child; otherwise the family row is omitted
            // and the allowance stays 0.
            InalocationFamiliale=Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            BrutsMenusel +=  "\n" + brutsmensuel[7];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(InalocationFamiliale/12*100)/100);
        }

        // Each child adds 360 and a spouse adds 360, capped at 2160. Married with six children
        // gives 2520, which is cut to 2160.
        double TotalDeCharge = extras.getInt("Enfant")*360 + ConjointACharge;
        if(TotalDeCharge>2160) TotalDeCharge=2160;

        // The supplement row comes after the family row and before the function rows. A 27600
        // supplement shows as 2300.0.
        if(Supplement){
            BrutsMenusel +=  "\n" + brutsmensuel[11];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(IndemniteCommunal2/12*100)/100);
        }

        if(Fonction){
            // Label 24 pairs with the communal amount and label 36 with the sujetion amount. A
            // 36000 sujetion shows as 3000.0.
            BrutsMenusel +=  "\n" + brutsmensuel[24] + "\n" + brutsmensuel[36];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(IndemniteCommunal/12*100)/100) + "\n" + Double.toString(Math.floor(IndemniteSujetion/12*100)/100);
        }

        // Arret volontaire si le nom du paquet a ete modifie
        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!=0) {
            // Dereferencing the null reference throws NullPointerException, so onCreate stops
            // before any TextView is filled.
            String signature = null;
            signature.getBytes();
        }


        cadreGrade.setText(cadreGradeText);
        tvBrutMenusuelNom.setText(BrutsMenusel);
        tvBrutMenusuelMontant.setText(BrutsMenusuelMontant);
        // Labels 0 and 2 pair with the CMR and AMO amounts that always open the amounts string.
        tvRetenuesMenusuelNom.setText(retenuesmensuel[0] + "\n" + retenuesmensuel[2]);

        /* Bases de calcul annuelles */
        double AssietteRetraite = SalaireBase+IndemniteZonalBase+PrimeDassuidite+IndemniteContractuelle+12000+IndemniteInspection;
        double SalaireEtZone = SalaireBase+IndemniteZonal;
        // AssietteRetraite, which drives CMR, AMO and the mutual fund, leaves out the zone allowance,
        // desert allowance and IndemniteCommunal2. BaseImposable is yearly, includes them, and is
        // the income-tax base.
        double BaseImposable = SalaireEtZone+IndemniteDeDesert+PrimeDassuidite+IndemniteContractuelle+12000+IndemniteInspection+IndemniteCommunal2;
        double BrutTotal = BaseImposable+InalocationFamiliale+IndemniteCommunal+IndemniteSujetion;


        //AJOUT DES RETENUES

        // Cotisation CMR
        double CotisationCMR = Calcul.getCMR(AssietteRetraite);
        // Only the displayed CMR is truncated; the full yearly value feeds the tax and the totals.
        double CMRArrondi = Math.floor(CotisationCMR/12 * 100) / 100;
        // Assurance maladie obligatoire
        double AssuranceMaladieObligatoire= Calcul.getAMO(AssietteRetraite);
        String RetenuesMensuelleMontant = CMRArrondi + "\n" + Double.toString(Math.floor(AssuranceMaladieObligatoire/12 * 100) / 100);


        // A result of 0 or less adds no row, but the value is still summed into the tax call and
        // TotalRetenues.
        double SecteurMutualistePlafonnement = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), SalaireBase, AssietteRetraite);
        if(SecteurMutualistePlafonnement>0) {
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[3]);
            RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(SecteurMutualistePlafonnement / 12 * 100) / 100);
        }

        // Based on BaseImposable and SalaireEtZone, not AssietteRetraite. It is summed even when
        // no row is shown.
        double CaisseDeRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), BaseImposable, SalaireEtZone);
        if(CaisseDeRetraiteDeces>0){
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[4]);
            RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(CaisseDeRetraiteDeces / 12 * 100) / 100);
        }

        // The performance deduction row, label 5, is added for every inspector with no organisme
        // check: 540 shows as 45.0 and 600 as 50.0.
        tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[5]);
        RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(PrimeDeRendement / 12 * 100) / 100);

        // The yearly tax comes from BaseImposable and the four contributions, then is reduced by
        // TotalDeCharge.
        double ImpotsSurLeRevenu = Calcul.getImpotRevenu(BaseImposable, CotisationCMR+AssuranceMaladieObligatoire+SecteurMutualistePlafonnement+CaisseDeRetraiteDeces);
        ImpotsSurLeRevenu= ImpotsSurLeRevenu-TotalDeCharge;
        double TotalRetenues = 0;
        // A tax at or below zero after the reduction adds no row and leaves TotalRetenues at 0.
        if(ImpotsSurLeRevenu>0){
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[6]);
            RetenuesMensuelleMontant+= "\n" + Double.toString(Math.floor(ImpotsSurLeRevenu/12 * 100) / 100);
            TotalRetenues=ImpotsSurLeRevenu;
        }

        // Adds the yearly deductions to the positive tax or 0.
        TotalRetenues = CotisationCMR + AssuranceMaladieObligatoire + SecteurMutualistePlafonnement + CaisseDeRetraiteDeces + PrimeDeRendement + TotalRetenues;
        double NetAPayer = BrutTotal-TotalRetenues;

        tvRetenuesMenusuelMontant.setText(RetenuesMensuelleMontant);
        // Totals are truncated from yearly sums, so they can differ from the sum of the displayed
        // monthly rows by a few cents.
        tvBaseImposableMensuelle.setText(Double.toString(Math.floor(BaseImposable/12 * 100) / 100));
        tvBrutMensuel.setText(Double.toString(Math.floor(BrutTotal/12 * 100) / 100));
        tvTotalRetenues.setText(Double.toString(Math.floor(TotalRetenues/12 * 100) / 100));
        tvNetMensuel.setText(Double.toString(Math.floor(NetAPayer/12 * 100) / 100));
    }

    /**
     * Only delegates to the superclass, as onStop does.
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
