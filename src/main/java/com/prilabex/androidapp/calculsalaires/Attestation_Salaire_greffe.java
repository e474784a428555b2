/*
 * Computes a salary statement for the greffe cadres and shows it per month. onCreate reads the
 * cadre index, grade, echelon text, zone, desert flag, marital status, child count and mutual
 * option from the launching Intent's extras. It derives yearly gross pay and allowances, passes
 * the contribution and taxable bases to Calcul for deductions and income tax, then divides each
 * yearly figure by 12 and truncates it to cents for display. Labels and amounts are built as two
 * parallel newline-separated strings, so every label appended to one needs an amount appended to
 * the other in the same order.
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

public class Attestation_Salaire_greffe extends AppCompat {
    /**
     * Banner ad view; its listener shows it once an ad loads and removes it from the layout on
     * failure.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Network check runs before super.onCreate; when nothing is connected or connecting it
        // opens no_connection and calls finish(), but finish() does not return, so the rest of
        // onCreate still runs and builds this screen.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            // activer l'activité no_connection
            startActivity(new Intent(this, no_connection.class));
            finish();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);

        // Assumes the theme provides a support action bar; getSupportActionBar() would otherwise
        // return null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getString(R.string.attestationSalaire));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Only load success and failure change anything: success makes the banner VISIBLE, failure
        // sets it GONE so it takes no space. The other callbacks are deliberately empty.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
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

        TextView tvCadreGrade = findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);

        // recupération de la cadre choisi
        Intent intent = getIntent();
        // Every value below comes from these extras, so the launching Intent must carry at least
        // Echelon, Zone, Grade, Cadre, Enfant and Mutualiste; a missing Zone makes the String
        // switch throw NullPointerException.
        Bundle bundle = intent.getExtras();
        // les array de string pour les diffrents catégories
        String[] listeCadresGreffe = this.getResources().getStringArray(R.array.listeCadresGreffe);
        String[] brutsMenusuel = this.getResources().getStringArray(R.array.brutsMenusuel);
        String[] retenuesMenusuel = getResources().getStringArray(R.array.retenuesMenusuel);


        // extraire le nombre de l'echelon
        String textEchelon = bundle.getString("Echelon");
        // récuperer le numero d'echelon à partir de l'intent
        int intEchelon = Integer.parseInt(textEchelon.substring(textEchelon.length() - 4, textEchelon.length() - 1));
        // reprendre avec un chiffre de plus si le nombre obtenu est inférieur à 100
        if (intEchelon < 100) {
            // The first parse takes the three characters just before the last one. For a text
            // ending in "1050" plus one closing character, that gives "050" = 50, which is under
            // 100, so four characters are reread to get 1050.
            intEchelon = Integer.parseInt(textEchelon.substring(textEchelon.length() - 5, textEchelon.length() - 1));
        }
        // calcule du salaire Brut
        double salaireBrut;
        // The yearly base is piecewise linear and continuous at 150: echelon 150 gives 9885 + 50 *
        // 79.62 = 13866, the starting value of the second slope. Echelon 275 gives 13866 + 125 *
        // 50.92 = 20231.
        if (intEchelon <= 150) {
            salaireBrut = 9885 + (intEchelon - 100) * 79.620;
        } else {
            salaireBrut = 13866 + (intEchelon - 150) * 50.920;
        }
        // calcule du montant de la cotisation d'office
        double MontantCotisationOffice = 0.1 * salaireBrut;
        // calculer le montant de l'indemnité de zone selon la zone
        double MontantIndemniteZone;
        String zone = bundle.getString("Zone");
        // Both Latin and Arabic zone letters are accepted, so the screen works in either locale.
        // Zone A adds 25 % of gross (20231 gives 5057.75) and zone B adds 15 %. Any other zone
        // gets 10 %, the same amount as MontantCotisationOffice.
        switch (zone) {
            case "A":
            case "أ":
                MontantIndemniteZone = 0.25 * salaireBrut;
                break;
            case "B":
            case "ب":
                MontantIndemniteZone = 0.15 * salaireBrut;
                break;
            default:
                MontantIndemniteZone = MontantCotisationOffice;
                break;

        }
        // Création des deux variables brutsMenusuelType String
        String brutNomsTotal = brutsMenusuel[0] + "\n" + brutsMenusuel[1];
        // Each yearly amount is shown monthly as floor(x / 12 * 100) / 100, which truncates rather
        // than rounds. 20231 / 12 = 1685.9166… is displayed as 1685.91.
        String brutTotalMontant = Double.toString(Math.floor((salaireBrut / 12) * 100) / 100) + "\n" + Double.toString(Math.floor((MontantIndemniteZone / 12) * 100) / 100);
        double MontantIndemniteDesert = 0;
        // calcule de l'indemnité de desert si selectionné
        if (bundle.getBoolean("Desert")) {
            // The desert allowance is 85 % of gross. Its label and amount are appended together so
            // the two columns stay aligned.
            MontantIndemniteDesert = 0.85 * salaireBrut;
            // ajout dans la variable Type String à afficher
            brutNomsTotal = brutNomsTotal + "\n" + brutsMenusuel[2];
            brutTotalMontant = brutTotalMontant + "\n" + Double.toString(Math.floor((MontantIndemniteDesert / 12) * 100) / 100);
        }

        // These two labels are appended now, but their amounts (logement, then deplacement) are
        // only appended when paye is built after the cadre switch, in the same order.
        brutNomsTotal = brutNomsTotal + "\n" + brutsMenusuel[14] + "\n" + brutsMenusuel[28];
        double MontantIndemniteLogement, MontantIndemniteDeplacement, MontantIndemniteHostilite;
        // planter volontairement si le nom du paquet a été modifié
        if (this.getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            ((String) null).getBytes();
            throw null;
        }
        // vérifier la cadre et calculer toutes les indemnités
        switch (bundle.getInt("Cadre")) {
            case 0:
                // grades du commissaire judiciaire
                if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissaireJudiciaire)[0])) {
                    if (intEchelon > 377) {
                        MontantIndemniteDeplacement = 42552.00;
                        MontantIndemniteLogement = 39420.00;
                        MontantIndemniteHostilite = 10596.00;
                    } else {
                        MontantIndemniteDeplacement = 42180.00;
                        MontantIndemniteLogement = 39180.00;
                        MontantIndemniteHostilite = 0;
                    }
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissaireJudiciaire)[1])) {
                    if (intEchelon <= 472) {
                        MontantIndemniteLogement = 60048.00;
                        MontantIndemniteDeplacement = 57696.00;
                        MontantIndemniteHostilite = 18780.00;
                    } else {
                        MontantIndemniteLogement = 63708.00;
                        MontantIndemniteDeplacement = 62964.00;
                        MontantIndemniteHostilite = 55800.00;
                    }
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesCommissaireJudiciaire)[2])) {
                    MontantIndemniteLogement = 75900.00;
                    MontantIndemniteDeplacement = 78720.00;
                    MontantIndemniteHostilite = 94200.00;
                } else {
                    MontantIndemniteLogement = 87900.00;
                    MontantIndemniteDeplacement = 104100.00;
                    MontantIndemniteHostilite = 102000.00;
                }
                break;
            case 1:
                // grades du rédacteur judiciaire
                if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[0])) {
                    MontantIndemniteLogement = 40512.00;
                    MontantIndemniteDeplacement = 20880.00;
                    MontantIndemniteHostilite = 0;
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[1])) {
                    MontantIndemniteLogement = 43392.00;
                    MontantIndemniteDeplacement = 22848.00;
                    MontantIndemniteHostilite = 0;
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[2])) {
                    if (intEchelon > 377) {
                        MontantIndemniteDeplacement = 42552.00;
                        MontantIndemniteLogement = 39420.00;
                        MontantIndemniteHostilite = 10596.00;
                    } else {
                        MontantIndemniteDeplacement = 42180.00;
                        MontantIndemniteLogement = 39180.00;
                        MontantIndemniteHostilite = 0;
                    }
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[3])) {
                    if (intEchelon <= 472) {
                        MontantIndemniteLogement = 60048.00;
                        MontantIndemniteDeplacement = 57696.00;
                        MontantIndemniteHostilite = 18780.00;
                    } else {
                        MontantIndemniteLogement = 63708.00;
                        MontantIndemniteDeplacement = 62964.00;
                        MontantIndemniteHostilite = 55800.00;
                    }
                } else {
                    MontantIndemniteLogement = 75900.00;
                    MontantIndemniteDeplacement = 78720.00;
                    MontantIndemniteHostilite = 94200.00;
                }
                break;
            case 2:
                // grades du rédacteur judiciaire
                if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[0])) {
                    MontantIndemniteLogement = 29832.00;
                    MontantIndemniteDeplacement = 14736.00;
                    MontantIndemniteHostilite = 0;
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[1])) {
                    MontantIndemniteLogement = 31104.00;
                    MontantIndemniteDeplacement = 15960.00;
                    MontantIndemniteHostilite = 0;
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[2])) {
                    MontantIndemniteLogement = 40512.00;
                    MontantIndemniteDeplacement = 20880.00;
                    MontantIndemniteHostilite = 0;
                } else if (bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesRédacteurJudiciaire)[3])) {
                    MontantIndemniteLogement = 43392.00;
                    MontantIndemniteDeplacement = 22848.00;
                    MontantIndemniteHostilite = 0;
                } else if (intEchelon > 377) {
                    MontantIndemniteDeplacement = 42552.00;
                    MontantIndemniteLogement = 39420.00;
                    MontantIndemniteHostilite = 10596.00;
                } else {
                    MontantIndemniteDeplacement = 42180.00;
                    MontantIndemniteLogement = 39180.00;
                    MontantIndemniteHostilite = 0;
                }
                break;
            default:
                MontantIndemniteLogement = 0;
                MontantIndemniteDeplacement = 0;
                MontantIndemniteHostilite = 0;
        }
        // remplir la deuxieme variable brutMenusuelTotal
        String paye = brutTotalMontant + "\n" + Double.toString(Math.floor((MontantIndemniteLogement / 12) * 100) / 100) + "\n" + Double.toString(Math.floor((MontantIndemniteDeplacement / 12) * 100) / 100);
        // Hostilite is listed only when it is nonzero, so grades without it show no empty row.
        if (MontantIndemniteHostilite != 0) {
            brutNomsTotal = brutNomsTotal + "\n" + brutsMenusuel[4];
            paye = paye + "\n" + Double.toString(Math.floor((MontantIndemniteHostilite / 12) * 100) / 100);
        }

        // afficher les informations de la cadre choisi
        String textCadreGrade = listeCadresGreffe[bundle.getInt("Cadre")] + "\n" + bundle.getString("Grade") + getString(R.string.virgule) + " " + bundle.getString("Echelon") + "\n" + getString(R.string.zone) + " " + bundle.getString("Zone");
        double indemniteFamille = 0;
        // vérifier la situation conjugale
        if (bundle.getBoolean("Marie")) {
            textCadreGrade = textCadreGrade + "\n " + getString(R.string.marie2);
            // A yearly 360 is counted for a spouse and is later combined with 360 per child to
            // reduce income tax.
            indemniteFamille = 360;
        } else {
            textCadreGrade = textCadreGrade + "\n " + getString(R.string.nonmarie);
        }

        double IndemniteEnfants;
        // vérifier le nombre d'enfant
        textCadreGrade = textCadreGrade + getString(R.string.virgule) + " " + getString(R.string.Nenfant) + bundle.getInt("Enfant");
        if (bundle.getInt("Enfant") > 0) {
            // calcule de l'indemnité d'enfants
            IndemniteEnfants = Calcul.getIndemniteFamiliale(bundle.getInt("Enfant"));
            brutNomsTotal = brutNomsTotal + "\n" + brutsMenusuel[7];
            paye = paye + "\n" + Double.toString(Math.floor((IndemniteEnfants / 12) * 100) / 100);
        } else
            IndemniteEnfants = 0;
        // The family tax reduction is 360 per spouse and per child, capped at 2160. Married with 5
        // children gives 2160; married with 6 gives 2520, which is capped to 2160.
        double indemniteDeconjointe = (indemniteFamille + (360 * bundle.getInt("Enfant")));
        if (indemniteDeconjointe > 2160)
            indemniteDeconjointe = 2160;
        String retenuesMenusuelNom = retenuesMenusuel[0] + "\n" + retenuesMenusuel[2];
        // The contribution base adds the 10 % office amount but leaves out the zone and desert
        // allowances. The taxable base does the reverse, including zone and desert but not the
        // office amount.
        double baseCotisation = salaireBrut + MontantCotisationOffice + MontantIndemniteLogement + MontantIndemniteHostilite + MontantIndemniteDeplacement;
        double BaseImpossable = salaireBrut + MontantIndemniteZone + MontantIndemniteDesert + MontantIndemniteLogement + MontantIndemniteHostilite + MontantIndemniteDeplacement;
        double brutMensuel = BaseImpossable + IndemniteEnfants;
        // The first two deduction rows (retenuesMenusuel[0] and [2]) always appear, paired in
        // order with the Calcul.getCMR and Calcul.getAMO amounts computed from baseCotisation.
        double caisseRetor = Calcul.getCMR(baseCotisation);
        // transformation en mois
        String caisseRetorT = Double.toString(Math.floor((caisseRetor / 12) * 100) / 100);
        double allocationsMedicales = Calcul.getAMO(baseCotisation);
        String allocationsMedicalesT = Double.toString(Math.floor((allocationsMedicales / 12) * 100) / 100);
        String totalRetenuesT = caisseRetorT + "\n" + allocationsMedicalesT;
        // Both mutual deductions depend on the Mutualiste extra and are listed only when positive,
        // each appending its label and amount together.
        double MutuelleS = Calcul.getSecteurMutualiste(bundle.getInt("Mutualiste"), salaireBrut, baseCotisation);
        if (MutuelleS > 0) {
            retenuesMenusuelNom = retenuesMenusuelNom + "\n" + retenuesMenusuel[3];
            totalRetenuesT = totalRetenuesT + "\n" + Double.toString(Math.floor((MutuelleS / 12) * 100) / 100);
        }
        double MutuelleRDC = Calcul.getMutuelleCaisseRetraiteDeces(bundle.getInt("Mutualiste"), BaseImpossable, salaireBrut + MontantIndemniteZone);
        if (MutuelleRDC > 0) {
            retenuesMenusuelNom = retenuesMenusuelNom + "\n" + retenuesMenusuel[4];
            totalRetenuesT = totalRetenuesT + "\n" + Double.toString(Math.floor((MutuelleRDC / 12) * 100) / 100);
        }
        double totalRetenues = caisseRetor + allocationsMedicales + MutuelleS + MutuelleRDC;
        // Income tax is computed from the taxable base and the deductions so far, then reduced by
        // the family reduction. A zero or negative result is clamped to 0 and left out of the
        // list.
        double ImpotRevenu = Calcul.getImpotRevenu(BaseImpossable, totalRetenues);
        ImpotRevenu = ImpotRevenu - indemniteDeconjointe;
        if (ImpotRevenu > 0) {
            retenuesMenusuelNom = retenuesMenusuelNom + "\n" + retenuesMenusuel[6];
            totalRetenuesT = totalRetenuesT + "\n" + Double.toString(Math.floor((ImpotRevenu / 12) * 100) / 100);
        } else
            ImpotRevenu = 0;
        totalRetenues = totalRetenues + ImpotRevenu;
        // The net is gross including child allowance minus all deductions including tax. Like
        // every total below, it is kept yearly until divided by 12 for display.
        double NetAPayer = brutMensuel - totalRetenues;

        // afficher tous les resultats
        tvCadreGrade.setText(textCadreGrade);
        tvBrutMenusuelNom.setText(brutNomsTotal);
        tvBrutMenusuelMontant.setText(paye);
        tvRetenuesMenusuelNom.setText(retenuesMenusuelNom);
        tvRetenuesMenusuelMontant.setText(totalRetenuesT);
        tvBaseImposableMensuelle.setText(Double.toString(Math.floor((BaseImpossable / 12) * 100) / 100));
        tvBrutMensuel.setText(Double.toString(Math.floor((brutMensuel / 12) * 100) / 100));
        tvTotalRetenues.setText(Double.toString(Math.floor((totalRetenues / 12) * 100) / 100));
        tvNetMensuel.setText(Double.toString(Math.floor((NetAPayer / 12) * 100) / 100));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
