/*
 * Builds the monthly salary statement for auxiliary forces staff from the launching Intent's
 * extras and shows it beside a banner ad. onCreate derives annual base pay from the echelon's
 * index and adds zone, desert, cadre, military, complementary, responsibility and family
 * allowances. It then passes contribution and taxable bases to Calcul for the pension, health,
 * mutual and income-tax amounts. The label and amount columns are two newline-joined strings that
 * must grow in step, one line per row. Figures stay annual until display, where each is divided by
 * twelve and truncated down to two decimals.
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

/**
 * Only the ad view is kept as state; all shown figures are locals recomputed from the Intent on
 * each onCreate.
 */
public class Attestation_Salaire_forcesauxiliaires extends AppCompat {
    /**
     * A field, so the anonymous listener can show or hide the banner once the load ends.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without an active or connecting network the user is sent to no_connection and the
        // activity finishes. onCreate still runs to its end, because finish() does not return from
        // it.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
            Intent intent=new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getString(R.string.attestationSalaire));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mAdView.loadAd(adRequest);
        // The banner becomes visible only after an ad loads, and on failure it is set to GONE so
        // it leaves no empty space.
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
          }
        );

        TextView cadreGrade= findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom=findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant=findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom=findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant=findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle=findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel=findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues=findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel=findViewById(R.id.tvNetMensuel);

        // All inputs come from these extras: Echelon, Zone and Grade must be non-null strings,
        // while missing ints and booleans read as 0 or false.
        Bundle extras=getIntent().getExtras();
        String [] tableauCadres=getResources().getStringArray(R.array.listeCadresForecesAux);
        String [] tableauBruts=getResources().getStringArray(R.array.brutsMenusuel);
        String [] tableauRetenues=getResources().getStringArray(R.array.retenuesMenusuel);
        String brutMenusuelNom;
        String brutMenusuelMontant;
        String retenuesMenusuelNom;
        String retenuesMenusuelMontant;
        String cadre;
        String texteCadreGrade;
        double baseImposable;
        double brutMensuel;
        double totalRetenues;
        double netMensuel;
        String echelon=extras.getString("Echelon");
        // The three characters before the final one hold the index, so "180)" gives 180. A reading
        // below 100, such as "1090)" giving 90, is redone with four characters to give 1090.
        int indice=Integer.parseInt(echelon.substring(echelon.length()-4,echelon.length()-1));

        if(indice<100){
            indice=Integer.parseInt(echelon.substring(echelon.length()-5,echelon.length()-1));}
        // Both pieces of this linear scale meet at 13866 for index 150. Index 100 gives 9885, and
        // index 180 gives 13866 + 30 × 50.92 = 15393.6.
        double salaireBase;
        if(indice<=150)
            salaireBase=9885 + (indice -100 )*79.62;
        else
            salaireBase=13866+(indice-150)*50.92;
        // Ten percent of base salary. It enters the contribution base, and it is also the zone
        // allowance outside zones A and B.
        double indemniteResidence=salaireBase * 0.1;
        // Every allowance starts at zero, so a grade, cadre or function that matches nothing below
        // adds nothing to pay.
        double indemniteZone=0;
        double indemniteMilitaire=0;
        double indemniteCadre=0;
        double indemniteComplementaire=0;
        double indemniteDesert=0;
        double indemniteFamiliale=0;
        double indemniteResponsabilite=0;
        double deductionCharges;
        double cmr;
        double amo;
        double secteurMutualiste;
        double mutuelleCaisseRetraiteDeces;
        double impotRevenu;
        double assietteCotisation;
        double impotNet;

        // Arabic and Latin zone letters share a rate, and anything else takes the residence rate.
        // With a base of 15393.6, zone A gives 3848.4, B gives 2309.04 and the default gives
        // 1539.36.
        switch(extras.getString("Zone"))
        {
            case "أ":
            case "A": {indemniteZone = 0.25 * salaireBase; break;}
            case "ب":
            case "B": {indemniteZone = 0.15 * salaireBase; break;}
            default:{indemniteZone=indemniteResidence;}
        }
        
        brutMenusuelNom=tableauBruts[0]+'\n'+tableauBruts[1];
        // Shown amounts are annual / 12 cut to two decimals, so 15393.6 shows as 1282.8.
        brutMenusuelMontant=Double.toString((Math.floor(salaireBase/12*100))/100)+'\n'+Double.toString((Math.floor(indemniteZone/12*100))/100);
        boolean desert=extras.getBoolean("Desert");
        if (desert){
            // The desert allowance is 85 % of base pay, 13084.56 for a base of 15393.6, and its
            // row follows the zone row.
            indemniteDesert=0.85*salaireBase;
            brutMenusuelNom+='\n'+tableauBruts[2];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteDesert/12*100))/100);
        }
        // These labels pair with the cadre and military amounts appended after the grade lookup,
        // which keeps both columns in the same line order.
        brutMenusuelNom+='\n'+tableauBruts[21]+'\n'+tableauBruts[5];

        // Arrêt volontaire si l'application tourne sous un autre nom de paquet
        if (! getPackageName().equals("com.prilabex.androidapp.calculsalaires"))
        {
            cadre = null;
            cadre.getBytes();
        }

        // The grade is matched by its text against two string arrays, so the Grade extra must come
        // from those same arrays in the current language. The first match wins. A grade matching
        // none leaves cadre, complementary and military at zero, though the cadre and military
        // rows are still listed. The three rank grades share a cadre allowance of 16800 and differ
        // only in military allowance.
        if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesPersonnelRang)[0])){
            indemniteCadre=16800;
            indemniteComplementaire=0;
            indemniteMilitaire=29292;}
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesPersonnelRang)[1])){
            indemniteCadre=16800;
            indemniteComplementaire=0;
            indemniteMilitaire=30468;}
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesPersonnelRang)[2])){
            indemniteCadre=16800;
            indemniteComplementaire=0;
            indemniteMilitaire=32772;}
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPrinForce)[0])){
            // For this grade only cadres 3 and 4 carry amounts; any other Cadre value leaves all
            // three allowances at zero.
            switch(extras.getInt("Cadre")){
                case 3:
                    indemniteCadre=23400;
                    indemniteComplementaire=25296;
                    indemniteMilitaire=56100;
                    break;
                case 4:
                    indemniteCadre=44400;
                    indemniteComplementaire=91716;
                    indemniteMilitaire=87804;
                    break;
            }}
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPrinForce)[1])){
            // Here and for the next grade, the Cadre extra picks one of four amount triples, and
            // values outside 1–4 leave them at zero.
            switch(extras.getInt("Cadre")){
                case 1:
                    indemniteCadre=16800;
                    indemniteComplementaire=3108;
                    indemniteMilitaire=36480;
                    break;
                case 2:
                    indemniteCadre=16800;
                    indemniteComplementaire=8436;
                    indemniteMilitaire=39072;
                    break;
                case 3:
                    indemniteCadre=24000;
                    indemniteComplementaire=26400;
                    indemniteMilitaire=56400;
                    break;
                case 4:
                    indemniteCadre=58800;
                    indemniteComplementaire=156396;
                    indemniteMilitaire=103404;
                    break;
            }}
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPrinForce)[2])){                       
            switch(extras.getInt("Cadre")){
                case 1:
                    indemniteCadre=16800;
                    indemniteComplementaire=6192;
                    indemniteMilitaire=38112;
                    break;
                case 2:
                    indemniteCadre=16800;
                    indemniteComplementaire=10908;
                    indemniteMilitaire=44676;
                    break;
                case 3:
                    indemniteCadre=27600;
                    indemniteComplementaire=50712;
                    indemniteMilitaire=56916;
                    break;
                case 4:
                    indemniteCadre=67200;
                    indemniteComplementaire=182796;
                    indemniteMilitaire=128604;
                    break;
            }                              
        }
        else if(extras.getString("Grade").equals(getResources().getStringArray(R.array.listeGradesInspecteurPrinForce)[3])){                       
            // The last grade has a single set of amounts whatever the Cadre value.
            indemniteCadre=109800;
            indemniteComplementaire=243600;
            indemniteMilitaire=195804;}

        brutMenusuelMontant+='\n'+Double.toString((Math.floor(indemniteCadre/12*100))/100);
        brutMenusuelMontant+='\n'+Double.toString((Math.floor(indemniteMilitaire/12*100))/100);
        // The complementary row appears only for a non-zero amount, so the three rank grades never
        // show it.
        if (indemniteComplementaire!=0){
            brutMenusuelNom+= '\n'+tableauBruts[4];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteComplementaire/12*100))/100);
        }

        // Function numbers are grouped into bands that share one annual amount, for example 6000
        // for 5–9, shown as 500.0 per month. A value of 0, or any value above 20, gives no
        // allowance, so its row and header text are left out.
        switch(extras.getInt("Fonction")){
            case 1:
                indemniteResponsabilite=1800;
                break;
            case 2:
                indemniteResponsabilite=2400;
                break;
            case 3: case 4:
                indemniteResponsabilite=3600;
                break;
            case 5:  case 6:  case 7:  case 8:  case 9:
                indemniteResponsabilite=6000;
                break;
            case 10: case 11: case 12: case 13: case 14: case 15: case 16:
                indemniteResponsabilite=12000;
                break;
            case 17: case 18: case 19: case 20:
                indemniteResponsabilite=24000;
                break;
        }
        
        // The cadre label is read from listeCadresForecesAux at the Cadre extra's index, which
        // must therefore lie within the array.
        texteCadreGrade=tableauCadres[extras.getInt("Cadre")]+'\n'+extras.getString("Grade")+ getString(R.string.virgule)+ " "+extras.getString("Echelon")
                +'\n'+getString(R.string.zone)+" "+extras.getString("Zone");
        
        if(indemniteResponsabilite!=0){
            brutMenusuelNom+= '\n'+tableauBruts[26];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteResponsabilite/12*100))/100);
            // The function name is read from listeFonctionsForceAux at the same Fonction index, so
            // that array must line up with the numbering used in the switch.
            texteCadreGrade=texteCadreGrade+getString(R.string.virgule) + " "+ getString(R.string.responsabilite)+" "+ getResources().getStringArray(R.array.listeFonctionsForceAux)[extras.getInt("Fonction")];
        }
        // Déduction pour charges de famille, plafonnée à 2160
        if(extras.getBoolean("Marie")){
            texteCadreGrade=texteCadreGrade+'\n'+ ' '+ getString(R.string.marie2);
            // The annual family deduction is 360 if married plus 360 per child, capped just below.
            // Single with 2 children gives 720; married with 7 gives 2880, cut to 2160.
            deductionCharges=360;
        }
        else{
            texteCadreGrade=texteCadreGrade+'\n'+ ' '+ getString(R.string.nonmarie);
            deductionCharges=0;
        }
        texteCadreGrade=texteCadreGrade+ getString(R.string.virgule) + " "+ getString(R.string.Nenfant)+extras.getInt("Enfant");
        if (extras.getInt("Enfant")>0){
            // The family allowance is fetched only when there are children; otherwise it stays 0
            // and gets no row.
            indemniteFamiliale=Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            brutMenusuelNom+= '\n'+tableauBruts[7];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteFamiliale/12*100))/100);
        }
        deductionCharges+=extras.getInt("Enfant")*360;
        if (deductionCharges>2160)
        { deductionCharges=2160;
        }

        retenuesMenusuelNom=tableauRetenues[0]+'\n'+tableauRetenues[2];
        // The contribution base takes the 10 % residence allowance but not the zone, desert or
        // responsibility. The taxable base includes those three, and the family allowance is in
        // neither.
        assietteCotisation=salaireBase + indemniteResidence+indemniteMilitaire+indemniteCadre+indemniteComplementaire;
        baseImposable=salaireBase + indemniteZone + indemniteDesert + indemniteComplementaire + indemniteMilitaire + indemniteCadre+indemniteResponsabilite;
        brutMensuel=baseImposable + indemniteFamiliale;
        // Both calls take the annual contribution base, and their results are divided by twelve
        // only for display; these two rows are listed even at zero.
        cmr = Calcul.getCMR(assietteCotisation);
        amo = Calcul.getAMO(assietteCotisation);

        retenuesMenusuelMontant=Double.toString((Math.floor(cmr/12*100))/100)+'\n'+Double.toString((Math.floor(amo/12*100))/100);

        // The assignment happens inside the test, so the mutual amount is counted in the total
        // even when its row is not shown.
        if((secteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), salaireBase , assietteCotisation)) >0)
        {
            retenuesMenusuelNom+= '\n'+tableauRetenues[3];
            retenuesMenusuelMontant+= '\n'+Double.toString((Math.floor(secteurMutualiste/12*100))/100);
        }

        // This charge is based on the taxable base and on base pay plus zone allowance, not on the
        // contribution base.
        if((mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), baseImposable , salaireBase + indemniteZone))>0){
            retenuesMenusuelNom+= '\n'+tableauRetenues[4];
            retenuesMenusuelMontant+= '\n'+Double.toString((Math.floor(mutuelleCaisseRetraiteDeces/12*100))/100);
        }

        totalRetenues=cmr+amo+secteurMutualiste+mutuelleCaisseRetraiteDeces;
        // Tax is computed before it joins the deductions and is then reduced by the family
        // deduction. For 4200 less 720 the row shows 3480 / 12 = 290.0. Zero or less means no tax
        // and no row.
        impotRevenu=Calcul.getImpotRevenu(baseImposable,totalRetenues);
        impotNet=impotRevenu-deductionCharges;

        if(impotNet>0)
        {
            retenuesMenusuelNom+= '\n'+tableauRetenues[6];
            retenuesMenusuelMontant+= '\n'+Double.toString((Math.floor(impotNet/12*100))/100);
            impotRevenu=impotNet;
        }
        else
        { impotRevenu=0;
        }
        // Tax is added last so that both the total and the net reflect it.
        totalRetenues+=impotRevenu;
        netMensuel=brutMensuel-totalRetenues;
        cadreGrade.setText(texteCadreGrade);
        tvBrutMenusuelNom.setText(brutMenusuelNom);
        tvBrutMenusuelMontant.setText(brutMenusuelMontant);
        tvRetenuesMenusuelNom.setText(retenuesMenusuelNom);
        tvRetenuesMenusuelMontant.setText(retenuesMenusuelMontant);
        // Every value is truncated separately, so the listed rows can differ from these totals by
        // a few hundredths.
        tvBaseImposableMensuelle.setText(Double.toString((Math.floor(baseImposable/12*100))/100));
        tvBrutMensuel.setText(Double.toString((Math.floor(brutMensuel/12*100))/100));
        tvTotalRetenues.setText(Double.toString((Math.floor(totalRetenues/12*100))/100));
        tvNetMensuel.setText(Double.toString((Math.floor(netMensuel/12*100))/100));
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
