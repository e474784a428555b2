/*
 * Builds a salary statement screen from the choices passed in the launching intent's extras: cadre
 * and function indexes, grade, echelon text, zone, desert, marriage, children, mutual option,
 * residence and preparatory-class flags. onCreate first checks connectivity and loads a banner ad.
 * It then parses an index out of the echelon text, derives a base salary from it, and adds
 * allowances chosen by zone, grade and cadre. Deductions come from static Calcul helpers applied
 * to a contribution base and a taxable base. Every figure is yearly; each row is appended as a
 * label and a monthly amount to paired newline-joined strings written to text views at the end.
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

/**
 * Screen whose only field is the ad view. All work happens once in onCreate from the intent
 * extras, and nothing recomputes later, so different inputs need a new launch of this activity.
 */
public class Attestation_Salaire_enseignement extends AppCompat {

    //-----

    private AdView mAdView;

    //-----

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //----- No connection Alert

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the test below treats that
        // the same as a network that is neither connected nor connecting.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        //-----

        if(activeNetwork == null || !activeNetwork.isConnectedOrConnecting()){

            // With no usable network, the no_connection screen is started and this activity is
            // asked to finish.
            Intent errorConnection = new Intent(this, no_connection.class);
            startActivity(errorConnection);
            finish();
        }

        //-----

        SharedPreferences shared = getBaseContext().getSharedPreferences("language", MODE_PRIVATE);
        String languageToLoad = shared.getString("languageToLoad", "ar");

        //-----

        super.onCreate(savedInstanceState);

        // The findViewById calls below depend on this layout, so it must be set after
        // super.onCreate and before any view lookup.
        setContentView(R.layout.activity_attestation_salaire);

        //-----

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        setTitle(getString(R.string.attestationSalaire));

        //-----

        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        //-----

        mAdView.loadAd(adRequest);

        // The listener shows the banner once an ad arrives and uses GONE, not INVISIBLE, on
        // failure, so the failed banner takes up no layout space.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.setVisibility(View.GONE);
            }
        });

        //-----

        TextView cadreGrade = (TextView) findViewById(R.id.cadreGrade);
        // Nine output views: the header, a label column and an amount column for gains, the same
        // pair for deductions, and four single totals filled at the end of onCreate.
        TextView brutMenuelNom = (TextView) findViewById(R.id.tvBrutMenusuelNom);
        TextView brutMenuelMontant = (TextView) findViewById(R.id.tvBrutMenusuelMontant);
        TextView retenuesMenuelNom = (TextView) findViewById(R.id.tvRetenuesMenusuelNom);
        TextView retenuesMenuelMontant = (TextView) findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView baseImposableMensuelle = (TextView) findViewById(R.id.tvBaseImposableMensuelle);
        TextView brutMensuel = (TextView) findViewById(R.id.tvBrutMensuel);
        TextView totalRetenues = (TextView) findViewById(R.id.tvTotalRetenues);
        TextView netMensuel = (TextView) findViewById(R.id.tvNetMensuel);

        //-----

        Bundle bRecepBundle = this.getIntent().getExtras();

        // The cadre names are indexed by the Cadre extra for the header. listeFonctions is only a
        // default here; the allowance switch replaces it per cadre so the Fonction extra indexes
        // the matching list.
        String[] listeCadresCorps = getResources().getStringArray(R.array.listeCadresCorpsEducationEnseignement);
        String listeFonctions[] = getResources().getStringArray(R.array.listeFonctionsP);
        // Row labels are read from fixed positions, up to brutsMenusuel[36] and
        // retenuesMenusuel[8], so these arrays must be at least that long and keep their order.
        String[] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel);
        String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);

        // -----

        String echelon = bRecepBundle.getString("Echelon");
        // Takes the three characters just before the last one: a value ending in "275)" yields
        // "275". The text must have at least four characters and those three must be digits, or
        // substring or parseInt throws.
        echelon = echelon.substring(echelon.length() - 4, echelon.length() - 1);
        int ech = Integer.parseInt(echelon);

        // Base salary grows linearly with the index: ech 275 gives (275 − 150) × 50.92 + 13866 =
        // 6365 + 13866 = 20231 a year, shown later as one twelfth.
        double sb = ((ech - 150) * 50.92) + 13866;

        // ip is the zone rate and pz the zone amount that enters the taxable base; pzBase, always
        // 10 % of sb, goes into the contribution base whatever the zone.
        double ip = 0;
        double pz = 0;

        // Prime de zone retenue pour la base des cotisations (10 %)

        double pzBase = 0.1 * sb;

        // Prime de zone

        switch (bRecepBundle.getString("Zone"))
        {
            // Zone letters match in Latin or Arabic form. A gives 25 % of sb (5057.75 for sb
            // 20231), B gives 15 %, and any other zone uses the 10 % pzBase. A missing Zone extra
            // makes this switch throw, since switching on a null String fails.
            case "A":
            case "أ":

                ip = 0.25;
                pz = ip * sb;

                break;
            case "B":
            case "ب":

                ip = 0.15;
                pz = ip * sb;

                break;
            default:

                pz = pzBase;
        }

        String nomsBruts = "";
        String montantsBruts = "";

        // nomsBruts holds the row labels and montantsBruts the row amounts, both joined by newlines. They are
        // shown side by side, so every label appended must have its amount appended in the same
        // order.
        nomsBruts = brutsMenusuel[0] + "\n" + brutsMenusuel[1];
        // Each yearly amount is divided by 12 and truncated, not rounded, to two decimals: 20231 /
        // 12 = 1685.9166… becomes 168591.66, floor 168591, then 1685.91. Double.toString keeps at
        // least one decimal, so an even 1000 prints as 1000.0.
        montantsBruts = Double.toString(Math.floor( (sb / 12) * 100) / 100) + "\n" + Double.toString(Math.floor( (pz / 12) * 100) / 100);

        // Prime zone désert

        double pzd = 0;

        // The desert allowance is 85 % of sb. It enters the taxable base but not the contribution
        // base. getBoolean returns false when the extra is absent.
        if ( bRecepBundle.getBoolean("Desert") )
        {
            pzd = 0.85 * sb;

            nomsBruts += "\n" + brutsMenusuel[2];
            montantsBruts += "\n" + Double.toString(Math.floor( (pzd / 12) * 100) / 100);
        }

        // ----- Indemnité technique

        double indTech = 0;

        // Only the technical-allowance label is appended here, with cadres 0–3 and 4–7 using
        // different labels. Its amount is appended after the grade branch. The brutsMenusuel[4]
        // and [5] labels added in between then line up with the bonus and the fixed 12000 amounts,
        // which are appended in that same order.
        switch (bRecepBundle.getInt("Cadre"))
        {
            case 0:

            case 1:

            case 2:

            case 3:

                nomsBruts += "\n" + brutsMenusuel[3];

                break;
            case 4:

            case 5:

            case 6:

            case 7:

                nomsBruts += "\n" + brutsMenusuel[14];

                break;
        }

        if ( getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0 )
        {
            String packName = null;

            packName.getBytes();
        }

        // Retenue liée au grade

        double montantRetenueForfaitaire = 0;

        // Bonification indiciaire

        double bonif = 0;
        // avecBonif decides whether a bonus amount is appended. Each branch that sets it also
        // appends the brutsMenusuel[4] label, which keeps the two columns aligned.
        boolean avecBonif = false;

        // Grade is compared with localized strings, so the extra must hold the exact Grade2,
        // Grade1 or GradeHE text of the current language; any other text takes the last branch. A
        // missing Grade extra throws at equals.
        String grade = bRecepBundle.getString("Grade");

        // Grade II: below index 402 the technical allowance is 56352 with no bonus and no bonus
        // label. From 402 it is 57492 with an 8400 bonus.
        if ( grade.equals(getString(R.string.Grade2)) )
        {
            montantRetenueForfaitaire = 480;

            if (ech < 402) // Avant
            {
                indTech = 56352;
            }
            else // après 402
            {
                nomsBruts += "\n" + brutsMenusuel[4];

                indTech = 57492;
                bonif = 8400;
                avecBonif = true;
            }
        }
        else if ( bRecepBundle.getString("Grade").equals( getString(R.string.Grade1) ) )
        {
            nomsBruts += "\n" + brutsMenusuel[4];

            montantRetenueForfaitaire = 540;

            if (ech < 509) // Avant
            {
                indTech = 75012;
                bonif = 11400;
            }
            else if (ech > 639) // Après
            {
                if ( ech == 704 && ( (bRecepBundle.getInt("Cadre") == 2) || (bRecepBundle.getInt("Cadre") == 3) || (bRecepBundle.getInt("Cadre") == 4) ) )
                {
                    indTech = 92604;

                    bonif = 43200;
                }
                else
                {
                    indTech = 97836;

                    bonif = 43200;
                }
            }
            else // Entre 509 et 639
            {
                indTech = 92604;

                bonif = 43200;
            }

            avecBonif = true;
        }
        else if ( bRecepBundle.getString("Grade").equals( getString(R.string.GradeHE) ) ) // Hors échelle
        {
            nomsBruts += "\n" + brutsMenusuel[4];

            montantRetenueForfaitaire = 600;

            // Hors échelle pays 113244 below index 779 and 123984 from 779, always with a 66000
            // bonus.
            if (ech < 779)
                indTech = 113244;
            else
                indTech = 123984;

            bonif = 66000;
            avecBonif = true;
        }
        else
        {
            // Any other grade text gets the lowest fixed deduction and technical allowance, and no
            // bonus row.
            montantRetenueForfaitaire = 360;
            indTech = 40344;
        }

        // -----

        nomsBruts += "\n" + brutsMenusuel[5];
        // Amounts for the labels appended so far in this section, in order: technical allowance,
        // then the bonus when avecBonif is set, then a fixed 12000 a year, which shows as 1000.0.
        montantsBruts += "\n" + Double.toString(Math.floor( (indTech / 12) * 100) / 100);

        if (avecBonif)
            montantsBruts += "\n" + Double.toString(Math.floor( (bonif / 12) * 100) / 100);

        montantsBruts += "\n" + Double.toString(Math.floor( (12000.0 / 12) * 100) / 100);

        // -----

        double indEloignement = 0;
        double indFonctions = 0;
        double indResponsabilite = 0;
        double indAdm = 0;
        double indConcierge = 0;
        double ire = 0;

        // These flags decide which optional rows appear later. The amounts stay 0 unless a case
        // below sets them, and a 0 adds nothing to the totals.
        boolean avecResponsabiliteEloignement = false;
        boolean avecConcierge = false;

        // Indemnités

        switch (bRecepBundle.getInt("Cadre"))
        {
            // Each cadre picks the function-name array used in the header and maps the Fonction
            // index to allowances. Responsibility and remoteness come in pairs of 6000/15000,
            // 12000/24000 or 18000/36000 as the index rises. A missing Fonction extra reads as 0,
            // which adds nothing except in cadres 2 and 4.
            case 0:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsP);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        avecConcierge = true;
                        indConcierge = 7200;
                        break;

                    case 2:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 3:

                    case 4:

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 6:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            case 1:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsS);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 2:

                    case 3:

                    case 4:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            case 2:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsSQ);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    // Cadre 2, function 0: administrative allowance by grade only. Any other grade
                    // keeps indAdm at 0, so its row is skipped later.
                    case 0:

                        // ----- Indemnité administrative

                        if (grade.equals(getString(R.string.Grade2))) // Grade II
                            indAdm = 7752;
                        else if (grade.equals(getString(R.string.Grade1))) // Grade I
                            indAdm = 9096;
                        else if (grade.equals(getString(R.string.GradeHE))) // Hors échelle
                            indAdm = 9684;

                        break;

                    case 2:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 3:

                    case 4:

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 6:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }
                break;

            case 3:

                // Indemnités liées à l'exercice de fonctions

                if (bRecepBundle.getBoolean("travClassPrepa"))
                {
                    if ( (bRecepBundle.getString("Grade").equals( getString(R.string.Grade1) )) ) // Grade I
                    {
                        if (ech < 509)
                            indFonctions = 63264;
                        else
                            indFonctions = 63852;
                    }
                    else if ( bRecepBundle.getString("Grade").equals( getString(R.string.GradeHE) ) ) // Hors échelle
                        indFonctions = 63852;
                }
                else
                {
                    if ( bRecepBundle.getString("Grade").equals( getString(R.string.Grade1) ) ) // Grade I
                        indFonctions = 37992;
                    else if ( bRecepBundle.getString("Grade").equals( getString(R.string.GradeHE) ) ) // Hors échelle
                        indFonctions = 38580;
                }

                // Cadre 3 always appends this functions row, even when indFonctions is 0. Label
                // and amount are appended together, so the row sits right after the fixed 12000
                // row.
                nomsBruts += "\n" + brutsMenusuel[6];
                montantsBruts += "\n" + Double.toString(Math.floor( (indFonctions / 12) * 100) / 100);

                // -----

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsS);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 2:

                    case 3:

                    case 4:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            case 4:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsOrienPlan);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    // Cadre 4: function 0 gives only the administrative allowance. Functions 1 and
                    // 2 add concierge pay, a 1500 residence amount and the same administrative
                    // allowance. Grade II gets 18816 from index 402 and 18000 below it.
                    case 0:

                        // ----- Indemnité administrative

                        if (grade.equals( getString(R.string.Grade2) )) // Grade II
                        {
                            if (ech >= 402)
                                indAdm = 18816;
                            else
                                indAdm = 18000;
                        }
                        else if (grade.equals( getString(R.string.Grade1) ) ) // Grade I
                            indAdm = 18816;
                        else if ( grade.equals( getString(R.string.GradeHE) ) ) // Hors échelle
                            indAdm = 19164;

                        break;

                    case 1:

                        avecConcierge = true;

                        indConcierge = 48859;
                        ire = 1500;

                        if (grade.equals(getString(R.string.Grade2))) // Grade II
                        {
                            if (ech >= 402)
                                indAdm = 18816;
                            else
                                indAdm = 18000;
                        }
                        else if (grade.equals( getString(R.string.Grade1) ) ) // Grade I
                            indAdm = 18816;
                        else if (grade.equals( getString(R.string.GradeHE) ) ) // Hors échelle
                            indAdm = 19164;

                        break;

                    case 2:

                        avecConcierge = true;

                        indConcierge = 56046;
                        ire = 1500;

                        if (grade.equals(getString(R.string.Grade2))) // Grade II
                        {
                            if (ech >= 402)
                                indAdm = 18816;
                            else
                                indAdm = 18000;
                        }
                        else if (grade.equals( getString(R.string.Grade1) ) ) // Grade I
                            indAdm = 18816;
                        else if (grade.equals( getString(R.string.GradeHE) ) ) // Hors échelle
                            indAdm = 19164;

                        break;

                    case 3:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 4:

                    case 5:

                    case 6:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 7:

                        avecResponsabiliteEloignement = true;

                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            case 5:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsAppuiPed);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 2:

                    case 3:

                    case 4:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            case 6:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsAppuiSocia);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        avecResponsabiliteEloignement = true;

                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        break;

                    case 2:

                    case 3:

                    case 4:

                        avecResponsabiliteEloignement = true;

                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        break;

                    case 5:

                        avecResponsabiliteEloignement = true;
                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        break;
                }

                break;

            // Cadre 7 reuses the listeFonctionsSQ names but maps indexes differently from cadre 2.
            // Indexes 1–5 set concierge pay, each with its own residence amount; 6–10 set
            // responsibility and remoteness pairs.
            case 7:

                listeFonctions = getResources().getStringArray(R.array.listeFonctionsSQ);

                switch (bRecepBundle.getInt("Fonction"))
                {
                    case 1:

                        indConcierge = 28345;
                        ire = 1200;

                        avecConcierge = true;

                        break;

                    case 2:

                        indConcierge = 28945;
                        ire = 1200;

                        avecConcierge = true;

                        break;

                    case 3:

                        indConcierge = 32581;
                        ire = 1350;

                        avecConcierge = true;

                        break;

                    case 4:

                        indConcierge = 28560;
                        ire = 1440;

                        avecConcierge = true;

                        break;

                    case 5:

                        indConcierge = 56046;
                        ire = 1500;

                        avecConcierge = true;

                        break;

                    case 6:

                        indEloignement = 15000;
                        indResponsabilite = 6000;
                        avecResponsabiliteEloignement = true;
                        break;

                    case 7:

                    case 8:

                    case 9:

                        indEloignement = 24000;
                        indResponsabilite = 12000;
                        avecResponsabiliteEloignement = true;
                        break;

                    case 10:

                        indEloignement = 36000;
                        indResponsabilite = 18000;
                        avecResponsabiliteEloignement = true;
                        break;
                }

                break;

            // Other cadre values keep the default listeFonctionsP array and set no allowance here.
            default:

                break;
        }

        // ----- End

        String enteteRt = "";

        // Header: cadre name; then grade with the full echelon text; then zone and function name,
        // one group per line. Cadre and Fonction must be valid indexes into listeCadresCorps and
        // the array chosen above, or an ArrayIndexOutOfBoundsException is thrown.
        enteteRt = listeCadresCorps[bRecepBundle.getInt("Cadre")] + "\n" + bRecepBundle.getString("Grade") + getString(R.string.virgule) + ' ' + bRecepBundle.getString("Echelon") + "\n" + getString(R.string.zone) + ' ' + bRecepBundle.getString("Zone") + getString(R.string.virgule) + ' ' + getString(R.string.fonction) + ' ' + listeFonctions[ bRecepBundle.getInt("Fonction") ];

        // -----

        double deductionConjoint = 0;
        double alf = 0;

        // Marriage adds a 360 tax deduction. The status line starts with a space after the
        // newline.
        if ( bRecepBundle.getBoolean("Marie") )
        {
            enteteRt += "\n " + getString(R.string.marie2);

            deductionConjoint = 360;
        }
        else
            enteteRt += "\n " + getString(R.string.nonmarie);

        enteteRt += getString(R.string.virgule) + ' ' + getString(R.string.Nenfant) + bRecepBundle.getInt("Enfant");

        // The family allowance comes from Calcul only for a positive child count; zero children
        // leaves alf at 0 and adds no row.
        if (bRecepBundle.getInt("Enfant") > 0)
        {
            alf = Calcul.getIndemniteFamiliale( bRecepBundle.getInt("Enfant") ); // Indemnités familiales

            nomsBruts += "\n" + brutsMenusuel[7];
            montantsBruts += "\n" + Double.toString(Math.floor( (alf / 12) * 100) / 100);
        }

        // 360 per child plus 360 for a spouse, capped at 2160. Married with 3 children gives 360 +
        // 1080 = 1440; married with 6 gives 2520, cut to 2160.
        double deductionCharges = deductionConjoint + 360 * bRecepBundle.getInt("Enfant");

        if ( deductionCharges > 2160 )
            deductionCharges = 2160;

        if (avecConcierge)
        {
            nomsBruts += "\n" + brutsMenusuel[8];
            montantsBruts += "\n" + Double.toString(Math.floor( (indConcierge / 12) * 100) / 100);
        }

        // Responsibility is listed before remoteness, and their amounts are appended in that same
        // order.
        if (avecResponsabiliteEloignement)
        {
            nomsBruts += "\n" + brutsMenusuel[24] + "\n" + brutsMenusuel[36];
            montantsBruts += "\n" + Double.toString(Math.floor( (indResponsabilite / 12) * 100) / 100) + "\n" + Double.toString(Math.floor( (indEloignement / 12) * 100) / 100);
        }

        // The administrative row appears only for a nonzero amount, unlike the cadre 3 functions
        // row.
        if (indAdm != 0)
        {
            nomsBruts += "\n" + brutsMenusuel[29];
            montantsBruts += "\n" + Double.toString(Math.floor( (indAdm / 12) * 100) / 100);
        }

        // When the Residence flag is false, the residence row is shown even if ire is 0, printing
        // 0.0. When the flag is true, ire is reset to 0 so it stays out of the taxable base.
        if ( !bRecepBundle.getBoolean("Residence") ) // Indemnité de résidence
        {
            nomsBruts += "\n" + brutsMenusuel[9];
            montantsBruts += "\n" + Double.toString(Math.floor( (ire / 12) * 100) / 100);
        }
        else
            ire = 0;

        // ----- Retenues

        String nomsRetenues = "";
        // Deduction columns follow the same label and amount pairing. The contribution base is sb,
        // pzBase, technical allowance, bonus and 12000. For sb 20231 under Grade II below 402 it
        // is 20231 + 2023.1 + 56352 + 0 + 12000 = 90606.1.
        String montantsRetenues = "";

        // Base des cotisations

        double brutPourCotisations = sb + pzBase + indTech + bonif + 12000;

        // Retenue CMR

        double cmr = Calcul.getCMR(brutPourCotisations);

        // The CMR and AMO rows are always shown, whatever their amounts.
        nomsRetenues = retenuesMenusuel[0];
        montantsRetenues = Double.toString(Math.floor( (cmr / 12) * 100) / 100);

        // Assurance maladie obligatoire

        double amo = Calcul.getAMO(brutPourCotisations);

        nomsRetenues += "\n" + retenuesMenusuel[2];
        montantsRetenues += "\n" + Double.toString(Math.floor( (amo / 12) * 100) / 100);

        double im = 0; // Imposable
        double ima = 0; // Imposable actif

        // Taxable income. It excludes the family allowance and the responsibility and remoteness
        // allowances, which are added only to the gross at grandTotal.
        im = sb + pz + pzd + indTech + bonif + 12000 + indConcierge + ire + indFonctions + indAdm;

        // ima is only sb plus the zone amount and is passed with im to the mutual calculation. For
        // the Grade II, zone A, index 275 case with no extras, im is 20231 + 5057.75 + 56352 +
        // 12000 = 93640.75.
        ima = sb + pz;

        // Secteur mutualiste

        double sm = Calcul.getSecteurMutualiste( bRecepBundle.getInt("Mutualiste"), sb, brutPourCotisations );

        // sm and mcrd both come from Calcul according to the Mutualiste option. Each row appears
        // only when its amount is positive. Option 1 switches the mcrd label to
        // retenuesMenusuel[8].
        if (sm > 0)
        {
            nomsRetenues += "\n" + retenuesMenusuel[3];
            montantsRetenues += "\n" + Double.toString(Math.floor( (sm / 12) * 100) / 100);
        }

        // Mutuelle, Caisse de retraite ou Caisse de décès

        double mcrd = Calcul.getMutuelleCaisseRetraiteDeces( bRecepBundle.getInt("Mutualiste"), im, ima );

        if (mcrd > 0)
        {
            if ( bRecepBundle.getInt("Mutualiste") == 1 )
                nomsRetenues += "\n" + retenuesMenusuel[8];
            else
                nomsRetenues += "\n" + retenuesMenusuel[4];

            montantsRetenues += "\n" + Double.toString(Math.floor( (mcrd / 12) * 100) / 100);
        }

        // -----

        nomsRetenues += "\n" + retenuesMenusuel[5];
        // The fixed grade deduction is always shown; Grade II's 480 a year prints as 40.0.
        montantsRetenues += "\n" + Double.toString(Math.floor( (montantRetenueForfaitaire / 12) * 100) / 100);

        // Impôt sur le revenu

        double impots = Calcul.getImpotRevenu(im, cmr + amo + sm + mcrd) - deductionCharges;

        // impots is Calcul's tax on im after the four contributions, minus the family deduction. A
        // zero or negative result leaves ir at 0 and adds no row, so the family deduction never
        // becomes a credit.
        double ir = 0;

        if (!(impots <= 0))
        {
            nomsRetenues += "\n" + retenuesMenusuel[6];
            montantsRetenues += "\n" + Double.toString(Math.floor( (impots / 12) * 100) / 100);

            ir = impots;
        }

        // Totaux

        double rT = cmr + amo + sm + mcrd + montantRetenueForfaitaire + ir;

        // The gross adds the family, responsibility and remoteness amounts, which never enter im,
        // to the taxable base; net is that gross minus all yearly deductions.
        double grandTotal = im + alf + indResponsabilite + indEloignement;

        double salaireNet = grandTotal - rT;

        // Report

        cadreGrade.setText(enteteRt);
        brutMenuelNom.setText(nomsBruts);
        brutMenuelMontant.setText(montantsBruts);
        retenuesMenuelNom.setText(nomsRetenues);
        retenuesMenuelMontant.setText(montantsRetenues);
        // Each total is truncated from its own yearly figure. Because the rows above were
        // truncated one by one, a total can differ by a cent from the sum of its rows.
        baseImposableMensuelle.setText(Double.toString( Math.floor( (im / 12) * 100) / 100));
        brutMensuel.setText(Double.toString( Math.floor( (grandTotal / 12) * 100) / 100));
        totalRetenues.setText(Double.toString( Math.floor( (rT / 12) * 100) / 100));
        netMensuel.setText(Double.toString( Math.floor( (salaireNet / 12) * 100) / 100));
    }

    //-----

    @Override
    public void onStop()
    {
        // onStop and onResume only call the superclass and add no behavior of their own.
        super.onStop();
    }

    //-----

    @Override
    public void onResume()
    {
        super.onResume();
    }

    //-----

}
