/*
 * Builds a read-only monthly salary statement for an administrator profile from the extras of the
 * Intent that opened it. onCreate does all the work in one pass: it checks connectivity, loads a
 * banner ad, reads echelon, zone, cadre, grade, function, family and mutual-insurance options, and
 * computes annual amounts. Gross lines and deduction lines are built as two pairs of
 * newline-joined strings, one for labels and one for amounts, so each label append must be matched
 * by an amount append in the same order. Deduction values come from Calcul, and every figure is
 * shown as the annual value divided by 12 and floored to two decimals.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.content.Intent;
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
 * Screen whose content is computed once in onCreate; the lifecycle overrides below only delegate
 * to the superclass.
 */
public class Attestation_Salaire_Administrateur extends AppCompat {

    /**
     * Banner view whose visibility the listener sets: VISIBLE once an ad loads, GONE when loading
     * fails.
     */
    private AdView mAdView;

    /**
     * Computes everything once from the Intent extras, which must be present and carry the
     * Echelon, Zone and Grade strings, since these are dereferenced without checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* On vérifie la connexion internet , si elle est coupée on charge le widget de Connexion
        */
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is neither connected nor connecting, sends the user to
        // the no_connection screen and finishes this one; a network still being brought up counts
        // as available.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            Intent intent = new Intent(this,no_connection.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));
        // Load pub
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Only load success and load failure change anything; the other callbacks are empty.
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

            // Called when the user is about to return
            // to the app after tapping on an ad.
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        /* On recupere les id des TextViews*/
        final TextView cadreGrade = findViewById(R.id.cadreGrade);
        final TextView nomBrutMensuel = findViewById(R.id.tvBrutMenusuelNom);
        final TextView montantBrutMensuel = findViewById(R.id.tvBrutMenusuelMontant);
        final TextView nomRetenueMensuel = findViewById(R.id.tvRetenuesMenusuelNom);
        final TextView montantRetenueMensuel = findViewById(R.id.tvRetenuesMenusuelMontant);
        final TextView baseImposableFinal = findViewById(R.id.tvBaseImposableMensuelle);
        final TextView brutFinal = findViewById(R.id.tvBrutMensuel);
        final TextView retenueFinal = findViewById(R.id.tvTotalRetenues);
        final TextView netFinal = findViewById(R.id.tvNetMensuel);

        final Bundle extra = getIntent().getExtras();
        boolean adminInterieur = extra.getBoolean("adminInterieur");
        String[] listeCadres; // Liste des cadres
        // adminInterieur picks which cadre label array the Cadre extra indexes for the header, and
        // further down it also chooses cadre-based rather than grade-based allowance rules.
        if (adminInterieur) {
            listeCadres = getResources().getStringArray(R.array.listeCadresAdmistrateurInter);
        } else {
            listeCadres = getResources().getStringArray(R.array.listeCadresAdmistrateur);
        }
        // Fixed annual flat allowance, always listed and counted in both Brutreel and
        // BaseImposable; 17400 / 12 shows as 1450.0.
        final double  indemniteForfaitaire = 17400.0d;
        String[] brutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel); // Liste des indemnités du bulletins de salaire
        String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel); // liste des retenues

        // Affectation des infos du Bundle ***** DEBUT *****
        final String echelon = extra.getString("Echelon");
        // Reads the index as the three characters just before the string's last character. If they
        // give a value under 100, the index has four digits and five characters are reread: a
        // string ending in "1012" plus one trailing character first yields 12, then 1012.
        int echInt = Integer.parseInt(echelon.substring(echelon.length() - 4, echelon.length() - 1)); //Entier de l'échelon
        if (echInt < 100) {
            echInt = Integer.parseInt(echelon.substring(echelon.length() - 5, echelon.length() - 1));
        }
        // Annual base salary grows by 50.92 per index point above 150: index 275 gives 13866 + 125
        // * 50.92 = 20231.
        double  salaireBase = 13866 + (echInt - 150) * 50.92d;
        double indemniteResidence = 0.1d * salaireBase;
        // Taux de base (10 %) utilisé pour le brut réel
        final double indemniteResidenceBase = indemniteResidence;
        // Zone A, as the Latin or Arabic letter, raises residence to 25 % and zone B to 15 %; any
        // other zone keeps 10 %. With base 20231, zone A gives 5057.75 a year, shown as 421.47 a
        // month.
        String zoneS = extra.getString("Zone");
        switch (zoneS) {
            case "أ":
            case "A":
                indemniteResidence = 0.25d * salaireBase;
                break;
            case "ب":
            case "B":
                indemniteResidence = 0.15d * salaireBase;
                break;
        }
        // Monter Liste des Brut menusuel
        String nomIndemnites = brutsMenusuel[0] + "\n"
                + brutsMenusuel[1];
        // Each amount is annual / 12, truncated rather than rounded to two decimals: 20231 / 12 =
        // 1685.9166 displays as 1685.91.
        String montantIndemnites = Double.toString((Math.floor((salaireBase / 12) * 100)) / 100) + "\n"
                + Double.toString((Math.floor((indemniteResidence / 12) * 100)) / 100);
        double desertIndem = 0;
        // The desert allowance is 85 % of base; it enters BaseImposable and the gross total but
        // not Brutreel, so CMR and AMO ignore it.
        if (extra.getBoolean("Desert")) {
            desertIndem = (0.85d) * salaireBase;
            nomIndemnites += "\n" + brutsMenusuel[2];
            montantIndemnites += "\n" + Double.toString((Math.floor((desertIndem / 12) * 100)) / 100);
        }
        // These two names are always added. They pair with the principal remuneration and
        // indemniteForfaitaire amounts appended after the grade branches.
        nomIndemnites += "\n" + brutsMenusuel[27];
        nomIndemnites += "\n" + brutsMenusuel[5];
        if ((getPackageName().compareTo("com.prilabex.androidapp.calculsalaires")) != 0) {
            String str = null;
            byte[] data = str.getBytes();
        }
        // Defaults stand when no branch overrides them, for example cadre 0 in the adminInterieur
        // path at index 380 or below: 38136 principal remuneration and no prestige allowance.
        double remunerationPrincipale = 38136.0,
                indemnitePrestige = 0.0;
        double indemniteCompensatrice = 0;
        // In the adminInterieur path the amounts follow the Cadre index: cadre 0 switches tier
        // above index 380 and cadre 1 above 476, and any other cadre takes the top tier.
        if (adminInterieur) {
            if (extra.getInt("Cadre") == 0) {
                if (echInt > 380) {
                    remunerationPrincipale = 38628.0;
                    indemnitePrestige = 10596.0;
                }
            } else if (extra.getInt("Cadre") == 1) {
                remunerationPrincipale = 57576.0;
                indemnitePrestige = 18780.0;
                if (echInt > 476) {
                    remunerationPrincipale = 64308.0;
                    indemnitePrestige = 55800.0;
                }
            } else {
                remunerationPrincipale = 74580.0;
                indemnitePrestige = 94200.0;
            }
        } else {
            // Otherwise the grade string is matched against the first two entries of
            // listeGradesPC, with thresholds 377 and 472. OrganismeAff 1 or 2 also sets a yearly
            // compensatory deduction (480/360, 540/480, 600/600 by grade), and any other value
            // sets 0.
            if (extra.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesPC)[0])) {
                indemniteCompensatrice = 480;
                if (extra.getInt("OrganismeAff") == 1) {
                    indemniteCompensatrice = 480;
                } else if (extra.getInt("OrganismeAff") == 2) {
                    indemniteCompensatrice = 360;
                } else {
                    indemniteCompensatrice = 0;
                }
                remunerationPrincipale = 38136.0;
                indemnitePrestige = 0.0;
                if (echInt > 377) {
                    remunerationPrincipale = 38628.0;
                    indemnitePrestige = 10596.0;
                }
            } else if (extra.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesPC)[1])) {
                indemniteCompensatrice = 540;
                if (extra.getInt("OrganismeAff") == 1) {
                    indemniteCompensatrice = 540;
                } else if (extra.getInt("OrganismeAff") == 2) {
                    indemniteCompensatrice = 480;
                } else {
                    indemniteCompensatrice = 0;
                }
                remunerationPrincipale = 57576.0;
                indemnitePrestige = 18780.0;
                if (echInt > 472) {
                    remunerationPrincipale = 64308.0;
                    indemnitePrestige = 55800.0;
                }
            } else {
                indemniteCompensatrice = 600;
                if (extra.getInt("OrganismeAff") == 1) {
                    indemniteCompensatrice = 600;
                } else if (extra.getInt("OrganismeAff") == 2) {
                    indemniteCompensatrice = 600;
                } else {
                    indemniteCompensatrice = 0;
                }
                remunerationPrincipale = 74580.0;
                indemnitePrestige = 94200.0;
            }
        }
        // These two amounts pair with labels 27 and 5 appended earlier, so they must stay in this
        // order: principal remuneration, then the flat allowance.
        montantIndemnites += "\n" + Double.toString((Math.floor((remunerationPrincipale / 12) * 100)) / 100);
        montantIndemnites += "\n" + Double.toString((Math.floor((indemniteForfaitaire / 12) * 100)) / 100);
        // The prestige line is added only when nonzero, so it is absent for the lower tier of the
        // first cadre or grade.
        if (indemnitePrestige != 0) {
            nomIndemnites += "\n" + brutsMenusuel[4];
            montantIndemnites += "\n" + Double.toString((Math.floor((indemnitePrestige / 12) * 100)) / 100);
        }
        double prime = 0.0,
                primeFonction = 0.0;
        boolean avecFonction = false;
        // Fonction 1, 3 and 4 give 6000 and 15000; 2, 5, 6 and 7 give 12000 and 24000; 8 gives
        // 18000 and 36000. Any other value, such as 0, adds no lines. These amounts enter the
        // gross total only, not BaseImposable, so they are not part of the tax base.
        switch (extra.getInt("Fonction")) {
            case 1:
            case 3:
            case 4:
                primeFonction = 6000;
                prime = 15000;
                avecFonction = true;
                break;
            case 2:
            case 5:
            case 6:
            case 7:
                primeFonction = 12000;
                prime = 24000;
                avecFonction = true;
                break;
            case 8:
                primeFonction = 18000;
                prime = 36000;
                avecFonction = true;
                break;
        }
        if (avecFonction) {
            nomIndemnites += "\n" + brutsMenusuel[24]
            + "\n" + brutsMenusuel[36];
            montantIndemnites += "\n" + Double.toString((Math.floor((primeFonction / 12) * 100)) / 100);
            montantIndemnites += "\n" + Double.toString((Math.floor((prime / 12) * 100)) / 100);
        }
        String[] listeFonction = getResources().getStringArray(R.array.listeFonctionsAdministrateur);

        // The Fonction extra indexes listeFonctionsAdministrateur directly, so it must be a valid
        // index there, just as Cadre must be in listeCadres.
        String cadreGradeText = listeCadres[extra.getInt("Cadre")] + "\n"
                + extra.getString("Grade") + getString(R.string.virgule) + " "
                + extra.getString("Echelon") + "\n"
                + getString(R.string.zone) + " " + extra.getString("Zone")
                + getString(R.string.virgule) + " "
                + getString(R.string.fonction) + " "
                + listeFonction[extra.getInt("Fonction")];
        // Being married and each child each take 360 a year (30 a month) off the tax, capped at
        // 2160, which is six units: married with five children reaches the cap, and a seventh unit
        // adds nothing.
        double deduction = 0;
        if (extra.getBoolean("Marie")) {
            cadreGradeText += "\n " + getString(R.string.marie2);

            deduction += 30 * 12;
        } else {
            cadreGradeText += "\n " + getString(R.string.nonmarie);
        }
        cadreGradeText += getString(R.string.virgule) + " "
                + getString(R.string.Nenfant) + extra.getInt("Enfant");
        double indemnitefamiliale = 0;
        // The family allowance is added to the gross total only, not to the taxable base.
        if (extra.getInt("Enfant") > 0) {
            indemnitefamiliale = Calcul.getIndemniteFamiliale(extra.getInt("Enfant"));
            nomIndemnites += "\n" + brutsMenusuel[7];
            montantIndemnites += "\n" + Double.toString((Math.floor((indemnitefamiliale / 12) * 100)) / 100);
        }
        deduction += extra.getInt("Enfant") * 30d * 12;
        if (deduction > 2160) {
            deduction = 2160;
        }
        /* Calcul Retenues */

        String nomRetenues = retenuesMenusuel[0] + "\n" + retenuesMenusuel[2],
                montantRetenues;
        // Brutreel uses the 10 % residence rate and leaves out the desert allowance. BaseImposable
        // uses the zone rate and includes it.
        double Brutreel = salaireBase + indemniteResidenceBase + remunerationPrincipale + indemnitePrestige + indemniteForfaitaire,
                BaseImposable = salaireBase + indemniteResidence + desertIndem + remunerationPrincipale + indemnitePrestige + indemniteForfaitaire
                        , cmr = Calcul.getCMR(Brutreel),
                amo = Calcul.getAMO(Brutreel);

        // CMR and AMO are both computed from Brutreel and are always listed, paired with labels 0
        // and 2.
        montantRetenues = Double.toString((Math.floor((cmr / 12) * 100)) / 100) + "\n"
                + Double.toString((Math.floor((amo / 12) * 100)) / 100);
        int mutualiste = extra.getInt("Mutualiste");
        // The gross total adds the untaxed family allowance and function bonuses to BaseImposable.
        double brutFinaux = indemnitefamiliale + BaseImposable + primeFonction + prime;
        // The mutual-sector and retirement-death amounts are listed only when Calcul returns a
        // positive value. The first is computed from base salary and Brutreel, the second from
        // BaseImposable and base plus zone residence.
        double sm = Calcul.getSecteurMutualiste(mutualiste, salaireBase, Brutreel);
        if (sm > 0) {
            nomRetenues += "\n" + retenuesMenusuel[3];
            montantRetenues += "\n" + Double.toString((Math.floor((sm / 12) * 100)) / 100);
        }
        double mcd = Calcul.getMutuelleCaisseRetraiteDeces(extra.getInt("Mutualiste"), BaseImposable, salaireBase + indemniteResidence);
        if (mcd > 0) {
            nomRetenues += "\n" + retenuesMenusuel[4];
            montantRetenues += "\n" + Double.toString((Math.floor((mcd / 12) * 100)) / 100);
        }
        // The compensatory amount is listed only outside the adminInterieur path and for
        // OrganismeAff 1 or 2. Otherwise it is 0, so adding it at the total changes nothing.
        if (!adminInterieur) {
            if (extra.getInt("OrganismeAff") == 1) {
                nomRetenues += "\n" + retenuesMenusuel[5];
                montantRetenues += "\n" + Double.toString((Math.floor((indemniteCompensatrice / 12) * 100)) / 100);
            } else if (extra.getInt("OrganismeAff") == 2) {
                nomRetenues += "\n" + retenuesMenusuel[7];
                montantRetenues += "\n" + Double.toString((Math.floor((indemniteCompensatrice / 12) * 100)) / 100);
            }
        }

        // Income tax is computed from BaseImposable and the deductions so far, then reduced by the
        // family deduction; a result of zero or less is set to 0 and no tax line is shown.
        double Totalretenues = cmr + amo + sm + mcd,
                irs = Calcul.getImpotRevenu(BaseImposable, Totalretenues);
        irs = (irs - deduction);
        if (irs > 0) {
            nomRetenues += "\n" + retenuesMenusuel[6];
            montantRetenues += "\n" + Double.toString((Math.floor((irs / 12) * 100)) / 100);
        } else {
            irs = 0;
        }
        // The compensatory amount and the tax are added only after getImpotRevenu has run, so they
        // do not lower the income figure passed to it.
        Totalretenues = Totalretenues + indemniteCompensatrice + irs;
        // Net is the annual gross minus all annual deductions, shown below as a twelfth.
        double netAPayer = brutFinaux - Totalretenues;
        /* Crediter les Text View ****** Debut ******
         */
        cadreGrade.setText(cadreGradeText);
        nomBrutMensuel.setText(nomIndemnites);
        montantBrutMensuel.setText(montantIndemnites);
        nomRetenueMensuel.setText(nomRetenues);
        montantRetenueMensuel.setText(montantRetenues);

        // Totals use the same floor to two decimals, so a total can differ by a cent from the sum
        // of its listed lines.
        baseImposableFinal.setText(
                Double.toString((Math.floor(((BaseImposable / 12)) * 100)) / 100));
        brutFinal.setText(
                Double.toString((Math.floor(((brutFinaux / 12)) * 100)) / 100));

        retenueFinal.setText(
                Double.toString((Math.floor(((Totalretenues / 12)) * 100)) / 100));

        netFinal.setText(
                Double.toString((Math.floor(((netAPayer / 12)) * 100)) / 100));

    }

    /**
     * Only delegates; nothing is recomputed on resume, so the figures stay as computed in
     * onCreate.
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
