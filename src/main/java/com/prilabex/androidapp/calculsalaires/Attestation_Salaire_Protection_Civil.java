/*
 * Builds a monthly salary statement screen for civil protection grades from the extras of the
 * launching Intent. The echelon number is parsed from the end of the echelon text and gives a base
 * salary. Zone, desert flag, grade premiums pa1 and pa2 and a fixed pd of 24000 are added to it to
 * form the gross. The code computes per-year amounts and shows each divided by 12 and cut down to
 * cents. Deductions are CMR, AMO, optional mutual amounts and income tax, from Calcul. Labels come
 * from resource arrays by index and are appended in the same order as their amounts.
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

public class Attestation_Salaire_Protection_Civil extends AppCompat {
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
            Intent intent = new Intent(Attestation_Salaire_Protection_Civil.this, no_connection.class);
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
        // Shows the banner once an ad loads and hides it (GONE) when loading fails. The remaining
        // callbacks are empty.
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
        // Zone or Grade string, throws NullPointerException.
        Bundle bundle = getIntent().getExtras();

        String[] listeCadres = getResources().getStringArray(R.array.listeCadresProtectionCivil);
        String[] listeBrutsMensuelNom = getResources().getStringArray(R.array.brutsMenusuel);
        String[] listeRetenuesMenusuelNom = getResources().getStringArray(R.array.retenuesMenusuel);

        //salaire de base
        Integer echelon;
        double sdb = 0;
        String IB = bundle.getString("Echelon");
        //the number is read from the end of the echelon text, without its last character
        echelon = Integer.parseInt(IB.substring(IB.length()-4, IB.length()-1));
        // For example, text ending "1010)" first gives "010" = 10, which is below 100, so the four
        // characters "1010" are read instead. A non-digit in either range throws
        // NumberFormatException.
        if(echelon < 100) {
            //the echelon has four digits
            echelon = Integer.parseInt(IB.substring(IB.length()-5, IB.length()-1));
        }
        //salaire de base
        if(echelon<=150)
            sdb = 9885+(echelon-100)*79.62;
        else {
            // The two formulas meet at 150: 9885+50*79.62 = 13866, the starting value of this
            // branch.
            sdb = 13866+(echelon-150)*50.92;
        }
        // 10% of sdb. It is the default majoration and is part of the CMR and AMO base.
        double indemniteResidence = sdb*0.1;
        //majoration de zone
        double majoration;
        // Latin and Arabic zone letters give the same rates. Any other value gets indemniteResidence (10% of
        // sdb). A null zone throws NullPointerException.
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
        // Amounts are per-year. Each is divided by 12 and truncated to cents. For example,
        // 13866/12 = 1155.5 is shown as 1155.5.
        String BrutMensuelMontantString = (Double.toString(Math.floor(sdb/12*100)/100) + "\n"+ Double.toString(Math.floor(majoration/12*100)/100));
        double primeDesert = 0;
        if(bundle.getBoolean("Desert")){
            BrutMensuelNomString += "\n" + listeBrutsMensuelNom[2];
            // 85% of sdb. It counts only when the Desert flag is set.
            primeDesert = 0.85*sdb;
            BrutMensuelMontantString += "\n" + Double.toString(Math.floor((primeDesert)/12*100)/100);
        }

        //-------------------------------------------------
        //primes ( regime indemnitaire)
        BrutMensuelNomString += "\n" + listeBrutsMensuelNom[34];//pa1
        BrutMensuelNomString += "\n" + listeBrutsMensuelNom[5];//pa2
        BrutMensuelNomString += "\n" + listeBrutsMensuelNom[35];//pd

        if(getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0){
            String s = null;
            s.getBytes();
        }

        //grade
        double pa1 = 0;
        double pa2 = 0;
        // pd is the same for every grade. It enters both bases and is shown as 2000.0 per month.
        double pd = 24000;
        // Grade is compared with fixed entries of several grade arrays, fetched again for each
        // test. Some grades raise pa1 above an echelon threshold while pa2 stays fixed for that
        // grade. An unmatched grade gets 0 for both.
        if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesAgentsecours)[0])))
        {   pa1 = 3744; pa2 = 20424;  }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesAgentsecours)[1])))
        {   pa1 = 4344; pa2 = 20424;}
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSousOfficierProtection)[0])))
        {
            // For example, this grade at echelon 166 gets pa1 = 5472, while at 165 or below it
            // gets 4944. pa2 is 21744 either way.
            if(echelon>165) {
                pa1 = 5472; pa2 = 21744;
            }
            else {
                pa1 = 4944;
                pa2 = 21744;
            }
        }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSousOfficierProtection)[1])))
        {
            if(echelon>197){
                pa1 = 8592; pa2 = 23040;
            }
            else {
                pa1 = 8064;
                pa2 = 23040;
            }
        }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSousOfficierProtection)[2])))
        {
            if(echelon>242){
                pa1 = 9768; pa2 = 24324;
            }
            else {
            pa1=9336; pa2 = 24324;}
        }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSousOfficierProtection)[3])))
        {
            if(echelon>276){
                pa1=13968; pa2=30288;
            }
            else {pa1 = 13668; pa2 = 30288;}
        }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesSousOfficierProtection)[4])))
        {
            if(echelon>317){
                pa1=16104; pa2=33528;
            }
            else {
                pa1 = 15360;
                pa2 = 33528;
            }
        }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierSubalterneProtection)[0])))
        {   pa1 = 30336; pa2 = 48264; }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierSubalterneProtection)[1])))
        {  pa1 = 44784; pa2 = 59304;}
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierSuperieurProtection)[0])))
        {  pa1 = 90576; pa2 = 92928; }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierSuperieurProtection)[1])))
        { pa1 = 98172; pa2 = 104616; }
        else if ((bundle.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesOfficierSuperieurProtection)[2])))
        {
            if (echelon > 790){
                pa1 = 167952; pa2 = 173471;
            }
            else {
                pa1 = 164352;
                pa2 = 173471;
            }
        }
        else
        {   pa1 = 0; pa2 = 0; }

        BrutMensuelMontantString +="\n" + Double.toString(Math.floor(pa1/12*100)/100);
        BrutMensuelMontantString +="\n" + Double.toString(Math.floor(pa2/12*100)/100);
        //pd
        BrutMensuelMontantString +="\n" + Double.toString(Math.floor((200000)/100));

        //cadre
        String CadreGradeString = listeCadres[bundle.getInt("Cadre")] + "\n" + bundle.getString("Grade") + getString(R.string.virgule) + " "  + bundle.getString("Echelon") + "\n"
                + getString(R.string.zone) + " " + bundle.getString("Zone");
        int deductionConjoint = 0;
        if(bundle.getBoolean("Marie")){
            CadreGradeString+= "\n " + getString(R.string.marie2);
            // 360 for a spouse. It is summed with the per-child 360 below.
            deductionConjoint +=360;
        }
        else{
            CadreGradeString += "\n " + getString(R.string.nonmarie);
        }
        CadreGradeString += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + bundle.getInt("Enfant");

        //indeminité familiale [افعأأ]-----------------------------
        double indemniteFamiliale = 0;
        // The family allowance and its label (index 7) are added only when the child count is
        // positive.
        if(bundle.getInt("Enfant") > 0){
            indemniteFamiliale = Calcul.getIndemniteFamiliale(bundle.getInt("Enfant"));
            BrutMensuelNomString += "\n" + listeBrutsMensuelNom[7];
            BrutMensuelMontantString += "\n" + Double.toString(Math.floor(indemniteFamiliale/12*100)/100);
        }
        // The deduction is capped at 2160. For example, a single person with 7 children: 7*360 =
        // 2520, which becomes 2160.
        double deductionFamiliale = deductionConjoint + 360*bundle.getInt("Enfant");
        if (deductionFamiliale>2160){
            deductionFamiliale=2160;
        }

        // The gross texts are set here, so later appends to those strings would not appear.
        BrutMensuelMontant.setText(BrutMensuelMontantString);
        BrutMensuelNom.setText(BrutMensuelNomString);

        //RETENUES MENSUELLES
        String RetenuesMensuelNomString = listeRetenuesMenusuelNom[0] + "\n" + listeRetenuesMenusuelNom[2];

        //base of CMR and AMO: salaire de base, indemniteResidence, pa1, pa2 and pd
        double salaireImposableptCMR_AMO_MP = sdb + indemniteResidence +  pa1 + pa2 +pd;
        // The tax base includes the zone majoration and desert premium, where the CMR and AMO base
        // above has indemniteResidence instead. Both bases include pd.
        double salaireBruttMensuelOperant = sdb + majoration + primeDesert + pa1 + pa2 +pd;
        // The family allowance counts only in the displayed gross and the net, not in any base.
        double salaireImposableptCMR_AMO_MP_IF = salaireBruttMensuelOperant+indemniteFamiliale; //+ [افعأأ]
        // CMR and AMO are computed on the same base.
        double cmr = Calcul.getCMR(salaireImposableptCMR_AMO_MP);
        String RetenuesMensuelMontantString = Double.toString(Math.floor(cmr/12*100)/100);
        double amo = Calcul.getAMO(salaireImposableptCMR_AMO_MP);
        RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor(amo/12*100)/100);
        double RetenuesMensuelMontantFinal = cmr + amo;

        // The label is added only when the amount is positive. Adding a zero amount changes
        // nothing.
        double SecMut = Calcul.getSecteurMutualiste(bundle.getInt("Mutualiste"), sdb, salaireImposableptCMR_AMO_MP);
        if(SecMut > 0){
            RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[3];
            RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((SecMut)/12*100)/100);
        }
        RetenuesMensuelMontantFinal +=SecMut;

        // Receives the tax base and sdb plus majoration.
        double mutuelCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(bundle.getInt("Mutualiste"), salaireBruttMensuelOperant, sdb+majoration);
        if(mutuelCaisseRetraiteDeces > 0){
            RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[4];
            RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((mutuelCaisseRetraiteDeces)/12*100)/100);
        }
        RetenuesMensuelMontantFinal +=mutuelCaisseRetraiteDeces;

        // getImpotRevenu receives the tax base and CMR, AMO and mutual deductions. The family
        // deduction is then subtracted, and a result of zero or less becomes 0 with no tax line
        // shown.
        double IR = Calcul.getImpotRevenu(salaireBruttMensuelOperant, RetenuesMensuelMontantFinal) - deductionFamiliale ;
        if(IR > 0){
            RetenuesMensuelNomString += "\n" + listeRetenuesMenusuelNom[6];
            RetenuesMensuelMontantString += "\n" + Double.toString(Math.floor((IR)/12*100)/100);
        }
        else
            IR = 0;
        RetenuesMensuelMontantFinal +=IR;

        // Net = gross including family allowance, minus CMR, AMO, mutuals and tax. No fixed
        // deduction is added in this screen.
        double SalaireNetMensuel = salaireImposableptCMR_AMO_MP_IF - RetenuesMensuelMontantFinal;

        CadreGrade.setText(CadreGradeString);
        RetenuesMensuelNom.setText(RetenuesMensuelNomString);
        RetenuesMensuelMontant.setText(RetenuesMensuelMontantString);
        // BaseImposable shows the monthly tax base. The gross field adds the family allowance to
        // it.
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
