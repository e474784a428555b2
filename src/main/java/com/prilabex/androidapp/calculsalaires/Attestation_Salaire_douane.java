/*
 * Builds a customs employee's monthly salary statement from the launching Intent's extras and
 * shows it on one screen with a banner ad. onCreate reads the echelon, zone, desert flag, cadre,
 * grade position, marital status, children and mutual choice. It derives annual base pay and
 * allowances from them, then passes contribution and taxable bases to Calcul for the pension,
 * health, mutual and income-tax amounts. Labels and amounts are built as two newline-joined
 * strings, one row per line, so every label appended must be matched by one amount in the same
 * order. Figures stay annual until they are written to a TextView, where each is divided by twelve
 * and truncated down to two decimals.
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
 * The only state is the ad view; every figure is a local computed once in onCreate, so a recreated
 * activity recomputes them from the same Intent extras.
 */
public class Attestation_Salaire_douane extends AppCompat {
    /**
     * Kept as a field so the anonymous listener can change its visibility when the asynchronous
     * load ends.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no active or connecting network the user is sent to no_connection and this activity
        // is finished. finish() does not leave onCreate, so the layout, ad request and figures
        // below are still set up.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting()) {
            Intent intent=new Intent(this, no_connection.class);
            startActivity(intent);
            finish();
        }
        SharedPreferences prefs = getBaseContext().getSharedPreferences("language",MODE_PRIVATE);
        prefs.getString("languageToLoad","ar");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getString(R.string.attestationSalaire));

        // The listener shows the banner only after an ad has loaded, and sets it to GONE on
        // failure so it takes no layout space.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        mAdView.loadAd(adRequest);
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

        // Every input comes from these extras: the Echelon, Zone and Grade strings must be
        // present, while a missing int or boolean key reads as 0 or false.
        Bundle extras=getIntent().getExtras();
        String [] tableauCadres=getResources().getStringArray(R.array.listeCadresDouane);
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
        // The index is read from the three characters just before the last one, so a value ending
        // in "275)" gives 275. When those digits read below 100, as "1024)" gives 24, the four
        // characters before the last are read instead, giving 1024.
        int indice=Integer.parseInt(echelon.substring(echelon.length()-4,echelon.length()-1));
        if(indice<100){
            indice=Integer.parseInt(echelon.substring(echelon.length()-5,echelon.length()-1));}
        // Annual base pay is linear in the index on two pieces that both give 13866 at index 150,
        // so there is no jump. Index 120 gives 9885 + 20 × 79.62 = 11477.4, and index 275 gives
        // 13866 + 125 × 50.92 = 20231.
        double salaireBase;
        if(indice<=150)
            salaireBase=9885 + (indice -100 )*79.62;
        else
            salaireBase=13866+(indice-150)*50.92;
        // Ten percent of base salary. It enters the contribution base, and it is also the zone
        // allowance outside zones A and B.
        double indemniteResidence=salaireBase * 0.1;
        // Allowances start at zero so that any case the switches below do not match adds nothing
        // to the bases.
        double indemniteZone=0;
        double indemniteMilitaire=0;
        double indemniteCadre=0;
        double indemniteComplementaire=0;
        double indemniteDesert=0;
        double indemniteFamiliale=0;
        double deductionCharges;
        double cmr;
        double amo;
        double secteurMutualiste;
        double mutuelleCaisseRetraiteDeces;
        double impotRevenu;
        double assietteCotisation;
        double impotNet;

        // The Arabic and Latin letters select the same rate, and any other zone text falls to the
        // residence rate. For a base of 20231, zone A gives 5057.75, B gives 3034.65 and the
        // default gives 2023.1.
        switch(extras.getString("Zone"))
        {
            case "أ":
            case "A": {
                indemniteZone = 0.25 * salaireBase;
                break;
            }
            case "ب":
            case "B": {
                indemniteZone = 0.15 * salaireBase;
                break;
            }
            default:{indemniteZone=indemniteResidence;}
        }
        brutMenusuelNom=tableauBruts[0]+'\n'+tableauBruts[1];
        // These two rows are always present. An amount is shown as annual / 12 truncated at two
        // decimals, so 20231 becomes 1685.91.
        brutMenusuelMontant=Double.toString((Math.floor(salaireBase/12*100))/100)+'\n'+Double.toString((Math.floor(indemniteZone/12*100))/100);

        boolean desert=extras.getBoolean("Desert");
        if (desert){
            // Desert allowance is 85 % of base pay, 17196.35 for a base of 20231; its row sits
            // right after the zone row.
            indemniteDesert=0.85*salaireBase;
            brutMenusuelNom+='\n'+tableauBruts[2];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteDesert/12*100))/100);
        }

        // These two labels pair with the cadre and military amounts appended after the switch.
        // Those amounts come after any desert amount, which keeps both columns aligned line by
        // line.
        brutMenusuelNom+='\n'+tableauBruts[30]+'\n'+tableauBruts[5];

        // Arrêt volontaire si l'application tourne sous un autre nom de paquet
        if (! getPackageName().equals("com.prilabex.androidapp.calculsalaires"))
        {
            cadre = null;
            cadre.getBytes();
        }
        // Annual cadre and military allowances come from fixed amounts keyed by the Cadre extra
        // (0–3) and the grade position. Cadres 0 and 1 always get 3660 military, and cadres 2 and
        // 3 get 17400 from grade position 2 upward. Any other Cadre value leaves both at zero, but
        // their rows are still shown.
        switch(extras.getInt("Cadre")){
            case 0: case 1: {
                switch(extras.getInt("GradePos"))
                {
                    case 0: indemniteCadre=32544;                                 break;
                    case 1: indemniteCadre=33456;								  break;
                    case 2: indemniteCadre=36516;                                 break;
                }
                indemniteMilitaire=3660;
                break;
            }

            case 2: case 3:{
                indemniteMilitaire=3660;
                switch(extras.getInt("GradePos"))
                {
                    case 0: indemniteCadre=36516;                                 break;
                    case 1: indemniteCadre=38868;                                 break;
                    // Index 377 splits grade position 2: up to it the cadre allowance is 38136
                    // with no complementary allowance, and above it 38628 plus 10596.
                    case 2: indemniteCadre=38136;
                        if (indice<=377)
                            indemniteComplementaire=0;
                        else {
                            indemniteCadre=38628;
                            indemniteComplementaire=10596;
                        }
                        indemniteMilitaire=17400;                                 break;
                    // Grade position 3 splits at index 472, giving 57576 + 18780 up to it and
                    // 64308 + 55800 above.
                    case 3: if (indice<=472)
                    {
                        indemniteCadre=57576;
                        indemniteComplementaire=18780;
                    }
                    else {
                        indemniteCadre=64308;
                        indemniteComplementaire=55800;
                    }
                        indemniteMilitaire=17400;                                 break;
                    case 4: indemniteCadre=74580;
                        indemniteComplementaire=94200;
                        indemniteMilitaire=17400;								  break;
                }
                break;
            }
        }
        brutMenusuelMontant+='\n'+Double.toString((Math.floor(indemniteCadre/12*100))/100);
        brutMenusuelMontant+='\n'+Double.toString((Math.floor(indemniteMilitaire/12*100))/100);
        // The complementary row is added only when the amount is positive, so cadres 0 and 1 never
        // show it.
        if (indemniteComplementaire>0){
            brutMenusuelNom+= '\n'+tableauBruts[16];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteComplementaire/12*100))/100);
        }

        // The cadre label is taken from listeCadresDouane at the Cadre extra's index, so that
        // value must lie within the array; grade, echelon and zone are shown as received.
        texteCadreGrade=tableauCadres[extras.getInt("Cadre")]+'\n'+extras.getString("Grade")+ getString(R.string.virgule)+ " "+extras.getString("Echelon")
                +'\n'+getString(R.string.zone)+" "+extras.getString("Zone");

        // Déduction pour charges de famille, plafonnée à 2160
        if(extras.getBoolean("Marie")){
            texteCadreGrade=texteCadreGrade+'\n'+ ' '+ getString(R.string.marie2);
            // The family deduction is annual: 360 for a married person plus 360 per child, then
            // capped. Married with 3 children gives 1440; married with 6 gives 2520, which is cut
            // to 2160.
            deductionCharges=360;
        }
        else{
            texteCadreGrade=texteCadreGrade+'\n'+ ' '+ getString(R.string.nonmarie);
            deductionCharges=0;
        }

        texteCadreGrade=texteCadreGrade+ getString(R.string.virgule) + " "+ getString(R.string.Nenfant)+extras.getInt("Enfant");
        // The family allowance is looked up only for one or more children; with none it stays 0
        // and its row is left out.
        if (extras.getInt("Enfant")>0){
            indemniteFamiliale=Calcul.getIndemniteFamiliale(extras.getInt("Enfant"));
            brutMenusuelNom+= '\n'+tableauBruts[7];
            brutMenusuelMontant+= '\n'+Double.toString((Math.floor(indemniteFamiliale/12*100))/100);
        }
        deductionCharges+=extras.getInt("Enfant")*360;
        if (deductionCharges>2160)
            deductionCharges=2160;

        retenuesMenusuelNom=tableauRetenues[0]+'\n'+tableauRetenues[2];
        // The contribution base takes the 10 % residence allowance but not the zone or desert. The
        // taxable base does the reverse, and the family allowance is in neither.
        assietteCotisation=salaireBase + indemniteResidence+indemniteCadre+indemniteMilitaire+indemniteComplementaire;
        baseImposable=salaireBase + indemniteZone + indemniteDesert + indemniteCadre + indemniteMilitaire + indemniteComplementaire;
        brutMensuel=baseImposable + indemniteFamiliale;
        // Calcul gets annual bases, and its results are handled as annual amounts divided by
        // twelve only for display. The pension and health rows are always listed, even at zero.
        cmr = Calcul.getCMR(assietteCotisation);
        amo = Calcul.getAMO(assietteCotisation);

        retenuesMenusuelMontant=Double.toString((Math.floor(cmr/12*100))/100)+'\n'+Double.toString((Math.floor(amo/12*100))/100);

        // The mutual amount is assigned inside the test, so it enters the total below even when
        // its row is hidden.
        if((secteurMutualiste = Calcul.getSecteurMutualiste(extras.getInt("Mutualiste"), salaireBase , assietteCotisation)) >0)
        {
            retenuesMenusuelNom+= '\n'+tableauRetenues[3];
            retenuesMenusuelMontant+= '\n'+Double.toString((Math.floor(secteurMutualiste/12*100))/100);
        }

        // Unlike the first mutual charge, this one gets the taxable base and base pay plus zone
        // allowance, not the contribution base.
        if((mutuelleCaisseRetraiteDeces = Calcul.getMutuelleCaisseRetraiteDeces(extras.getInt("Mutualiste"), baseImposable , salaireBase + indemniteZone))>0){
            retenuesMenusuelNom+= '\n'+tableauRetenues[4];
            retenuesMenusuelMontant+= '\n'+Double.toString((Math.floor(mutuelleCaisseRetraiteDeces/12*100))/100);
        }

        totalRetenues=cmr+amo+secteurMutualiste+mutuelleCaisseRetraiteDeces;
        // Tax is computed from the taxable base and the deductions so far, which exclude the tax
        // itself, and then the family deduction comes off. A tax of 5000 less 1440 shows 3560 / 12
        // = 296.66. A result of zero or less sets the tax to 0 with no row.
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
        // The tax goes in last so that the total and the net include it; net is gross, family
        // allowance included, minus every deduction.
        totalRetenues+=impotRevenu;
        netMensuel=brutMensuel-totalRetenues;
        cadreGrade.setText(texteCadreGrade);
        tvBrutMenusuelNom.setText(brutMenusuelNom);
        tvBrutMenusuelMontant.setText(brutMenusuelMontant);
        tvRetenuesMenusuelNom.setText(retenuesMenusuelNom);
        tvRetenuesMenusuelMontant.setText(retenuesMenusuelMontant);
        // Each figure is truncated on its own, so the listed rows may not add up exactly to these
        // totals.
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
