/*
 * Builds a monthly salary statement from the extras of the launching Intent: it checks for a
 * network, loads a banner ad, then derives annual earnings (base salary from the echelon, zone and
 * desert allowances, grade-dependent participations, function bonuses, family allowance) and
 * annual deductions (CMR, AMO, mutual funds, housing, income tax). Every displayed figure is the
 * annual amount divided by 12 and cut down to cents. Labels and amounts build up in separate
 * newline-joined strings, one pair for earnings and one for deductions, so the order of the
 * appends decides which label sits beside which amount. Calcul supplies the contribution,
 * family-allowance and tax formulas.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Attestation_Salaire_OriePlan extends AppCompat {   //Activité qui herite toute les préparations de l'activité mère(AppCompat)
    /**
     * Kept as a field so the anonymous AdListener below can change its visibility once the ad
     * request finishes.
     */
    private AdView mAdView;                                     //Objet mAdView

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //verifier l'existance de connection

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // finish() does not leave onCreate, so when there is no network the rest of this method
        // still runs after the no_connection activity is started.
        if ((networkInfo == null) || !(networkInfo.isConnectedOrConnecting())) { //si la variable networkInfo == null ==>la connection n'existe pas
            startActivity(new Intent(this, no_connection.class));              //lancer l'activité pour informer l'utilisateur
            finish();
        }

        // The connectivity check runs before super.onCreate; the layout and action bar are only
        // set up after the parent has run.
        super.onCreate(savedInstanceState);                                                          //Passer les paramètres du bundle à son parent
        setContentView(R.layout.activity_attestation_salaire);                                                  //Afficher la vue décrite par le fichier activity_attestation_salaire
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);                                                  //Activer le bouton retour sur l'action bar
        setTitle(getString(R.string.attestationSalaire));
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is attached right after loadAd and shows the banner on success or removes
        // it from the layout on failure; the other three callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);                  // Gérer le cas où on a chargé une publicité
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.setVisibility(View.GONE);                   // Gérer le cas où il n'y a pas de publicité chargée
            }

            @Override
            public void onAdClosed() {
                // Gérer le cas où l'utilisateur a fermé une publicité
            }

            @Override
            public void onAdClicked() {
                // Gérer le cas où l'utilisateur a cliqué sur une publicité
            }
            @Override
            public void onAdOpened() {
                // Gérer le cas où la publicité s'est ouverte et a besoin d'un affichage
            }
        });


        // Récupérer les zones de texte du layout
        TextView cadre_et_grade = (TextView) findViewById(R.id.cadreGrade);
        TextView brutMensuelNom = (TextView) findViewById(R.id.tvBrutMenusuelNom);
        TextView brutMensuelMontant = (TextView) findViewById(R.id.tvBrutMenusuelMontant);
        TextView retenuesMensuelNom = (TextView) findViewById(R.id.tvRetenuesMenusuelNom);
        TextView retenuesMensuelMontant = (TextView) findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView baseImposableMensuelle = (TextView) findViewById(R.id.tvBaseImposableMensuelle);
        TextView brutMensuel = (TextView) findViewById(R.id.tvBrutMensuel);
        TextView totalRetenues = (TextView) findViewById(R.id.tvTotalRetenues);
        // Every view is looked up by id from activity_attestation_salaire, so a missing id gives
        // null and the setText calls at the end throw.
        TextView netMensuel=(TextView)findViewById(R.id.tvNetMensuel) ;

        // Recevoir les paramètres
        Bundle tabParametres = getIntent().getExtras();

        // Récuperer les informations soumises à l'aide des paramètres
        String[] tableau_cadres = getResources().getStringArray(R.array.listeCadresAdministrationMEN);
        String[] tableau_brutsMensuels = getResources().getStringArray(R.array.brutsMenusuel);
        String[] tableau_retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);

        String echelonAffichage = tabParametres.getString("Echelon");
        // Takes the three characters just before the last one. For an Echelon string ending in
        // "(402)" this gives 402; a string shorter than four characters makes substring throw.
        int echelon = Integer.parseInt(echelonAffichage.substring(echelonAffichage.length() - 4, echelonAffichage.length() - 1));
        // Worked number: echelon 402 gives 13866 + 252 × 50.92 = 26697.84 a year; the residence
        // allowance is then 2669.78.
        double salaireBase = 13866 + ((echelon - 150) * 50.92);
        double indemniteResidence = salaireBase * 0.1;
        double indemniteSpecifique = 0;
        // Latin and Arabic letters are matched so both locales reach the same rate. Zone A takes
        // 25%, zone B 15%, and any other zone gets the same 10% as the residence allowance.
        switch (tabParametres.getString("Zone")) {
            case "A":
            case "أ":
                indemniteSpecifique = salaireBase * 0.25;
                break;
            case "B":
            case "ب":
                indemniteSpecifique = salaireBase * 0.15;
                break;
            default:
                indemniteSpecifique = indemniteResidence;
                break;
        }
        String Bruts = "";
        String montantsBruts = "";


        /*****************etape salaire de base et les indemnités générales*************/

        Bruts += tableau_brutsMensuels[0] + "\n";
        // Each amount is monthly and truncated, not rounded, to two decimals: 26697.84 / 12 =
        // 2224.82. Double.toString may show a single decimal, such as "0.0".
        montantsBruts += Double.toString((Math.floor((salaireBase / 12) * 100) / 100)) + "\n";
        Bruts += tableau_brutsMensuels[1];
        montantsBruts += Double.toString((Math.floor((indemniteSpecifique / 12) * 100) / 100));

        // The desert allowance is 85% of the base salary. It counts toward the taxable base but
        // not toward the pension base.
        double indemniteDesert = 0;
        if ((tabParametres.getBoolean("Desert")) == true) {
            indemniteDesert = 0.85 * salaireBase;
            Bruts += "\n" + tableau_brutsMensuels[2];
            montantsBruts += "\n" + Double.toString((Math.floor((indemniteDesert / 12.0) * 100) / 100.0));
        }

        /*****************etape d'ajouter l'indemnité d'encadrement*************/

        Bruts += "\n" + tableau_brutsMensuels[14];
        double indemniteEncadrement = 12000.0;

        double particiationScientifique;
        double particiationGlobale = 0;
        double indemniteLogement = 480.00;
        // cas is 1 exactly when a global participation amount row must be appended. Grade1 and
        // GradeHE always set it; Grade2 sets it only from echelon 402.
        int cas = 0;

        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {// application modifiée
            ((String) null).getBytes();
            throw null;
        }
        // The grade is compared with localized resource strings, so the Grade extra must be passed
        // in the current app language. An unmatched grade gets 53904 with no global participation
        // and no extra row.
        if (tabParametres.getString("Grade").equals(getString(R.string.Grade2))) {          //ça depand les grades

            if (echelon >= 402) {

                particiationScientifique = 57492.00;
                particiationGlobale = 8400.00;
                cas = 1;
                Bruts += "\n" + tableau_brutsMensuels[4];

            } else {

                particiationScientifique = 56352.00;
                cas = 0;

            }

        } else if (tabParametres.getString("Grade").equals(getString(R.string.Grade1))) {

            if (echelon >= 509) {

                particiationScientifique = 92604.00;
                particiationGlobale = 43200.00;
                cas = 1;
            } else {

                particiationScientifique = 75012;
                particiationGlobale = 11400;
                cas = 1;
            }

            Bruts += "\n" + tableau_brutsMensuels[4];
            // Grade1 raises the monthly housing deduction source from 480 to 540 a year, and
            // GradeHE raises it to 600.
            indemniteLogement = 540;

        } else if (tabParametres.getString("Grade").equals(getString(R.string.GradeHE))) {

            if (echelon >= 779) {
                particiationScientifique = 123984;
            } else {
                particiationScientifique = 113244;
            }
            particiationGlobale = 66000;
            Bruts += "\n" + tableau_brutsMensuels[4];

            indemniteLogement = 600;
            cas=1;
        } else {
            particiationScientifique = 53904.00;
        }

        Bruts += "\n" + tableau_brutsMensuels[5];

        montantsBruts += "\n" + Double.toString((Math.floor((particiationScientifique / 12) * 100) / 100));
        if (cas == 1) {
            montantsBruts += "\n" + Double.toString((Math.floor((particiationGlobale / 12) * 100) / 100));
        }
        montantsBruts += "\n" + Double.toString((Math.floor((indemniteEncadrement / 12) * 100) / 100));

        /*****************etape pour le cas s'il a des fonctions,le cas s'il a des enfants.. et le logement barrani*************/

        double participationFoncion = 0.00, primeEnsauvetage = 0.00;
        boolean ModifFonction = false;
        String[] tableau_fonctions = getResources().getStringArray(R.array.listeFonctionsAdministrateur);
        // Function codes fall into three tiers (6000/15000, 12000/24000, 18000/36000). Code 0 and
        // any code not listed leave both amounts at zero and add no rows.
        switch (tabParametres.getInt("Fonction")) {
            case 0:

                break;

            case 1:
            case 3:
            case 4:

                ModifFonction = true;
                participationFoncion = 6000.00;
                primeEnsauvetage = 15000.00;
                break;

            case 2:
            case 5:
            case 6:
            case 7:

                ModifFonction = true;
                participationFoncion = 12000.00;
                primeEnsauvetage = 24000.00;
                break;

            case 8:

                ModifFonction = true;
                participationFoncion = 18000.00;
                primeEnsauvetage = 36000.00;
                break;

        }

        if (ModifFonction == true) {
            Bruts += "\n" + tableau_brutsMensuels[24] + "\n"+ tableau_brutsMensuels[36] ;
            montantsBruts += "\n"+Double.toString((Math.floor((participationFoncion / 12) * 100) / 100)) + "\n" + Double.toString((Math.floor((primeEnsauvetage / 12) * 100) / 100));
        }

        // Cadre and Fonction are used as indexes into the string arrays, so an index out of range
        // throws here.
        String msg = tableau_cadres[tabParametres.getInt("Cadre")] + "\n" + tabParametres.getString("Grade") + getString(R.string.virgule) + " " + tabParametres.getString("Echelon") + "\n" + getString(R.string.zone) + " " + tabParametres.getString("Zone") + getString(R.string.virgule) + " " + getString(R.string.fonction) + " " + tableau_fonctions[tabParametres.getInt("Fonction")];
        int nombreEnfants = tabParametres.getInt("Enfant");

        double deductionConjoint = 0.00, indemniteFamiliale = 0.00;
        if (tabParametres.getBoolean("Marie") == true) {

            deductionConjoint = 360;
            msg += "\n " + getString(R.string.marie2) + getString(R.string.virgule) + " ";
        } else {
            msg += "\n " + getString(R.string.nonmarie) + getString(R.string.virgule) + " ";
        }
        msg += getString(R.string.Nenfant) + tabParametres.getInt("Enfant");
        if (nombreEnfants > 0) {
            // The family allowance row and amount are only added when there is at least one child.
            // The yearly amount comes from Calcul.
            indemniteFamiliale = Calcul.getIndemniteFamiliale(nombreEnfants);

            Bruts += "\n"+tableau_brutsMensuels[7];
            montantsBruts += "\n"+Double.toString((Math.floor((indemniteFamiliale / 12) * 100) / 100));
        }
        // Déduction pour charges de famille, plafonnée à 2160
        double deductionFamiliale = deductionConjoint + (nombreEnfants * 360);
        if (deductionFamiliale > 2160.00) {
            deductionFamiliale = 2160.00;
        }

        // Without residence the row is still listed, always with an amount of 0.0.
        if ((tabParametres.getBoolean("Residence")) == false) {

            Bruts += "\n"+tableau_brutsMensuels[9];
            montantsBruts += "\n"+Double.toString((Math.floor((0.0 / 12) * 100) / 100));
        }

        double salaireBaseZone = salaireBase + indemniteSpecifique;


        /*****************etape de préparation des retenues principales*************/

        double baseImposableAnnuelle, amoAnnuelle, cmrAnnuelle;
        double montantRetenues;

        // Assiette des cotisations CMR et AMO
        double assietteRetraite = salaireBase + indemniteResidence + particiationScientifique + particiationGlobale + indemniteEncadrement;
        baseImposableAnnuelle = salaireBaseZone + indemniteDesert + particiationScientifique + particiationGlobale + indemniteEncadrement;
        // The gross adds the family allowance and the function amounts on top of the taxable base,
        // so those never enter the tax or contribution bases.
        double brutTotal = indemniteFamiliale + baseImposableAnnuelle + participationFoncion + primeEnsauvetage;

        String Retenues = "";
        String montantsRetenues = "";

        Retenues += tableau_retenuesMenusuel[0] +"\n";
        Retenues += tableau_retenuesMenusuel[2];
        cmrAnnuelle = Calcul.getCMR(assietteRetraite);
        amoAnnuelle = Calcul.getAMO(assietteRetraite);
        montantsRetenues += Double.toString((Math.floor((cmrAnnuelle / 12) * 100) / 100)) +"\n";
        montantsRetenues += Double.toString((Math.floor((amoAnnuelle / 12) * 100) / 100));

        // The mutualist choice and both bases go to Calcul, and the row appears only for a
        // positive result; the same rule applies to the death fund just after.
        double secteurMutualiste = Calcul.getSecteurMutualiste(tabParametres.getInt("Mutualiste"), salaireBase, assietteRetraite);
        if (secteurMutualiste > 0) {

            Retenues += "\n" + tableau_retenuesMenusuel[3];
            montantsRetenues += "\n" + Double.toString((Math.floor((secteurMutualiste / 12) * 100) / 100));
        }
        double mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(tabParametres.getInt("Mutualiste"), baseImposableAnnuelle, salaireBaseZone);
        if (mutuelleCaisseRetraiteDeces > 0) {

            Retenues += "\n" + tableau_retenuesMenusuel[4];
            montantsRetenues += "\n" + Double.toString((Math.floor((mutuelleCaisseRetraiteDeces / 12) * 100) / 100));
        }
        Retenues += "\n" + tableau_retenuesMenusuel[5];
        montantsRetenues += "\n" + Double.toString((Math.floor((indemniteLogement / 12) * 100) / 100));
        // The housing amount is shown as a deduction but kept out of montantRetenues, so it does
        // not lower the income tax base passed next.
        montantRetenues = cmrAnnuelle + amoAnnuelle + secteurMutualiste + mutuelleCaisseRetraiteDeces;

        // The family deduction is taken from the annual tax itself. A negative or zero result is
        // set to 0 and adds no tax row.
        double impotSurRevenu = Calcul.getImpotRevenu(baseImposableAnnuelle,montantRetenues) - deductionFamiliale;

        if (impotSurRevenu > 0) {

            Retenues += "\n"+tableau_retenuesMenusuel[6];
            montantsRetenues += "\n"+Double.toString((Math.floor((impotSurRevenu / 12) * 100) / 100));
        } else {
            impotSurRevenu = 0.00;
        }

        /*****************etape de calcul de brut mensuel et montant de la retenue mensuelle*************/

        double montantTotalRetenues = montantRetenues + indemniteLogement + impotSurRevenu;
        double net = brutTotal-montantTotalRetenues;

        cadre_et_grade.setText(msg);
        brutMensuelNom.setText(Bruts);
        brutMensuelMontant.setText(montantsBruts);
        retenuesMensuelNom.setText(Retenues);
        retenuesMensuelMontant.setText(montantsRetenues);
        // Totals are divided and truncated on their own, so the shown rows may differ by a cent
        // from the shown totals.
        baseImposableMensuelle.setText(Double.toString((Math.floor((baseImposableAnnuelle/12) * 100) / 100)));
        brutMensuel.setText(Double.toString((Math.floor((brutTotal/12) * 100) / 100)));
        totalRetenues.setText(Double.toString((Math.floor((montantTotalRetenues / 12) * 100) / 100)));
        netMensuel.setText(Double.toString((Math.floor((net/12) * 100) / 100)));

    }

    /**
     * Only calls the parent; this screen keeps no state to restore or release here.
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
