/*
 * Builds a monthly salary statement screen from the extras of the launching Intent: echelon text,
 * zone, desert flag, cadre index, grade, marital status, child count and mutual choice. The code
 * computes amounts on a per-year scale, then shows each one divided by 12 and cut down to cents.
 * Gross lines come from a base salary derived from the echelon number, a zone majoration, an
 * optional desert premium, two IROP amounts chosen by cadre and grade, and a family allowance.
 * Deductions are CMR, AMO, optional mutual amounts, a fixed line and income tax, taken from
 * Calcul. Labels are read from resource arrays by index, so each label and its amount must be
 * appended to their two strings in the same order.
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

public class Attestation_Salaire_ProfSupEduEns extends AppCompat {
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //checking if connected to internet
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        // With no active or connecting network, this opens the no_connection screen and calls
        // finish() on this activity.
        if(!(isConnected)) {
            Intent intent = new Intent(Attestation_Salaire_ProfSupEduEns.this, no_connection.class);
            startActivity(intent);
            finish();
        }
        SharedPreferences prefs = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        prefs.getString("languageToLoad", "ar");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Shows the banner once an ad loads and removes it from the layout (GONE) if loading
        // fails; the other callbacks do nothing.
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        TextView CadreGrade = findViewById(R.id.cadreGrade);
        TextView BrutMensuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView BrutMensuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView RetenuesMensuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView RetenuesMensuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView BaseImposable = findViewById(R.id.tvBaseImposableMensuelle);
        TextView BrutMensuelMontantFinal = findViewById(R.id.tvBrutMensuel);
        TextView TotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView NetMensuel = findViewById(R.id.tvNetMensuel);

        // Every input is read from these extras. A missing extras bundle, or a missing Echelon,
        // Zone or Grade string, throws NullPointerException further down.
        Bundle bundle = getIntent().getExtras();

        String[] listeCadres = getResources().getStringArray(R.array.listeCadresProfSup);
        String[] listeBrutsMensuelNom = getResources().getStringArray(R.array.brutsMenusuel);
        String[] listeRetenuesMenusuelNom = getResources().getStringArray(R.array.retenuesMenusuel);

        //salaire de base
        String IB = bundle.getString("Echelon");
        // Takes the four characters before the last one and trims them. For example, text ending
        // in " 509)" gives " 509", which becomes 509. A non-digit in that range throws
        // NumberFormatException.
        int debut = IB.length()-5;
        int fin = IB.length()-1;
        Integer echelon = Integer.parseInt(IB.substring(debut,fin).trim());
        // Linear in the echelon number. For 509: (509-150)*50.92 = 18280.28, plus 13866 gives
        // 32146.28.
        double sdb = (echelon-150)*50.92+13866;
        // 10% of sdb. It is the default majoration and is also used in place of the majoration in
        // the CMR, AMO and mutual base.
        double indemniteResidence = sdb*0.1;
        //majoration de zone
        double majoration = 0;
        // Latin and Arabic zone letters give the same rates. Any other value, including an empty
        // one, gets indemniteResidence (10% of sdb). A null zone throws NullPointerException.
        switch (bundle.getString("Zone")){
            case "B":
                majoration = 0.15*sdb;
                break;
            case "A":
                majoration = 0.25*sdb;
                break;
            case "ب":
                majoration = 0.15*sdb;
                break;
            case "أ":
                majoration = 0.25*sdb;
                break;
            default:
                majoration = indemniteResidence;
        }
        //brut mensuel
        String BrutMensuelNomString =(listeBrutsMensuelNom[0]+ "\n" + listeBrutsMensuelNom[1]) ;
        // Each amount is divided by 12 and truncated to cents by floor(x*100)/100. For example,
        // 32146.28/12 = 2678.8566… is shown as 2678.85.
        String BrutMensuelMontantString = (Double.toString(Math.floor(sdb/12*100)/100) + "\n"+ Double.toString(Math.floor(majoration/12*100)/100));
        double primeDesert = 0;
        if(bundle.getBoolean("Desert")){
            BrutMensuelNomString += "\n" + listeBrutsMensuelNom[2];
            // 85% of sdb, added to the tax base and gross only when the Desert flag is set. For
            // example, 32146.28 gives 27324.338.
            primeDesert = 0.85*sdb;
            BrutMensuelMontantString += "\n" + Double.toString(Math.floor((primeDesert)/12*100)/100);
        }
        //-------------------------------------------------
        BrutMensuelNomString += "\n" + listeBrutsMensuelNom[15];
        BrutMensuelNomString += "\n" + listeBrutsMensuelNom[16];

        double IROP_IT1 = 0;
        double IROP_IT2 = 0;
        // Cadre picks the table, and Grade is compared with the localized GradeA to GradeD
        // strings. Both IROP amounts are set equal in every branch. An unmatched grade or cadre
        // falls back to 147876, and cadre 1 has no GradeD case, so GradeD goes to that fallback
        // there.
        switch (bundle.getInt("Cadre")){
            case (0):
                if(bundle.getString("Grade").equals(getString(R.string.GradeA))){
                    IROP_IT1= 122520;
                    IROP_IT2= 122520;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeB))){
                    IROP_IT1= 135528;
                    IROP_IT2= 135528;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeC))){
                    IROP_IT1= 147888;
                    IROP_IT2= 147888;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeD))){
                    IROP_IT1= 159528;
                    IROP_IT2= 159528;
                }
                else{
                    IROP_IT1= 147876;
                    IROP_IT2= IROP_IT1;
                }
                break;
            case (1):
                if(bundle.getString("Grade").equals(getString(R.string.GradeA))){
                    IROP_IT1= 143148;
                    IROP_IT2= 143148;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeB))){
                    IROP_IT1= 155748;
                    IROP_IT2= 155748;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeC))){
                    IROP_IT1= 168240;
                    IROP_IT2= 168240;
                }
                else{
                    IROP_IT1= 147876;
                    IROP_IT2= IROP_IT1;
                }
                break;
            case (2):
                if(bundle.getString("Grade").equals(getString(R.string.GradeA))){
                    IROP_IT1= 172632;
                    IROP_IT2= 172632;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeB))){
                    IROP_IT1= 209916;
                    IROP_IT2= 209916;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeC))){
                    IROP_IT1= 247200;
                    IROP_IT2= 247200;
                }
                else if(bundle.getString("Grade").equals(getString(R.string.GradeD))){
                    IROP_IT1= 269700;
                    IROP_IT2= 269700;
                }
                else{
                    IROP_IT1= 147876;
                    IROP_IT2= IROP_IT1;
                }
                break;
            default:
                IROP_IT1= 147876;
                IROP_IT2= IROP_IT1;
        }

        BrutMensuelMontantString +="\n" + Double.toString(Math.floor(IROP_IT1/12*100)/100);
        BrutMensuelMontantString +="\n" + Double.toString(Math.floor(IROP_IT2/12*100)/100);

        //cadre
        String CadreGradeString = listeCadres[bundle.getInt("Cadre")] + "\n" + bundle.getString("Grade") + getString(R.string.virgule) + " "  + bundle.getString("Echelon") + "\n"
                + getString(R.string.zone) + " " + bundle.getString("Zone");
        int deductionConjoint = 0;
        if(bundle.getBoolean("Marie")){
            CadreGradeString+= "\n " + getString(R.string.marie2);
            // 360 for a spouse. It is added to the per-child 360 in deductionFamiliale.
            deductionConjoint +=360;
        }
        else{
            CadreGradeString += "\n " + getString(R.string.nonmarie);
        }
        CadreGradeString += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + bundle.getInt("Enfant");

        //indeminité familiale [افعأأ]-----------------------------
        double indemniteFamiliale = 0;
        // The family allowance line and amount appear only when there is at least one child. It
        // uses label index 7.
        if(bundle.getInt("Enfant") > 0){
            indemniteFamiliale = Calcul.getIndemniteFamiliale(bundle.getInt("Enfant"));
            BrutMensuelNomString += "\n" + listeBrutsMensuelNom[7];
            BrutMensuelMontantString += "\n" + Double.toString(Math.floor(indemniteFamiliale/12*100)/100);
        }

        // The deduction is 360 per child plus 360 for a spouse, capped at 2160. For example,
        // married with 6 children gives 360+2160 = 2520, which is cut to 2160.
        double deductionFamiliale = deductionConjoint + 360*bundle.getInt("Enfant");
        if (deductionFamiliale>2160){
            deductionFamiliale=2160;
        }

        // The gross texts are set here. Anything appended to the BrutMensuel strings after this
        // point would not be shown.
        BrutMensuelMontant.setText(BrutMensuelMontantString);
        BrutMensuelNom.setText(BrutMensuelNomString);

        //RETENUES MENSUELLES
        String RetenuesMensuelNomString = listeRetenuesMenusuelNom[0] + "\n" + listeRetenuesMenusuelNom[2];

        // CMR, AMO and the mutual deductions use this base, which has indemniteResidence in place of the zone
        // majoration and no desert premium. The tax base on the next line uses the full gross
        // instead.
        double salaireImposableptCMR_AMO_MP = sdb + indemniteResidence + IROP_IT1 + IROP_IT2;
        // Tax base: the full zone majoration, the desert premium and both IROP amounts.
        double salaireBruttMensuelOperant = sdb + majoration + primeDesert + IROP_IT1 +IROP_IT2 ;
        // The family allowance enters only the displayed gross and the net. It is not part of the
        // CMR, AMO or tax bases.
        double salaireImposableptCMR_AMO_MP_IF = salaireBruttMensuelOperant+indemniteFamiliale;
        double cmr = Calcul.getCMR(salaireImposableptCMR_AMO_MP);
        String RetenuesMensuelMontantString = Double.toString(Math.floor(cmr/12*100)/100);
        double amo = Calcul.getAMO(salaireImposableptCMR_AMO_MP);
        RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor(amo/12*100)/100);
        double RetenuesMensuelMontantFinal = cmr + amo;

        // The label is shown only for a positive amount, but the amount is always added. Zero
        // changes nothing.
        double SecMut = Calcul.getSecteurMutualiste(bundle.getInt("Mutualiste"), sdb, salaireImposableptCMR_AMO_MP);
       if(SecMut > 0){
           RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[3];
           RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((SecMut)/12*100)/100);
       }
        RetenuesMensuelMontantFinal +=SecMut;

        // Receives the tax base and sdb plus majoration, not the CMR base used just above.
        double mutuelCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(bundle.getInt("Mutualiste"), salaireBruttMensuelOperant, sdb+majoration);

        if(mutuelCaisseRetraiteDeces > 0){
            RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[4];
            RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((mutuelCaisseRetraiteDeces)/12*100)/100);
        }
        RetenuesMensuelMontantFinal +=mutuelCaisseRetraiteDeces;

        RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[5];
        // Fixed line: integer 5000/100 is 50, shown as "50.0". This matches the 600 added to the
        // yearly total later, since 600/12 = 50.
        RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((5000)/100));

        // getImpotRevenu receives the tax base and the deductions summed so far (CMR, AMO and
        // mutuals). The family deduction is then taken off. A result of zero or less is set to 0,
        // and no tax line is shown.
        double impotSurRevenu = Calcul.getImpotRevenu(salaireBruttMensuelOperant, RetenuesMensuelMontantFinal) - deductionFamiliale ;
        if(impotSurRevenu > 0){
            RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[6];
            RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((impotSurRevenu)/12*100)/100);
        }
        else
            impotSurRevenu = 0;
        // The fixed 600 is added only after the tax is computed. It lowers the net but does not
        // enter the tax calculation.
        RetenuesMensuelMontantFinal += 600;
        RetenuesMensuelMontantFinal +=impotSurRevenu;

        // Net = gross including family allowance, minus all deductions including the fixed 600 and
        // the tax.
        double SalaireNetMensuel = salaireImposableptCMR_AMO_MP_IF - RetenuesMensuelMontantFinal;

        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0){
            String s = null;
            s.getBytes();
        }

        CadreGrade.setText(CadreGradeString);
        RetenuesMensuelNom.setText(RetenuesMensuelNomString);
        RetenuesMensuelMontant.setText(RetenuesMensuelMontantString);
        // BaseImposable shows the monthly tax base. The gross field shows that base plus the
        // family allowance.
        BaseImposable.setText(Double.toString(Math.floor((salaireBruttMensuelOperant)/12*100)/100));
        BrutMensuelMontantFinal.setText(Double.toString(Math.floor((salaireImposableptCMR_AMO_MP_IF)/12*100)/100));
        TotalRetenues.setText(Double.toString(Math.floor((RetenuesMensuelMontantFinal)/12*100)/100));
        NetMensuel.setText(Double.toString(Math.floor((SalaireNetMensuel)/12*100)/100));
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
