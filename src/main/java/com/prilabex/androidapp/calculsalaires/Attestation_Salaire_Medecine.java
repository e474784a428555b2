/*
 * Builds a yearly salary breakdown from the choices passed in the launching intent's extras and
 * shows it as monthly figures, each annual amount divided by 12 and truncated to cents. onCreate
 * does everything in one pass: it checks connectivity, loads a banner ad, derives the base salary
 * from the index at the end of the echelon text, then adds allowances chosen by zone, desert flag,
 * grade, specialist flag, function and family. Row labels and amounts are built as two parallel
 * newline-separated strings, so every label appended must be matched by exactly one amount line.
 * Contributions and income tax come from the Calcul helpers and are summed into total deductions
 * before the net is shown.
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

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class Attestation_Salaire_Medecine extends AppCompat {
    /**
     * Banner ad shown under the breakdown; its listener makes it visible only after an ad loads
     * and removes it from the layout on failure, so no blank space remains.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr.getActiveNetworkInfo();

        // With no active network, the no_connection screen is opened and this activity is
        // finished.
        if (info == null || !info.isConnectedOrConnecting()) {
            Intent no_connection = new Intent(this, com.prilabex.androidapp.calculsalaires.no_connection.class);
            startActivity(no_connection);
            finish();
        }

        SharedPreferences pref = getBaseContext().getSharedPreferences("language", Context.MODE_PRIVATE);
        String languageToLoad =pref.getString("languageToLoad","ar");


        // setContentView must run before any findViewById below, otherwise every view lookup
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attestation_salaire);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        String Attestation_salaire_titre =getString(R.string.attestationSalaire);
        setTitle( Attestation_salaire_titre);

        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);
        this.mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }

                public void onAdFailedToLoad(LoadAdError errorCode) {
                    mAdView.setVisibility(View.GONE);
                }

                public void onAdOpened() {
                }

                public void onAdClicked() {
                }

                public void onAdClosed() {
                }
            });

        TextView cadreGrade = findViewById(R.id.cadreGrade);
        TextView tvBrutMenusuelNom = findViewById(R.id.tvBrutMenusuelNom);
        TextView tvBrutMenusuelMontant = findViewById(R.id.tvBrutMenusuelMontant);
        TextView tvRetenuesMenusuelNom = findViewById(R.id.tvRetenuesMenusuelNom);
        TextView tvRetenuesMenusuelMontant = findViewById(R.id.tvRetenuesMenusuelMontant);
        TextView tvBaseImposableMensuelle = findViewById(R.id.tvBaseImposableMensuelle);
        TextView tvBrutMensuel = findViewById(R.id.tvBrutMensuel);
        TextView tvTotalRetenues = findViewById(R.id.tvTotalRetenues);
        TextView tvNetMensuel = findViewById(R.id.tvNetMensuel);

        // Every key read below (Echelon, Zone, Grade, Fonction, Cadre, Marie, Enfant, Mutualiste,
        // Desert, Specialiste, mededin) has to be supplied by the caller.
        Bundle b = this.getIntent().getExtras();

        String[] cadres;
        // The cadre list picked here is indexed later with the Cadre extra, so that index must fit
        // the chosen array.
        if (b.getBoolean("mededin")) {
            cadres = this.getResources().getStringArray(R.array.listeCadresMedecin);
        } else {
            cadres = this.getResources().getStringArray(R.array.listeCadresVeter);
        }

        String[] brutMensuel = this.getResources().getStringArray(R.array.brutsMenusuel);
        String[] retenuesMenusuel = this.getResources().getStringArray(R.array.retenuesMenusuel);

        String echelon = b.getString("Echelon");
        assert echelon != null;
        // Takes the three characters just before the last one: for an echelon ending in "336)" the
        // index is 336.
        int indice = Integer.parseInt(echelon.substring(echelon.length() - 4, echelon.length() - 1));

        // A three-character read below 100 means the index has four digits, e.g. "1021)" first
        // yields "021" = 21, so four characters are read again to get 1021.
        if (indice < 100) {
            indice = Integer.parseInt(echelon.substring(echelon.length() - 5, echelon.length() - 1));
        }

        indice = indice - 150;

        // Annual base from the shifted index: 336 - 150 = 186, 13866 + 50.92 * 186 = 23337.12.
        double salaireBase = 13866 + 50.92 * indice;

        // The residence allowance is 10% unless the zone is A or B. Both Latin and Arabic letters
        // are accepted for each zone.
        double indemniteResidence = 0.1 * salaireBase;
        String Zone = b.getString("Zone");
        assert Zone != null;
        switch (Zone) {
            case "A":
            case "أ":
                indemniteResidence = 0.25 * salaireBase;
                break;
            case "B":
            case "ب":
                indemniteResidence = 0.15 * salaireBase;
                break;
        }

        // s holds row labels and m the matching amounts; both grow line by line and are shown side
        // by side, so each append to one needs a matching append to the other.
        String s = brutMensuel[0] + "\n" + brutMensuel[1];
        String m;
        // Truncation to cents: 23337.12 / 12 * 100 = 194476.0, floored and divided by 100 gives
        // 1944.76.
        m = Double.toString(Math.floor(salaireBase / 12 * 100) / 100) + "\n" + Double.toString(Math.floor(indemniteResidence / 12 * 100) / 100);
        double indemniteDesert = 0;

        // The desert allowance is 85% of the base and gets its own row only when the flag is set.
        if (b.getBoolean("Desert")) {
            indemniteDesert = 0.85 * salaireBase;
            s += "\n" + brutMensuel[2];
            m += "\n" + Double.toString(Math.floor(indemniteDesert / 12 * 100) / 100);
        }

        // These three labels pair with the responsibility, permanence and exercise amounts
        // appended after the grade chain.
        s += "\n" + brutMensuel[19] + "\n" + brutMensuel[20] + "\n" + brutMensuel[21];


        // abort when running under another package name
        if (getPackageName().compareTo("com.prilabex.androidapp.calculsalaires") != 0) {
            String target = null;
            target.getBytes();
        }


        double indemniteResponsabilite = 0;
        double permanence = 0;
        double indemniteExercice = 0;
        double indemniteTransport = 0;
        // Grades are matched against the first three entries of listeGradesMedecine; any other
        // grade text falls to the last branch with the highest annual amounts.
        if (b.getString("Grade").equals(this.getResources().getStringArray(R.array.listeGradesMedecine)[0])) {
            indemniteResponsabilite = 64488;
            permanence = 96720;
            indemniteExercice = 33600;
            if (b.getBoolean("Specialiste")) {
                indemniteTransport = 59172;
            }
        } else if (b.getString("Grade").equals(this.getResources().getStringArray(R.array.listeGradesMedecine)[1])) {
            indemniteResponsabilite = 76500;
            permanence = 142200;
            indemniteExercice = 43200;
            if (b.getBoolean("Specialiste")) {
                indemniteTransport = 62940;
            }
        } else if (b.getString("Grade").equals(this.getResources().getStringArray(R.array.listeGradesMedecine)[2])) {
            indemniteResponsabilite = 88500;
            permanence = 173160;
            indemniteExercice = 54000;
            if (b.getBoolean("Specialiste")) {
                indemniteTransport = 66000;
            }
        } else {
            indemniteResponsabilite = 100500;
            permanence = 218184;
            indemniteExercice = 70800;
            if (b.getBoolean("Specialiste")) {
                indemniteTransport = 69600;
            }

        }
        m += "\n" + Double.toString(Math.floor(indemniteResponsabilite / 12 * 100) / 100) +
                "\n" + Double.toString(Math.floor(permanence / 12 * 100) / 100) + "\n" + Double.toString(Math.floor(indemniteExercice / 12 * 100) / 100);

        // Specialists get an extra transport allowance row, whose amount was chosen by grade
        // above.
        if (b.getBoolean("Specialiste")) {
            m += "\n" + Double.toString(Math.floor(indemniteTransport / 12 * 100) / 100);
            s += "\n" + brutMensuel[22];
        }

        double indemniteCommunal = 0;

        double indemniteMedecin = 0;
        double indemniteTransportMedecin = 0;
        double indemniteDeTransport = 0;

        // Fonction values not listed add no row and leave all four function allowances at zero.
        // Amounts are written as monthly cents, e.g. 40000 / 100 = 400.0, which equals the annual
        // 4800 / 12.
        switch (b.getInt("Fonction")) {
            case 1:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(40000) / 100);
                indemniteMedecin = 4800;
                break;
            case 2:
            case 3:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(50000) / 100);
                indemniteMedecin = 6000;
                break;
            case 4:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(100000) / 100);
                indemniteMedecin = 12000;
                break;
            case 5:
            case 6:
            case 10:
            case 11:
                // These functions add two rows, labels 24 and 36, whose annual amounts go into the
                // non-taxable total Y.
                s += "\n" + brutMensuel[24] + "\n" + brutMensuel[36];
                m += "\n" + Double.toString(Math.floor(50000) / 100) + "\n" + Double.toString(Math.floor(125000) / 100);
                indemniteCommunal = 6000;
                indemniteTransportMedecin = 15000;
                break;
            case 7:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
                s += "\n" + brutMensuel[24] + "\n" + brutMensuel[36];
                m += "\n" + Double.toString(Math.floor(100000) / 100) + "\n" + Double.toString(Math.floor(200000) / 100);
                indemniteCommunal = 12000;
                indemniteTransportMedecin = 24000;
                break;
            case 15:
                s += "\n" + brutMensuel[24] + "\n" + brutMensuel[36];
                m += "\n" + Double.toString(Math.floor(150000) / 100) + "\n" + Double.toString(Math.floor(300000) / 100);
                indemniteCommunal = 18000;
                indemniteTransportMedecin = 36000;
                break;
            // Functions 16 to 18 add one transport row; like rows 24 and 36 it is non-taxable.
            case 16:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(150000) / 100);
                indemniteDeTransport = 18000;
                break;
            case 17:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(100000) / 100);
                indemniteDeTransport = 12000;
                break;
            case 18:
                s += "\n" + brutMensuel[26];
                m += "\n" + Double.toString(Math.floor(75000) / 100);
                indemniteDeTransport = 9000;
                break;
        }

        String cadreGradeString = "";

        // Header text: cadre, then grade and echelon, then zone, marital status and child count on
        // following lines.
        cadreGradeString += cadres[b.getInt("Cadre")] + "\n";
        cadreGradeString += b.getString("Grade") + getString(R.string.virgule) + " " + b.getString("Echelon") + "\n";
        cadreGradeString += getString(R.string.zone) + " " + b.getString("Zone");

        double indemniteDeconjointe = 0;
        double indemniteFamiliale;
        // Being married gives a 360 tax credit, to which 360 per child is added below.
        if (b.getBoolean("Marie")) {
            cadreGradeString += "\n " + getString(R.string.marie2);
            indemniteDeconjointe = 360;
        } else {
            cadreGradeString += "\n " + getString(R.string.nonmarie);
        }
        cadreGradeString += getString(R.string.virgule) + " " + getString(R.string.Nenfant) + b.getInt("Enfant");
        // The family allowance row appears only when there is at least one child.
        if (b.getInt("Enfant") > 0) {

            indemniteFamiliale = Calcul.getIndemniteFamiliale(b.getInt("Enfant"));

            s += "\n" + brutMensuel[7];
            m += "\n" + Double.toString(Math.floor(indemniteFamiliale / 12 * 100) / 100);
        } else indemniteFamiliale = 0;
        indemniteDeconjointe = indemniteDeconjointe + b.getInt("Enfant") * 360;
        // The credit is capped at 2160: married with 6 children gives 360 + 2160 = 2520, cut to
        // 2160.
        indemniteDeconjointe = indemniteDeconjointe > 2160 ? 2160 : indemniteDeconjointe;

        // Base for contributions uses a fixed 10% residence share whatever the zone, and leaves
        // out the desert and function allowances.
        double D = salaireBase + 0.1 * salaireBase + indemniteResponsabilite + permanence + indemniteExercice + indemniteTransport;                // brut soumis a la retenue CR
        double Z = salaireBase + indemniteResidence + indemniteDesert + indemniteResponsabilite + permanence + indemniteExercice + indemniteTransport + indemniteMedecin;  //base imposable
        double Y = indemniteCommunal + indemniteTransportMedecin + indemniteFamiliale + indemniteDeTransport;  //indemnites non imposables
        // Gross total is the taxable part Z plus the non-taxable part Y.
        double tnd = Z + Y;
        double CMR = Calcul.getCMR(D);

        // A accumulates every deduction in order; tax is computed from Z and the deductions summed
        // before it.
        double A = CMR;

        double AMO = Calcul.getAMO(D);
        A += AMO;

        double sm = Calcul.getSecteurMutualiste(b.getInt("Mutualiste"), salaireBase, D);
        A += sm;

        // This contribution is computed from the taxable base and from the base plus the
        // zone-dependent residence allowance.
        double MCRD = Calcul.getMutuelleCaisseRetraiteDeces(b.getInt("Mutualiste"), Z, salaireBase + indemniteResidence);
        A += MCRD;

        double IRPP = Calcul.getImpotRevenu(Z, A);
        // The family credit is taken off the annual tax, and a negative result is floored at zero
        // so the tax row is then hidden.
        IRPP = IRPP - indemniteDeconjointe;
        if (IRPP <= 0) IRPP = 0;

        A += IRPP;

        // Net is gross minus all deductions, both annual, divided by 12 only when displayed.
        double N = tnd - A;

        cadreGrade.setText(cadreGradeString);

        tvBrutMenusuelNom.setText(s);
        tvBrutMenusuelMontant.setText(m);
        // Retenue labels 0 and 2 are always shown; labels 3, 4 and 6 are appended with their
        // amounts only when those amounts are positive.
        tvRetenuesMenusuelNom.setText(retenuesMenusuel[0] + "\n" + retenuesMenusuel[2]);
        tvRetenuesMenusuelMontant.setText(Double.toString(Math.floor(CMR / 12 * 100) / 100) + "\n" + Double.toString(Math.floor(AMO / 12 * 100) / 100));
        if (sm > 0) {
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesMenusuel[3]);
            tvRetenuesMenusuelMontant.setText(tvRetenuesMenusuelMontant.getText() + "\n" + Double.toString(Math.floor(sm / 12 * 100) / 100));
        }


        if (MCRD > 0) {
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesMenusuel[4]);
            tvRetenuesMenusuelMontant.setText(tvRetenuesMenusuelMontant.getText() + "\n" + Double.toString(Math.floor(MCRD / 12 * 100) / 100));
        }

        if (IRPP > 0) {
            tvRetenuesMenusuelNom.setText(tvRetenuesMenusuelNom.getText() + "\n" + retenuesMenusuel[6]);
            tvRetenuesMenusuelMontant.setText(tvRetenuesMenusuelMontant.getText() + "\n" + Double.toString(Math.floor(IRPP / 12 * 100) / 100));
        }

        // The four totals use the same divide-by-12 and truncate-to-cents step as each row.
        tvBaseImposableMensuelle.setText(Double.toString(Math.floor(Z / 12 * 100) / 100));
        tvBrutMensuel.setText(Double.toString(Math.floor(tnd / 12 * 100) / 100));
        tvTotalRetenues.setText(Double.toString(Math.floor(A / 12 * 100) / 100));
        tvNetMensuel.setText(Double.toString(Math.floor(N / 12 * 100) / 100));
    }

    /**
     * Both lifecycle overrides only forward to the superclass; all computation happens once in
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
