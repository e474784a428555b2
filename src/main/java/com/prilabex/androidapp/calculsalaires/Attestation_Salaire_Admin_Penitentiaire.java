/*
 * Builds a salary certificate screen for a prison-administration employee from the choices passed
 * in the launching Intent's extras. onCreate first sends the user to a no-connection screen when
 * no active network is found, then loads a banner ad. It then derives annual amounts (base salary
 * from the index, zone, desert, grade, function and family allowances) and computes deductions
 * through Calcul helpers. Each amount is divided by 12, floored to cents and written into the
 * layout's TextViews. Labels and amounts are built as two parallel newline-separated strings, so
 * each line added to one must be added to the other in the same order.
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

public class Attestation_Salaire_Admin_Penitentiaire extends AppCompat {
    /**
     * Kept as a field so the listener callbacks can change the banner's visibility after the
     * request finishes.
     */
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //conenction
        ConnectivityManager connMgr = (ConnectivityManager)
            getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // A missing network, or one that is neither connected nor connecting, opens the
            // no_connection screen and finishes this activity.
            if ((networkInfo == null) || !networkInfo.isConnectedOrConnecting()) {
                Intent intent = new Intent(this, no_connection.class);
                startActivity(intent);
                finish();
           }
        //fin Connexion
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.attestationSalaire));

        //***********publicite***********
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is shown only once an ad has loaded; a failed load sets GONE so the view
        // takes no layout space.
        mAdView.setAdListener(new AdListener(){
                                  @Override
                                  public void onAdLoaded(){
                                      mAdView.setVisibility(View.VISIBLE);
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

                                  @Override
                                  public void onAdFailedToLoad(LoadAdError adError) {
                                      // Code to be executed when an ad request fails.
                                      mAdView.setVisibility(View.GONE);
                                  }

                                  @Override
                                  public void onAdOpened() {
                                      // Code to be executed when an ad opens an overlay that
                                      // covers the screen.
                                  }
                              });
        /*************fin module de publicite****************/

        //les textveiw de la page Payslip

        TextView cadreGradeTV = findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
         TextView tvRetenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);

        //un string pour recevoir l'information venant de la page
        // de saise des information du menu DGAPR
        String donnees;
        // brutAfficher and valeurBrutAAfficher hold the gross label and amount columns;
        // retenueAfficher and valeurRetenuesApresCalcul do the same for deductions.
        String brutAfficher = "";
        String retenueAfficher = "";
        String valeurBrutAAfficher="";
        String valeurRetenuesApresCalcul="";

        // All money values below are annual; they are divided by 12 only when turned into text.
        double assietteCotisation=0;
        double Brut=0;
        double Retenues=0;

        double salaireMensuel = 0;
        double indmeniteResidence =0;

        double indemniteZone=0;
        double majorationDesert=0;
        double sursSalaire=0;
        double indmLogement=0;
        double indFonction=0;
        double indFamiliale =0;

        double cmr =0;
        double amo=0; // or assurrance maladie

        double mutualisteRetenue=0;
        double pensionRetraiteRetenue=0;

        double assiettreImpot=0;
        double impotRevenu=0;
        double impotCharges =0;

        double indChargeFam=0;

        // Fixed annual amount added to both the contribution base and the taxable base; it is
        // displayed as 16440/12 = 1370.0 per month.
        final double INDEMNITE_RESIDENCE = 16440;
        final double PLAFOND_CHARGES_FAMILLE = 2160; //plafon de l'indemnité à prendre en compte pour le calcul du rebate


        //recuperation des informations venant de la page parent
        Bundle bundle = getIntent().getExtras();
        // The extras must be non-null and contain Echelon, or the calls below fail.
        donnees = bundle.getString("Echelon");

        //Recuperation de l'indice contenu dans l'echelon, sans le dernier caractere, pour appliquer les conditions
        int indiceEchelon = donnees.length()-4;//En partant de la droite
        // The index is read from the end of the Echelon string: the three characters just before
        // the last one.
        String echelonModifie = donnees.substring(indiceEchelon,(indiceEchelon + 3));
        int echelon = Integer.parseInt(echelonModifie);// Pour pouvoir appliquer les conditions

        // For a string ending in 1012 plus one character, the first read gives "012" = 12, which
        // is under 100, so four characters are read instead and give 1012.
        if (echelon < 100){
            indiceEchelon = donnees.length()-5;//En partant de la droite
            echelonModifie = donnees.substring(indiceEchelon,(indiceEchelon + 4));
            echelon = Integer.parseInt(echelonModifie);
        }

        String[] listeCadres = getResources().getStringArray(R.array.listeCadresAdministrationPenitentiaire);

        String [] tableauBruts = getResources().getStringArray(R.array.brutsMenusuel);
        String [] tableauRetenues = getResources().getStringArray(R.array.retenuesMenusuel);

        //Calcul de brut
        if(echelon <= 150){
            // Base salary is piecewise linear: 79.62 per point above 100 starting from 9885, then
            // 50.92 per point above 150 starting from 13866; both formulas give 13866 at index
            // 150. Index 200 gives 50*50.92+13866 = 16412, shown as 1367.66 after /12, *100, floor
            // and /100.
            salaireMensuel = (echelon-100)*79.62 + 9885 ;

        }
        else {
            salaireMensuel = (echelon-150)*50.92+13866;
        }

        // taux de base (10 %), retenu aussi pour la base des retenues CMR et AMO
        indmeniteResidence = 0.1 * salaireMensuel;
        // The zone allowance starts at the 10% rate and is raised only for zone A (25%) or B
        // (15%), each matched under two spellings; any other zone keeps 10%. With a salary of
        // 16412, zone A gives 4103.
        indemniteZone = indmeniteResidence;

        switch (bundle.getString("Zone")){
            case "\u0623":
            case "A":
                indemniteZone = 0.25 * salaireMensuel;
                break;
            case "\u0628":
            case "B":
                indemniteZone = 0.15 * salaireMensuel;
            default:
                break;
        }
        // These two labels pair with the salary and zone amounts on the next line, in that order.
        brutAfficher= tableauBruts[0] + "\n" + tableauBruts[1];
        valeurBrutAAfficher = Double.toString(Math.floor(salaireMensuel/12*100)/100)
                +"\n"+ Double.toString(Math.floor(indemniteZone/12*100)/100);

        if((bundle.getBoolean("Desert"))){
            // The desert supplement is 85% of base salary and adds its label and amount only when
            // the flag is set.
            majorationDesert = 0.85 * salaireMensuel;
            brutAfficher = brutAfficher+"\n"+tableauBruts[2];
            valeurBrutAAfficher= valeurBrutAAfficher+"\n"
                    +Double.toString(Math.floor(majorationDesert/12*100)/100);
        }


        // These three labels pair with the surSalaire, housing and residence amounts appended
        // further down; both columns must keep that order.
        brutAfficher= brutAfficher+"\n"+tableauBruts[33]+"\n"
                +tableauBruts[5]+"\n"+
                tableauBruts[21];

        // l'application plante volontairement si le nom du paquet a ete modifie
        if(!getPackageName().equals("com.prilabex.androidapp.calculsalaires")){
            String verification = null;
            verification.getBytes();
        }

        //choix de grade pour definir l'indemnite
        if(bundle.getString("Grade").
                equals(getResources().getStringArray
                        (R.array.listeGradesSurveillantEducateur)[0])){
            // Each grade string is compared with a fixed entry of one of the grade arrays and sets
            // fixed annual housing and surSalaire amounts. A grade matching none leaves both at 0,
            // and the two zero amounts are still displayed.
            indmLogement = 10368;
            sursSalaire = 20604;

        }
        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesSurveillantEducateur)[1])){
            indmLogement = 11076;
            sursSalaire = 20700;
        }

        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesOfficierEducateur)[0])){
            indmLogement = 14964;
            sursSalaire = 24516;
        }
        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesOfficierEducateur)[1])){
            indmLogement = 17424;
            sursSalaire = 25740;
        }
        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesCommandantEducateur)[0])){
            indmLogement = 27000;
            // For this grade the surSalaire depends on the index: 377 gets 36372, while 378 gets
            // 37944.
            if(echelon <= 377)
            sursSalaire = 36372;
            else
            sursSalaire = 37944;

        }
        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesCommandantEducateur)[1])){
            indmLogement = 51804;
            if(echelon <= 472)
                sursSalaire = 54024;
            else
                sursSalaire = 75276;

        }
        else if(bundle.getString("Grade")
                .equals(getResources().getStringArray
                        (R.array.listeGradesControleurGeneralPrisons)[0])){
            indmLogement = 91800;
            if(echelon <= 779)
                sursSalaire = 90768;
            else
                sursSalaire = 95220;

        }

        valeurBrutAAfficher = valeurBrutAAfficher +"\n"
                +Double.toString(Math.floor(sursSalaire/12*100)/100)
                +"\n"+Double.toString(Math.floor(indmLogement/12*100)/100)
                +"\n"+Double.toString(Math.floor(INDEMNITE_RESIDENCE/12*100)/100);



        // The function code also indexes listeFonctionsAdminPenitentiaire. Code 0, or any code not
        // listed, leaves the allowance at 0, so neither its amount line nor its text in the header
        // is added.
        switch (bundle.getInt("Fonction")){
            case 0:
                break;
            case 1:
                indFonction = 36000;
                break;
            case 2:
                indFonction = 30000;
                break;
            case 3:
            case 4:
                indFonction = 24000;
                break;
            case 5:
            case 7:
            case 10:
            case 13:
                indFonction = 18000;
                break;
            case 6:
            case 8:
            case 11:
            case 14:
                indFonction = 12000;
                break;
            case 9:
            case 12:
            case 15:
                indFonction = 9000;
                break;
        }

        // Header text starts with cadre, grade, echelon and zone; function, marital status and
        // number of children are appended after it.
        String infoCadre = listeCadres[bundle.getInt("Cadre")]+"\n"+bundle.
                getString("Grade")+getString(R.string.virgule)+" "+
                bundle.getString("Echelon")+"\n"+getString(R.string.zone)+" "
                +bundle.getString("Zone");

        if(indFonction != 0){
            brutAfficher = brutAfficher + "\n" +tableauBruts[26];
            valeurBrutAAfficher= valeurBrutAAfficher +"\n"
                    +Double.toString(Math.floor(indFonction/12*100)/100);
            infoCadre = infoCadre + getString(R.string.virgule) + " "
                    + getString(R.string.responsabilite) + " "
                    + getResources().getStringArray(R.array.listeFonctionsAdminPenitentiaire)[bundle.getInt("Fonction")];

        }

        if((bundle.getBoolean("Marie")))
            infoCadre = infoCadre + "\n " + getString(R.string.marie2);
        else
            infoCadre = infoCadre + "\n " + getString(R.string.nonmarie);

        infoCadre = infoCadre + getString(R.string.virgule) + " "
                + getString(R.string.Nenfant) + bundle.getInt("Enfant");

        //indemnité familiale
        if(bundle.getInt("Enfant")>0){
            // The family allowance and its line are added only when there is at least one child.
            indFamiliale = Calcul.getIndemniteFamiliale(bundle.getInt("Enfant"));
            brutAfficher= brutAfficher+"\n"+tableauBruts[7];
            valeurBrutAAfficher = valeurBrutAAfficher+"\n"
                    +Double.toString(Math.floor(indFamiliale/12*100)/100);

        }


        // The tax rebate is 360 per child plus 360 when married, capped at 2160. Married with 6
        // children gives 2520, which is cut to 2160.
        indChargeFam =bundle.getInt("Enfant") *360;
        if((bundle.getBoolean("Marie")))
            indChargeFam +=360;

        if(indChargeFam>PLAFOND_CHARGES_FAMILLE)
            indChargeFam = PLAFOND_CHARGES_FAMILLE;




        //CALCUL DES RETENUES
        retenueAfficher=tableauRetenues[0]+"\n"+tableauRetenues[2];
        // The contribution base uses the 10% residence rate rather than the zone rate and leaves
        // out the desert supplement, while the taxable base includes both. Neither base includes
        // the function or family allowances.
        assietteCotisation = salaireMensuel + indmeniteResidence+ sursSalaire+indmLogement+INDEMNITE_RESIDENCE;
        assiettreImpot = salaireMensuel + indemniteZone + majorationDesert + sursSalaire + indmLogement
                + INDEMNITE_RESIDENCE;
        // CMR and AMO lines are always shown, matching the two labels set just above; the mutual
        // lines below appear only when their amount is positive.
        cmr = Calcul.getCMR(assietteCotisation);
        valeurRetenuesApresCalcul =  Double.toString(Math.floor(cmr/12*100)/100);

        amo = Calcul.getAMO(assietteCotisation);
        valeurRetenuesApresCalcul = valeurRetenuesApresCalcul
                +"\n"+Double.toString(Math.floor(amo/12*100)/100);

        // Both mutual deductions are chosen by the same Mutualiste code, but each receives
        // different bases.
        mutualisteRetenue = Calcul.getSecteurMutualiste(bundle.getInt("Mutualiste"),
                salaireMensuel, assietteCotisation);
        if(mutualisteRetenue > 0){
            retenueAfficher = retenueAfficher+"\n"+tableauRetenues[3];
            valeurRetenuesApresCalcul = valeurRetenuesApresCalcul
                    +"\n"+Double.toString(Math.floor(mutualisteRetenue/12*100)/100);
        }

        pensionRetraiteRetenue =  Calcul.getMutuelleCaisseRetraiteDeces(
                bundle.getInt("Mutualiste"), assiettreImpot, salaireMensuel + indemniteZone);
        if(pensionRetraiteRetenue > 0){
            retenueAfficher = retenueAfficher+"\n"+tableauRetenues[4];
            valeurRetenuesApresCalcul = valeurRetenuesApresCalcul
                    +"\n"+Double.toString(Math.floor(pensionRetraiteRetenue/12*100)/100);

        }


        // The sum of deductions is passed as the charges argument for the income tax computation.
        impotCharges = cmr + amo +mutualisteRetenue
                +pensionRetraiteRetenue;

        // The family rebate is subtracted after Calcul's result; a zero or negative outcome is set
        // to 0 in the else branch and no tax line is shown.
        impotRevenu = Calcul.getImpotRevenu( assiettreImpot, impotCharges) - indChargeFam ;


        if(impotRevenu > 0){
            retenueAfficher = retenueAfficher+"\n"+tableauRetenues[6];
            valeurRetenuesApresCalcul = valeurRetenuesApresCalcul
                    +"\n"+Double.toString(Math.floor(impotRevenu/12*100)/100);
        }

        else
            impotRevenu =0;


        // Gross adds the family and function allowances to the taxable base, since neither is
        // taxed here.
        Brut = indFamiliale + assiettreImpot + indFonction;

        Retenues =  cmr + amo+mutualisteRetenue+
                pensionRetraiteRetenue + impotRevenu;

        cadreGradeTV.setText(infoCadre);
        tvBrutMenusuelNom.setText(brutAfficher);
        tvBrutMenusuelMontant.setText(valeurBrutAAfficher);
        tvRetenuesMenusuelNom.setText(retenueAfficher);
        tvRetenuesMenusuelMontant.setText(valeurRetenuesApresCalcul);



        tvBaseImposableMensuelle.setText(Double.toString
                (Math.floor(assiettreImpot/12*100)/100));
        tvBrutMensuel.setText(Double.toString
                (Math.floor(Brut/12*100)/100));
        tvTotalRetenues.setText(Double.toString(Math.floor(Retenues/12*100)/100));
        // Net is the annual gross minus deductions, divided by 12 and floored to cents like every
        // other displayed amount.
        tvNetMensuel.setText(Double.toString(Math.floor((Brut - Retenues)/12*100)/100));

    }


    /**
     * Both lifecycle overrides only delegate to the superclass.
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
