/*
 * Builds a monthly salary statement for a magistrate from the choices passed in the launching
 * intent and shows it on one screen. onCreate first sends the user to the no-connection screen
 * when no network is active, then loads a banner ad and derives the annual base salary from the
 * echelon. It adds zone, desert, grade- and function-dependent allowances, then computes
 * contributions, mutual-fund deductions and income tax through Calcul. Each earning or deduction
 * is added as a line to a pair of newline-separated strings, one of labels and one of amounts, so
 * both stay in step when shown side by side. Every amount is handled yearly and divided by 12 only
 * for display.
 */
package com.prilabex.androidapp.calculsalaires;

import android.annotation.SuppressLint;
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

/**
 * All the work happens once in onCreate; besides the ad view the screen keeps no state between
 * calls.
 */
public class Attestation_Salaire_Magistrat  extends AppCompat {

    /**
     * Held as a field so the anonymous listener below can switch the banner's visibility once
     * loading ends.
     */
    private AdView mAdView;

    // *****************************    Création *********************************************************
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Test de la connexion
        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo means no active network at all, so it is treated the same as a
        // network that is neither connected nor connecting.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()){
            Intent noConnectionIntent = new Intent(Attestation_Salaire_Magistrat.this, no_connection.class);
            startActivity(noConnectionIntent);
            // finish() only schedules the close, so the rest of onCreate still runs after the
            // redirect is started.
            finish();
        }

        SharedPreferences prefs = getBaseContext().getSharedPreferences("language",0);
        String languageToLoad = prefs.getString("languageToLoad", "ar"); // ar is the default value.

        // Appel au parent
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_attestation_salaire);

        // Bouton Retour dans la barre d'action
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));

        // Chargement des bannières AdMob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is only shown after a successful load and removed from the layout on failure,
        // so no blank ad area stays on screen.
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

        // Récupération des zones d'affichage
        TextView tvCadreGrade = (TextView)findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = (TextView) findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = (TextView) findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom = (TextView) findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = (TextView) findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = (TextView) findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = (TextView) findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = (TextView) findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = (TextView) findViewById(R.id.tvNetMensuel);

        // The launching intent must carry the Echelon, Zone, Grade, Cadre, Fonction, Desert,
        // Marie, Enfant, Residence and Mutualiste extras; missing boolean and int keys read as
        // false and 0.
        Bundle extras = getIntent().getExtras();
        // Listes
        String [] listeCadres = getResources().getStringArray(R.array.listeCadresMagistrat);
        String [] listeBrutsMenusuels = getResources().getStringArray(R.array.brutsMenusuel);
        String [] listeRetenuesMenusuels = getResources().getStringArray(R.array.retenuesMenusuel);

        String sEchelon = extras.getString("Echelon");       // Récupération de l'échelon
        // Skips the last character and parses the three before it; if that gives less than 100 the
        // slice is widened to four digits, e.g. a value ending in "1000)" first parses "000" as 0,
        // then 1000. A non-digit in the slice throws NumberFormatException.
        int iEchelon = Integer.parseInt(sEchelon.substring(sEchelon.length() - 4, sEchelon.length() - 1));
        if (iEchelon < 100) iEchelon = Integer.parseInt(sEchelon.substring(sEchelon.length() - 5, sEchelon.length() - 1));

        double dTraitementBrut;
        // Two linear scales meet at echelon 150: 9885 + 79.62 × 50 = 13866, the start of the
        // second scale. For echelon 275: 13866 + 50.92 × 125 = 20231 per year.
        if (iEchelon <= 150){
            dTraitementBrut = 9885 + 79.62 * (iEchelon-100);
        }else{
            dTraitementBrut = 13866 + 50.92 * (iEchelon-150);
        }
        // 10 % du traitement : retenu pour la base des cotisations et valeur par défaut hors zone
        double dIAS_CMR = dTraitementBrut * 0.1;
        // Starts at the 10% rate, which any zone other than A or B keeps; dIAS_CMR keeps 10%
        // whatever the zone, because contributions are computed on it.
        double dIAS = dIAS_CMR;        // Indemnité selon la zone
        // Both the Arabic and Latin letter of each zone are accepted; a null Zone extra throws
        // NullPointerException in this switch.
        switch (extras.getString("Zone")) {
            case "أ":
            case "A":
                dIAS = dTraitementBrut * 0.25;
                break;
            case "ب":
            case "B":
                dIAS = dTraitementBrut * 0.15;
                break;
        }

        // Constitution de la liste des bruts
        String sListeBrutMenusuelNom = listeBrutsMenusuels[0]+ "\n" + listeBrutsMenusuels[1];
        // Each amount is yearly / 12, truncated to cents: 20231 / 12 = 1685.9166…, ×100 floored to
        // 168591, giving 1685.91.
        String sListeBrutMenusuelMontant =
                Double.toString(Math.floor(dTraitementBrut / 12 * 100) / 100) + "\n" +
                Double.toString(Math.floor(dIAS / 12 * 100) / 100);
        double dIZD = 0;        // Indemnité de zone difficile
        if (extras.getBoolean("Desert")){   // Si coché
            // 85% of the base salary, e.g. 0.85 × 20231 = 17196.35 per year; its label and amount
            // are added together so the two lists stay aligned.
            dIZD = dTraitementBrut * 0.85;
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[2];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dIZD / 12 * 100) / 100);
        }
        // The labels at indexes 30, 31 and 37 pair with the PH, AS and SB amounts, which are
        // appended only after the grade branch has set them; adding any line between the two steps
        // would shift labels against amounts.
        sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[30];
        sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[31];
        sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[37];

        // Vérification du nom du package de l'application
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            // Permet de neutraliser l'application
            byte[] bytes = null;
            bytes[0] = 1;

        }

        // Construction de la première ligne avec les paramètres du cadre
        String sCadreGradeEtEnfant = listeCadres[extras.getInt("Cadre")] + "\n" +
                extras.getString("Grade") + getString(R.string.virgule) + " " + extras.getString("Echelon") + "\n" +
                getString(R.string.zone) + " " + extras.getString("Zone");
        // Every recognised grade keeps 12000 per year; only the unknown-grade branch resets it to
        // 0.
        double dAS = 12000;         // Allocation spécifique
        double dPS = 0;             // Prime spécifique
        double dIS = 0;             // Indemnité de sujétion

        String [] listeFonctions = getResources().getStringArray(R.array.listeFonctions3GMagistrat);
        double dIR = 0;         // Indemnité de résidence
        double dPH = 0;         // Prime de haute qualification
        double dSB = 0;         // Salaire de base
        double dIF = 0;         // Indemnité de fonction
        // The grade is matched by exact string comparison with the resource list, so the text
        // passed in must equal one of its first four entries; a null Grade throws
        // NullPointerException.
        if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesMagistrat)[0])){
            // Troisième grade
            if (iEchelon <= 380){
                // In this grade PH and IR step up once the echelon exceeds 380.
                dPH = 45336;
                dIR = 8580;
            } else{
                dPH = 45876;
                dIR = 12840;
            }
            // Function indexes 1–8 add the function label to the header and set dIF in three tiers
            // (12000, 18000, 30000); 0, 9 and any other index add nothing.
            switch (extras.getInt("Fonction")) {
                case 0:
                    // fonctions courantes
                    break;
                case 1:
                case 2:
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    dIF = 12000;
                    break;
                case 3:
                case 4:
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    dIF = 18000;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    dIF = 30000;
                    break;
                case 9:
                    break;
            }
            // Each grade branch fixes its own yearly SB; these values are not derived from the
            // echelon.
            dSB = 155184;
        } else if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesMagistrat)[1])){
            // Deuxième grade
            listeFonctions = getResources().getStringArray(R.array.listeFonctions2GMagistrat);
            dPH = 45060;
            // Index 1 adds only the sujétion allowance, 2 and 3 add sujétion plus 60000 of
            // function allowance; other indexes leave both at 0.
            int iFonction = extras.getInt("Fonction");
            switch (iFonction) {
                case 0:
                    // Cadre normal
                    break;
                case 1:
                    dIS = 6000;             // Indemnité de sujétion
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
                case 2:
                case 3:
                    dIS = 6000;                 // Indemnité de sujétion
                    dIF = 60000;                // Indemnité de fonction
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
            }
            dSB = 167208;
            dIR = 39240;
        } else if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesMagistrat)[2])){
            // Premier grade
            listeFonctions = getResources().getStringArray(R.array.listeFonctions1GMagistrat);
            dPH = 58680;
            // Indexes 1 and 5–9 give sujétion only, 2–3 give both sujétion and function allowance,
            // and 4 gives function allowance only.
            switch (extras.getInt("Fonction")) {
                case 0:
                    break;
                case 1:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    dIS = 12000;
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
                case 2:
                case 3:
                    dIF = 72000;
                    dIS = 12000;
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
                case 4:
                    dIF = 72000;
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
            }
            dSB = 235464;
            dIR = 53400;
        } else if (extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesMagistrat)[3])){
            // Grade exceptionnel
            listeFonctions = getResources().getStringArray(R.array.listeFonctionsEGMagistrat);
            // Only this grade sets a non-zero PS, so the specific-bonus line appears only for it.
            dPH = 120000;
            dSB = 242460;
            int iFonction = extras.getInt("Fonction");
            dIF = 0;
            switch (iFonction) {
                case 0:
                    break;
                case 1:
                case 2:
                    dIF = 84000;
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
                case 3:
                    dIF = 78000;
                    // Cadre exerçant une responsabilité
                    sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                            getString(R.string.responsabilite) + " " + listeFonctions[extras.getInt("Fonction")];
                    break;
            }
            // Set after the switch, so every function in this grade receives the same IS and IR.
            dIS = 18000;
            dIR = 28000;
            dPS = 63900;    // Prime spécifique
        } else {
            // Grade inconnu : aucun montant
            dAS = 0;
        }

        // Si marié
        double dAFP = 0;    // Montant de l'abattement familial
        // The marital status is shown on a new line of the header after the grade, function and
        // zone.
        if (extras.getBoolean("Marie") == true){
            sCadreGradeEtEnfant = sCadreGradeEtEnfant + "\n " + getString(R.string.marie2);
            dAFP = 360;
        }else{
            sCadreGradeEtEnfant = sCadreGradeEtEnfant + "\n " + getString(R.string.nonmarie);
        }
        // Each dependant adds 360 per year to the married 360, capped at 2160: married with 3
        // children gives 1440, married with 6 would give 2520 and is cut to 2160.
        dAFP = dAFP + extras.getInt("Enfant") * 360;
        if (dAFP > 2160)  dAFP = 2160;
        // Affichage du nombre d'enfants à charge
        sCadreGradeEtEnfant = sCadreGradeEtEnfant + getString(R.string.virgule) + " " +
                getString(R.string.Nenfant) + extras.getInt("Enfant");
        // Montants des lignes de bruts communes
        sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                Double.toString(Math.floor(dPH / 12 * 100) / 100) + "\n" +
                Double.toString(Math.floor(dAS / 12 * 100) / 100) + "\n" +
                Double.toString(Math.floor(dSB / 12 * 100) / 100);
        // When Residence is checked the allowance line is left out and IR is zeroed here, before
        // the taxable and contribution bases are summed, so it drops out of both.
        if (!extras.getBoolean("Residence")) {
            // Indemnité de résidence seulement si la case Résidence n'est pas cochée
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[25];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dIR / 12 * 100) / 100);
        }else{
            dIR = 0;
        }
        // Affichages des lignes de bruts
        if (dPS != 0) { // Prime spécifique
            // The PS, IS and IF lines are listed only when non-zero, each label appended together
            // with its amount.
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[14];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dPS / 12 * 100) / 100);
        }
        if (dIS != 0) { // Indemnité de sujétion
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[24];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dIS / 12 * 100) / 100);
        }
        if (dIF != 0) { // Indemnité de fonction
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[38];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dIF / 12 * 100) / 100);
        }
        double dIFam = 0;     // Indemnité familliale
        // Calcul returns a yearly family allowance for a positive child count; it enters the gross
        // like IS and IF but is kept out of the taxable base dBI summed below.
        if (extras.getInt("Enfant") > 0) {
            dIFam = Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            // Cas du père de famille
            sListeBrutMenusuelNom = sListeBrutMenusuelNom + "\n" + listeBrutsMenusuels[7];
            sListeBrutMenusuelMontant = sListeBrutMenusuelMontant + "\n" +
                    Double.toString(Math.floor(dIFam / 12 * 100) / 100);
        }
        // Calcul de la base imposable
        double dBI = dTraitementBrut + dIAS + dIZD + dPH + dAS + dSB + dPS + dIR;

        // Calcul du brut mensuel
        double dBM = dBI + dIFam + dIS + dIF;

        // Calcul total des retenues
        double dRetenues_Mensuelles = 0;
        // Libellés des retenues CMR et AMO
        listeRetenuesMenusuels[0] = listeRetenuesMenusuels[0] + "\n" + listeRetenuesMenusuels[2];
        // Calcul des retenues individuelles
        // Cotisations CMR
        double dRBCMR = dTraitementBrut + dIAS_CMR + dPH + dAS + dSB + dPS + dIR;
        // The contribution base uses the flat 10% dIAS_CMR rather than the zone rate and leaves
        // out the desert, family, sujétion and function allowances; IR is already 0 here when
        // Residence was checked.
        double dCMR = Calcul.getCMR(dRBCMR);
        String sListeRetenuesMenusuelMontant = Double.toString(Math.floor(dCMR / 12 * 100) / 100);

        // AMO is computed on the same base as the pension contribution, and its label was joined
        // to the CMR one just above so the first two deduction lines match these two amounts.
        double dAMO = Calcul.getAMO(dRBCMR);
        // Assurance maladie obligatoire
        sListeRetenuesMenusuelMontant =  sListeRetenuesMenusuelMontant + "\n" + Double.toString(Math.floor(dAMO / 12 * 100) / 100);
        // Mutualiste si coché
        double dMutuelle_Secteur = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), dTraitementBrut, dRBCMR);
        if (dMutuelle_Secteur > 0){
            // Element 0 of the resource array is reused as the running list of deduction labels,
            // so each new label is appended only when its amount is.
            listeRetenuesMenusuels[0] = listeRetenuesMenusuels[0] + "\n" + listeRetenuesMenusuels[3];
            sListeRetenuesMenusuelMontant = sListeRetenuesMenusuelMontant + "\n" + Double.toString(Math.floor(
                    dMutuelle_Secteur / 12 * 100) / 100);
        }
        // Mutualiste autre caisse si coché
        double dMutuelle_Retraite = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), dBI,
                dTraitementBrut + dIAS);
        // This deduction is computed from the taxable base and base salary plus zone allowance,
        // unlike the sector mutual, which uses the contribution base.
        if (dMutuelle_Retraite > 0){
            listeRetenuesMenusuels[0] = listeRetenuesMenusuels[0] + "\n" + listeRetenuesMenusuels[4];
            sListeRetenuesMenusuelMontant = sListeRetenuesMenusuelMontant + "\n" + Double.toString(Math.floor(
                    dMutuelle_Retraite / 12 * 100) / 100);
        }
        ///// Total des retenues
        dRetenues_Mensuelles = dMutuelle_Retraite + (dCMR + dAMO + dMutuelle_Secteur);

        // Calcul de l'impot sur le revenu
        double dImpotRevenu = Calcul.getImpotRevenu(dBI, dRetenues_Mensuelles);
        // The family allowance is subtracted from the yearly tax; when the result is zero or
        // negative no tax line is shown and nothing is added to the deductions, so it never raises
        // the net.
        dImpotRevenu = dImpotRevenu - dAFP;           // Impôt après abattement familial
        if (dImpotRevenu > 0){
            // Impôt sur le revenu
            listeRetenuesMenusuels[0] = listeRetenuesMenusuels[0] + "\n" + listeRetenuesMenusuels[6];
            // The tax is added to the deductions only after getImpotRevenu has read them, because
            // the tax computation takes the other deductions as input.
            sListeRetenuesMenusuelMontant = sListeRetenuesMenusuelMontant + "\n" + Double.toString(Math.floor(
                    dImpotRevenu / 12 * 100) / 100);
            ///// Total des retenues
            dRetenues_Mensuelles = dRetenues_Mensuelles + dImpotRevenu;
        }
        // Calcul du net mensuel
        double dNM = dBM - dRetenues_Mensuelles;

        // Affichage de la ligne de paramètres du cadre
        tvCadreGrade.setText(sCadreGradeEtEnfant);
        // Affichage des bruts
        tvBrutMenusuelNom.setText(sListeBrutMenusuelNom);
        // The label and amount views are filled from strings built in the same order, so line n of
        // one matches line n of the other.
        tvBrutMenusuelMontant.setText(sListeBrutMenusuelMontant);
        // Affichage des retenues
        tvRetenuesMenusuelNom.setText(listeRetenuesMenusuels[0]);
        // Deduction labels come from the reused array element 0, built alongside the amount string
        // above.
        tvRetenuesMenusuelMontant.setText(sListeRetenuesMenusuelMontant);
        // Affichage de la base imposable
        tvBaseImposableMensuelle.setText(Double.toString(Math.floor(
                dBI / 12 * 100) / 100));
        // Affichage du brut mensuel
        tvBrutMensuel.setText(Double.toString(Math.floor(dBM / 12 * 100) / 100));
        // Affichage des retenues mensuelles
        tvTotalRetenues.setText(Double.toString(Math.floor(dRetenues_Mensuelles / 12 * 100) / 100));
        // Affichage du net à payer
        tvNetMensuel.setText(Double.toString(Math.floor(dNM / 12 * 100) / 100));
    }

    // ****************************************     Restoration/suspension ****************************
    @Override
    public void onResume(){
        // Only delegates to the superclass; nothing is saved or restored here.
        super.onResume();
    }
    @Override
    public void onStop(){
        // Only delegates to the superclass; the screen has no resources of its own to release.
        super.onStop();
    }

}
