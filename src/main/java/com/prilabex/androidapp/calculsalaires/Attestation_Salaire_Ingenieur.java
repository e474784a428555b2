/*
 * Builds a monthly salary attestation for the engineer cadre from Intent extras and fills the nine
 * TextViews of activity_attestation_salaire. In onCreate, a base salary comes from the index
 * digits at the end of "Echelon". Allowances are then chosen by "Zone", "Desert", "Cadre",
 * "Grade", "OrganismeAff", "Fonction", "Marie" and "Enfant", and Calcul supplies the CMR, AMO,
 * mutual-fund and income-tax amounts. Every amount is computed yearly and shown as its twelfth,
 * truncated to cents. Row labels and row amounts are two newline-joined strings that grow in the
 * same order, so each label lines up with its figure.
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

public class Attestation_Salaire_Ingenieur extends AppCompat {
    /**
     * Kept as a field so the anonymous AdListener can change its visibility.
     */
    private AdView mAdView;
    private SharedPreferences languagePrefCalcul;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        // With no active or connecting network this opens no_connection and calls finish().
        // finish() does not return, so the rest of onCreate still runs before the activity is torn
        // down.
        if (!isConnected) {
            Intent i = new Intent(Attestation_Salaire_Ingenieur.this, no_connection.class);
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

        // The banner is shown only once an ad has loaded and is set to GONE on failure. The other
        // three callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(LoadAdError adError) {
                mAdView.setVisibility(View.GONE);
            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
            }

            public void onAdOpened() {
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


        // extras is used without a null check. Every key read below must be present, and
        // "Echelon", "Zone" and "Grade" must be non-null, or onCreate ends with a
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        String[] listecadres = getResources().getStringArray(R.array.listeCadresIngenieur);
        String [] brutsmensuel = getResources().getStringArray(R.array.brutsMenusuel);
        String [] retenuesmensuel = getResources().getStringArray(R.array.retenuesMenusuel);


        /* RECUPERATION DE LA VALEUR DU SALAIRE DE BASE */
        String Echelon = extras.getString("Echelon");
        // Takes the three characters just before the last one as the index, so a value ending in
        // "(275)" gives 275. For "(1019)" the slice is "019", which parses to 19 and triggers the
        // four-character re-read on the next line. Any non-digit in the slice throws
        // NumberFormatException.
        int ValeurEchelon = Integer.parseInt(Echelon.substring(Echelon.length()-4, Echelon.length()-1));
        if(ValeurEchelon<100) ValeurEchelon = Integer.parseInt(Echelon.substring(Echelon.length()-5, Echelon.length()-1));

        // Example with index 275: 13866 + 125 × 50.92 = 20231 per year. IndemniteZonalBase is 10% of that,
        // 2023.1.
        double SalaireBase = 13866 +(ValeurEchelon-150)*50.92;
        double IndemniteZonalBase = 0.1*SalaireBase;



        /* VERIFIER LE MONTANT DE L'INDEMNITE ZONAL */
        double IndemniteZonal=IndemniteZonalBase;

        // A null Zone throws NullPointerException here. Latin and Arabic letters map to the same
        // rates: A gives 25% and B gives 15% of SalaireBase, and any other zone keeps the 10%
        // value. For index 275 that is 5057.75, 3034.65 or 2023.1 a year.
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
        // Each amount is its yearly value divided by 12 and truncated to cents, so 20231 / 12 =
        // 1685.9166… is shown as 1685.91. Double.toString can print a single decimal, as in
        // 1600.0.
        String BrutsMenusuelMontant = Double.toString(Math.floor(SalaireBase/12 * 100) / 100)
                + "\n" + Double.toString(Math.floor(IndemniteZonal/12 * 100) / 100);


        // AJOUT DE L'INDEMNITE DE DESERT
        double IndemniteDeDesert=0;
        boolean Desert = extras.getBoolean("Desert");
        if(Desert){
            // 85% of SalaireBase, which is 17196.35 a year for index 275. It enters BaseImposable
            // but not AssietteRetraite.
            IndemniteDeDesert = 0.85*SalaireBase;
            BrutsMenusel +=  "\n" + brutsmensuel[2];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(IndemniteDeDesert/12 * 100) / 100);
        }

        // Labels 23 and 5 pair with the PrimeDassuidite and IndemniteForfaitaire amounts appended
        // further down, so both strings must keep this order.
        BrutsMenusel+= "\n" + brutsmensuel[23] + "\n" + brutsmensuel[5];

        // Arret volontaire si le nom du paquet a ete modifie
        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")!=0) {
            String signature = null;
            signature.getBytes();
        }


        // AJOUT DE LA PRIME DE RENDEMENT
        double PrimeDeRendement=0, PrimeDassuidite=0, IndemniteContractuelle=0;
        int CadreTraitement = extras.getInt("Cadre");
        // Cadres 0–1 and cadres 2–3 get different fixed yearly amounts. Any other Cadre leaves
        // PrimeDeRendement, PrimeDassuidite and IndemniteContractuelle at 0. PrimeDeRendement is
        // never added to the gross; it becomes the organisme deduction further down.
        if(CadreTraitement == 0 || CadreTraitement == 1) {

            // OrganismeAff 1 gives a 540-a-year deduction and 2 gives 480. Other values give 0.
            if (extras.getInt("OrganismeAff") == 1) {
                PrimeDeRendement = 540;
            } else if (extras.getInt("OrganismeAff") == 2) {
                PrimeDeRendement = 480;
            }
            // Only the first entry of listeGradesIngenieur takes the lower pair of amounts; any
            // other grade string takes the higher pair.
            if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesIngenieur)[0])) {
                PrimeDassuidite = 62208;
                IndemniteContractuelle = 38400;
            } else {
                PrimeDassuidite = 66492;
                IndemniteContractuelle = 81240;
            }
        }else  if (CadreTraitement == 2 || CadreTraitement == 3){

            // In cadres 2 and 3, both organismes deduct the same 600 a year.
            if (extras.getInt("OrganismeAff") == 1 || extras.getInt("OrganismeAff") == 2) {
                PrimeDeRendement = 600;
            }

            if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesIngenieur)[0])) {
                PrimeDassuidite = 80544;
                IndemniteContractuelle = 106800;
            } else {
                PrimeDassuidite = 123000;
                IndemniteContractuelle = 172284;
            }
        }


        // 19200 a year becomes 1600.0 a month. The same 19200 literal is repeated in
        // AssietteRetraite and BaseImposable, so changing it here alone changes neither base.
        double IndemniteForfaitaire= 19200;
        IndemniteForfaitaire = Math.floor(IndemniteForfaitaire/12 * 100) / 100;

        // Fills the amounts for labels 23 and 5 added earlier. For example, 62208 / 12 = 5184.0.
        BrutsMenusuelMontant+= "\n" + Double.toString(Math.floor(PrimeDassuidite/12 * 100) / 100) + "\n" + Double.toString(IndemniteForfaitaire);

        // Label 4 pairs with IndemniteContractuelle; for example, 38400 / 12 = 3200.0.
        BrutsMenusel += "\n" + brutsmensuel[4];
        BrutsMenusuelMontant+= "\n" + Double.toString(Math.floor(IndemniteContractuelle/12 * 100) / 100);




        //AJOUT DE l'INDEMNITE DE SUJETION
        double IndemniteSujetion=0, SujestionParMois=0, IndemniteCommunal=0;
        int FonctionTraitement = extras.getInt("Fonction");
        boolean Fonction = true;

        // Codes 1, 3 and 4 give 15000 sujetion and 6000 communal a year; 2, 5, 6 and 7 give 24000
        // and 12000; 8 gives 36000 and 18000. Any other code, 0 included, adds neither row. Both
        // amounts go into BrutTotal only, never into a base.
        switch (FonctionTraitement) {
            case 1:
            case 3:
            case 4:
                IndemniteSujetion=15000;
                IndemniteCommunal = 6000;

                break;
            case 2:
            case 5:
            case 6:
            case 7:
                IndemniteSujetion=24000;
                IndemniteCommunal = 12000;
                break;
            case 8:
                IndemniteSujetion=36000;
                IndemniteCommunal = 18000;
                break;

            default:
                Fonction = false;
        }

        if(Fonction){
            SujestionParMois = Math.floor(IndemniteSujetion/12*100)/100;
            // Label 24 pairs with the communal amount and label 36 with the sujetion amount, in
            // that order. A 24000 sujetion shows as 2000.0.
            BrutsMenusel +=  "\n" + brutsmensuel[24] + "\n" + brutsmensuel[36];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(IndemniteCommunal/12*100)/100) + "\n" + Double.toString(SujestionParMois);
        }


        // Indexed directly by the Fonction code, as listecadres is by Cadre. A code outside either
        // array throws ArrayIndexOutOfBoundsException.
        String[] listeFonctions = getResources().getStringArray(R.array.listeFonctionsAdministrateur);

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
            // A dependent spouse counts 360 a year toward the tax reduction computed below.
            ConjointACharge = 360;
        }else{
            cadreGradeText += "\n " + getString(R.string.nonmarie);
        }



        cadreGradeText += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + extras.getInt("Enfant");

        double InalocationFamiliale = 0;
        if(extras.getInt("Enfant")>0){
            // Calcul.getIndemniteFamiliale is called only when there is at least one child. With
            // none, the family row is omitted and the allowance stays 0.
            InalocationFamiliale=Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            BrutsMenusel +=  "\n" + brutsmensuel[7];
            BrutsMenusuelMontant += "\n" + Double.toString(Math.floor(InalocationFamiliale/12*100)/100);
        }


        // Each child adds 360 and a spouse adds 360, capped at 2160. Married with six children
        // gives 2520, which is cut to 2160. The result is subtracted from the yearly income tax.
        double TotalDeCharge = extras.getInt("Enfant")*360 + ConjointACharge;
        if(TotalDeCharge>2160) TotalDeCharge=2160;


        cadreGrade.setText(cadreGradeText);
        tvBrutMenusuelNom.setText(BrutsMenusel);
        tvBrutMenusuelMontant.setText(BrutsMenusuelMontant);
        // Retenue labels 0 and 2 pair with the CMR and AMO amounts that always open the amounts
        // string. Later rows are appended to both strings only when they apply.
        tvRetenuesMenusuelNom.setText(retenuesmensuel[0] + "\n" + retenuesmensuel[2]);

        /* Bases de calcul annuelles */
        double AssietteRetraite = SalaireBase+IndemniteZonalBase+PrimeDassuidite+IndemniteContractuelle+19200;
        // AssietteRetraite uses the 10% IndemniteZonalBase instead of the zone allowance and leaves out the desert
        // allowance. It feeds CMR, AMO and the mutual-fund deduction. BaseImposable is
        // yearly. It is the income-tax base and the figure shown as the taxable base.
        // BrutTotal adds the family, communal and sujetion amounts, which stay out of both bases.
        double SalaireEtZone = SalaireBase+IndemniteZonal;
        double BaseImposable = SalaireEtZone+IndemniteDeDesert+PrimeDassuidite+IndemniteContractuelle+19200;
        double BrutTotal = InalocationFamiliale+BaseImposable+IndemniteCommunal+IndemniteSujetion;


        //AJOUT DES RETENUES

        // Cotisation CMR
        double CotisationCMR = Calcul.getCMR(AssietteRetraite);
        // Only the displayed CMR is truncated; the full yearly value is kept for the totals and
        // the tax.
        double CMRArrondi = Math.floor(CotisationCMR/12 * 100) / 100;

        // Assurance maladie obligatoire
        double AssuranceMaladieObligatoire= Calcul.getAMO(AssietteRetraite);
        String RetenuesMensuelleMontant = CMRArrondi + "\n" + Double.toString(Math.floor(AssuranceMaladieObligatoire/12 * 100) / 100);
        double TotalRetenues = 0;

        // Receives the Mutualiste choice, SalaireBase and AssietteRetraite. A result of 0 or less
        // adds no row, but the value is still summed into the tax call and TotalRetenues.
        double SecteurMutualistePlafonnement = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), SalaireBase, AssietteRetraite);
        if(SecteurMutualistePlafonnement>0) {
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[3]);
            RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(SecteurMutualistePlafonnement / 12 * 100) / 100);
        }


        // Based on BaseImposable and SalaireEtZone rather than AssietteRetraite. Like the mutual
        // amount, it is summed even when no row is shown.
        double CaisseDeRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), BaseImposable, SalaireEtZone);
        if(CaisseDeRetraiteDeces>0){
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[4]);
            RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(CaisseDeRetraiteDeces / 12 * 100) / 100);
        }

        double CotisationOrganisme = 0;
        // Organismes 1 and 2 deduct PrimeDeRendement under labels 5 and 7, and any other value
        // deducts nothing. When Cadre is outside 0–3, PrimeDeRendement is 0 and the row still
        // appears, showing 0.0.
        switch (extras.getInt("OrganismeAff")) {
            case 1:
                CotisationOrganisme = PrimeDeRendement;
                tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[5]);
                RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(CotisationOrganisme / 12 * 100) / 100);
                break;
            case 2:
                CotisationOrganisme = PrimeDeRendement;
                tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[7]);
                RetenuesMensuelleMontant += "\n" + Double.toString(Math.floor(CotisationOrganisme / 12 * 100) / 100);
                break;
                default: CotisationOrganisme=0;
        }

        // The yearly tax comes from BaseImposable and the sum of the four social contributions,
        // then is reduced by TotalDeCharge.
        double ImpotsSurLeRevenu = Calcul.getImpotRevenu(BaseImposable, CotisationCMR+AssuranceMaladieObligatoire+SecteurMutualistePlafonnement + CaisseDeRetraiteDeces);
        ImpotsSurLeRevenu= ImpotsSurLeRevenu-TotalDeCharge;
        // A tax at or below zero after the reduction adds no row and leaves TotalRetenues at 0.
        if(ImpotsSurLeRevenu>0){
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesmensuel[6]);
            RetenuesMensuelleMontant+= "\n" + Double.toString(Math.floor(ImpotsSurLeRevenu/12 * 100) / 100);
            TotalRetenues=ImpotsSurLeRevenu;
        }


        // TotalRetenues already holds the positive tax or 0; the other yearly deductions are added
        // to it here.
        TotalRetenues = CotisationCMR + AssuranceMaladieObligatoire
                + SecteurMutualistePlafonnement + CaisseDeRetraiteDeces + CotisationOrganisme + TotalRetenues;
        double NetAPayer = BrutTotal - TotalRetenues;

        tvRetenuesMenusuelMontant.setText(RetenuesMensuelleMontant);
        // Monthly totals are truncated from the yearly totals, not summed from the truncated rows,
        // so they can differ from the sum of the displayed rows by a few cents.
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
