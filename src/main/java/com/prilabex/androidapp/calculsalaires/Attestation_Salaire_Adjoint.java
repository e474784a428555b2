/*
 * Builds and shows a monthly salary statement from the choices passed in the starting Intent's
 * extras. onCreate first checks the network and sets up a banner ad that is shown only once it
 * loads. It then works out annual amounts: a base salary from the grid index, then residence,
 * desert, pecuniary, representation and family allowances. Next come the deductions and income
 * tax, with most of them computed by Calcul. Each figure is divided by 12 and truncated to cents
 * before it is written into paired label and amount TextViews, so every label line must be
 * appended in the same order as its amount line.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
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

public class Attestation_Salaire_Adjoint extends AppCompat {

    /**
     * Banner view, kept as a field so the ad listener callbacks can change its visibility.
     */
    private AdView mAdView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does all of the computing and display in one pass; the screen has no other input after the
     * extras it is started with.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active or connecting network, this opens the no_connection screen and finishes
        // this activity.
        if(networkInfo == null || !networkInfo.isConnectedOrConnecting()){
            Intent intent = new Intent(Attestation_Salaire_Adjoint.this, no_connection.class);
            startActivity(intent);
            finish();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Hidden or shown by load outcome: a loaded ad makes the banner VISIBLE and a failed load
        // sets it to GONE so it takes no layout space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError LoadAdError) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }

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


        // Only used by the package-name check below.
        String decode;

        TextView cadreGrade = findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);

        Bundle extras = getIntent().getExtras();

        // These arrays are read by fixed index, so their order in the resources decides which
        // label goes with which amount.
        String[] listeCadresAdjoint = getResources().getStringArray(R.array.listeCadresAdjoint);
        String[] listeBrutsMenusuel = getResources().getStringArray(R.array.brutsMenusuel);
        String[] listeRetenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);
        String cadreGradeText;
        double brutMensuel;
        double totalRetenues;
        double impotRevenu;
        double netAPayer;

        String echelon = extras.getString("Echelon");
        // Takes the three characters just before the last one, e.g. an echelon ending in "(275)"
        // gives "275". A string shorter than four characters, or one that is not numeric there,
        // throws before anything is displayed.
        String echelonLu = echelon.substring(echelon.length() - 4, echelon.length() - 1);

        double grilleSalariale = 13866;
        // Adds 50.92 per index point above 150 to 13866; for index 275 that is 13866 + 125 × 50.92
        // = 20231.
        double salBase = grilleSalariale + (Integer.parseInt(echelonLu) - 150) * 50.92;
        double indemniteResidenceBase = salBase * 0.10;

        double indemniteResidence;
        String zone = extras.getString("Zone");
        // Zone A (Latin or Arabic letter) pays 25 % of base and zone B pays 15 %. Any other zone
        // falls back to the 10 % base rate, so a base of 20231 gives 5057.75 in zone A and 2023.1
        // elsewhere.
        switch (zone) {
            case "A":
            case "أ":
                indemniteResidence = salBase * .25;
                break;
            case "B":
            case "ب":
                indemniteResidence = salBase * .15;
                break;
            default:
                indemniteResidence = indemniteResidenceBase;
                break;
        }

        //----------------- D E B U T  Partie affichage des différents éléments de la rubrique numéro 1 dans le tableau

        String brutMenusuelNomText = listeBrutsMenusuel[0] + "\n" + listeBrutsMenusuel[1];
        String brutMenusuelMontantText;

        // The annual amount / 12 is floored to cents, e.g. 20231 / 12 = 1685.9166… shown as
        // 1685.91; every figure on screen uses this same truncation.
        brutMenusuelMontantText = Double.toString(Math.floor(salBase / 12 * 100) / 100) + "\n" + Double.toString(Math.floor(indemniteResidence / 12 * 100) / 100);

        double indemniteDesert;
        boolean zoneDesert = extras.getBoolean("Desert");
        if (zoneDesert) {
            // The desert allowance is 85 % of base, and its label and amount are added only when
            // the Desert flag is set.
            indemniteDesert = salBase * .85;
            brutMenusuelNomText += ("\n" + listeBrutsMenusuel[2]);
            brutMenusuelMontantText += ("\n" + Double.toString(Math.floor(indemniteDesert / 12 * 100) / 100));
        } else {
            indemniteDesert = 0.0;
        }

        // These two labels pair with the pecuniary and representation amounts appended below, in
        // this same order.
        brutMenusuelNomText += ("\n" + listeBrutsMenusuel[23] + "\n" + listeBrutsMenusuel[5]);

//*************** C E Q U I  T O U C H E   L'I D E N T I T E  DE L'A P P L I C A T I O N *******************

        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            // When the running package name differs from this one, calling a method on the null
            // decode throws NullPointerException, which stops onCreate before any figure is shown.
            decode = null;
            decode.getBytes();
        }
//*************** C E Q U I  T O U C H E   L'I D E N T I T E  DE L'A P P L I C A T I O N ******************


        double indemniteRepresentation = 3660;
        double pecuniaireTitulaire;

        // The first grade of listeGradesSQ gets 32544 and the second 36516; any other grade string
        // gets 38868.
        if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSQ)[0]))
            pecuniaireTitulaire = 32544;
        else
        if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSQ)[1]))
            pecuniaireTitulaire = 36516;
        else
            pecuniaireTitulaire = 38868;

        brutMenusuelMontantText += "\n" + Double.toString(Math.floor((pecuniaireTitulaire) / 12 * 100) / 100);
        brutMenusuelMontantText += "\n" + Double.toString(Math.floor(indemniteRepresentation / 12 * 100) / 100);

        //----------------- F I N Partie affichage des différents éléments de la rubrique numéro 1 dans le tableau


        String cadre = listeCadresAdjoint[extras.getInt("Cadre")];
        // The Cadre extra is an index into listeCadresAdjoint and must be within its bounds.
        cadreGradeText = cadre + "\n" + extras.getString("Grade") +
                getString(R.string.virgule) + " " + extras.getString("Echelon") +
                "\n" + getString(R.string.zone) + " " + extras.getString("Zone");

        // indemniteDeconjointe is a deduction taken off the annual income tax and is never paid
        // out; a marriage starts it at 360.
        double indemniteFamiliale = 0;
        double indemniteDeconjointe = 0.;
        boolean marie = extras.getBoolean("Marie");
        if (marie) {
            cadreGradeText += "\n " + getString(R.string.marie2);
            indemniteDeconjointe = 360.;
        } else {
            cadreGradeText += "\n " + getString(R.string.nonmarie);
        }

        cadreGradeText += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + extras.getInt("Enfant");

        // Déduction pour charges de famille, plafonnée
        indemniteDeconjointe += (extras.getInt("Enfant") * 360);
        // Example: married with 3 children gives 360 + 1080 = 1440, while married with 6 gives
        // 2520, which is capped to 2160.
        if (indemniteDeconjointe > 2160.)
            indemniteDeconjointe = 2160.;

        String retenuesMenusuelLibelle = listeRetenuesMenusuel[0] + "\n" + listeRetenuesMenusuel[2];
        String retenuesMenusuelMontantAdj;

        //---------------------- D E B U T   Prélèver sur les différentes composantes de la rubrique 1

        double brutMenuelleAdj = salBase + indemniteResidenceBase + pecuniaireTitulaire + indemniteRepresentation;
        // baseImposable is the taxable base shown below. It includes the desert allowance, while
        // assietteCMR includes only base, 10 % residence, pecuniary and representation.
        double basesAdj = salBase + indemniteResidence;
        double baseImposable = basesAdj + indemniteDesert + pecuniaireTitulaire + indemniteRepresentation;
        // The family allowance is added to gross pay only, not to baseImposable, so it is never
        // taxed, and its line appears only when there is at least one child.
        if (extras.getInt("Enfant") > 0) {
            indemniteFamiliale = Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            brutMensuel = baseImposable + indemniteFamiliale;
            brutMenusuelNomText += ("\n" + listeBrutsMenusuel[7]);
            brutMenusuelMontantText += ("\n" + Double.toString(Math.floor(indemniteFamiliale / 12 * 100) / 100));

        } else {
            brutMensuel = baseImposable;

        }
        // This base feeds the pension, health and mutual-sector deductions.
        double assietteCMR = salBase + indemniteResidenceBase + pecuniaireTitulaire + indemniteRepresentation;
        // Kept at zero, so the AMO base and the mutual-sector base are the same as assietteCMR.
        double indemniteRepresentationPourAMO = 0.;

        // The mutual sector and the retirement-and-death fund both depend on the Mutualiste
        // choice, and each one gets a display line only when it comes out above zero.
        double secteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), salBase, assietteCMR + indemniteRepresentationPourAMO);
        double mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), baseImposable, basesAdj);
        double cmr = Calcul.getCMR(assietteCMR);
        double amo = Calcul.getAMO(assietteCMR + indemniteRepresentationPourAMO);

        retenuesMenusuelMontantAdj = Double.toString(Math.floor(cmr / 12 * 100) / 100);
        retenuesMenusuelMontantAdj += "\n" + Double.toString(Math.floor(amo / 12 * 100) / 100);

        // Label and amount lines are appended together so both columns stay aligned whether or not
        // an optional deduction applies.
        if (secteurMutualiste > 0) {
            retenuesMenusuelLibelle += ("\n" + listeRetenuesMenusuel[3]);
            retenuesMenusuelMontantAdj += ("\n" + Double.toString(Math.floor(secteurMutualiste / 12 * 100) / 100));
        }
        if (mutuelleCaisseRetraiteDeces > 0) {
            retenuesMenusuelLibelle += ("\n" + listeRetenuesMenusuel[4]);
            retenuesMenusuelMontantAdj += ("\n" + Double.toString(Math.floor(mutuelleCaisseRetraiteDeces / 12 * 100) / 100));
        }

        totalRetenues = cmr + amo + secteurMutualiste + mutuelleCaisseRetraiteDeces;

        // The family deduction is subtracted from the tax returned by Calcul. A result of zero or
        // less is neither displayed nor added to totalRetenues.
        impotRevenu = Calcul.getImpotRevenu(baseImposable, totalRetenues) - indemniteDeconjointe;
        if (impotRevenu > 0) {
            retenuesMenusuelLibelle += ("\n" + listeRetenuesMenusuel[6]);
            retenuesMenusuelMontantAdj += ("\n" + Double.toString(Math.floor(impotRevenu / 12 * 100) / 100));
            totalRetenues += impotRevenu;
        }
        //---------------------- F I N  Prélèver sur les différentes composantes de la rubrique 1

        netAPayer = brutMensuel - totalRetenues;

        cadreGrade.setText(cadreGradeText);
        tvBrutMenusuelNom.setText(brutMenusuelNomText);
        tvBrutMenusuelMontant.setText(brutMenusuelMontantText);
        tvRetenuesMenusuelNom.setText(retenuesMenusuelLibelle);

        tvRetenuesMenusuelMontant.setText(retenuesMenusuelMontantAdj);
        // Each summary figure is converted to monthly and truncated to cents only at display time,
        // so rounding never feeds back into the sums.
        tvBaseImposableMensuelle.setText(Double.toString(Math.floor(baseImposable / 12 * 100) / 100));
        tvBrutMensuel.setText(Double.toString(Math.floor(brutMensuel / 12 * 100) / 100));
        tvTotalRetenues.setText(Double.toString(Math.floor(totalRetenues / 12 * 100) / 100));
        tvNetMensuel.setText(Double.toString(Math.floor(netAPayer / 12 * 100) / 100));
    }
}
