package com.prilabex.androidapp.calculsalaires;

import static com.prilabex.androidapp.calculsalaires.Screens.brut;
import static com.prilabex.androidapp.calculsalaires.Screens.echelon;
import static com.prilabex.androidapp.calculsalaires.Screens.family;
import static com.prilabex.androidapp.calculsalaires.Screens.net;
import static com.prilabex.androidapp.calculsalaires.Screens.open;
import static com.prilabex.androidapp.calculsalaires.Screens.pick;
import static com.prilabex.androidapp.calculsalaires.Screens.press;
import static com.prilabex.androidapp.calculsalaires.Screens.retenue;
import static com.prilabex.androidapp.calculsalaires.Screens.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Éducation nationale (menu group 0) and Enseignement supérieur (group 1): main menu → form →
 * Calculer → certificate, as the app joins them. Expected figures are worked out by hand from each
 * certificate's rules and Calcul's (CMR 14 %, AMO 2.5 % within 840..4800 a year, mutual 1 % of the
 * CMR base, MGEN/MGPAP 0.5 % of base + zone, other mutuals 1 % of the taxable base, tax after 20 %
 * expenses capped at 30000, allowances 3600 a child for the first three, 360 off the tax a
 * dependant). Base = 13866 + (index − 150) × 50.92. Amounts are yearly in the comments, monthly
 * (÷ 12, cut to the cent) on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationCertificatesTest {
    private static final int MEN = 0, ES = 1;
    private static final int ENSEIGNEMENT = 0, APPUI = 1, INSPECTEUR = 2, ORIENTATION = 3, PROFSUP = 4;
    private static final int ENSSUP = 0, MEDECINE = 1;

    // ---- driving the screens ----

    /** Chooses the grade whose text is the string {@code id} (the certificates compare by text). */
    private static void grade(Activity a, int id) {
        pick(a, R.id.spGrade, Pattern.quote(a.getString(id)));
    }

    /** Cadre, grade (string id) and echelon index. */
    private static void career(Activity a, int cadre, int grade, int index) {
        pick(a, R.id.SpCadre, cadre);
        grade(a, grade);
        echelon(a, index);
    }

    /** Presses Calculer and opens the certificate it starts. */
    private static Activity calculer(Activity form) {
        return Screens.calculer(form);
    }

    // ---- one test a job ----

    @Test
    public void enseignement() {
        Activity f = open(MEN, ENSEIGNEMENT);
        career(f, 0, R.string.Grade1, 509);             // primaire, 1er grade → listeEchellon1GPC
        pick(f, R.id.spFonction, 2);                    // chef de service: 6000 + 15000
        zone(f, 3, "A");
        family(f, true, 2, 1);
        Activity c = calculer(f);
        // base 32146.28; zone A 8036.57; 509..639: 92604 + 43200, flat 12000; CMR base 35360.91
        // + 147804 = 183164.91; taxable 40182.85 + 147804 = 187986.85; CMR 25643.09, AMO
        // 4579.12, mutual 1831.65, MGEN 0.5 % of 40182.85 = 200.91; tax (187986.85 − 30000
        // − 32254.77) × 0.34 − 17200 − 1080 = 24468.91; retenue 540; gross 187986.85 + 7200
        // + 6000 + 15000 = 216186.85; net (216186.85 − 57263.68) / 12 = 13243.59
        assertEquals("2678.85", brut(c, 0));
        assertEquals("669.71", brut(c, 1));
        assertEquals("16.74", retenue(c, 8));           // MGEN label
        assertEquals("2039.07", retenue(c, 6));
        assertEquals("13243.59", net(c));
    }

    @Test
    public void appui() {
        Activity f = open(MEN, APPUI);
        career(f, 0, R.string.GradeHE, 779);            // administration pédagogique, hors grade
        pick(f, R.id.spFonction, 6);                    // function d3: 48864 + housing 1200
        f.findViewById(R.id.rbResidenceNon).performClick();
        zone(f, 1, "B");
        family(f, false, 0, 0);
        Activity c = calculer(f);
        // base 13866 + 629 × 50.92 = 45894.68; zone B 6884.20; HE ≥ 779: 123984 + 66000 + 12000;
        // CMR base 50484.15 + 201984 = 252468.15; taxable 52778.88 + 201984 + 48864 + 1200
        // + 9684 = 314510.88; CMR 35345.54, AMO 4800; tax (314510.88 − 30000 − 40145.54) × 0.38
        // − 24400 = 68458.83; retenue 600; net (314510.88 − 109204.37) / 12 = 17108.87
        assertEquals("3824.55", brut(c, 0));
        assertEquals("573.68", brut(c, 1));
        assertEquals("100.0", brut(c, 9));              // housing paid: not lodged
        assertEquals("400.0", retenue(c, 2));           // AMO at its ceiling
        assertEquals("17108.87", net(c));
    }

    @Test
    public void inspecteur() {
        Activity f = open(MEN, INSPECTEUR);
        pick(f, R.id.SpCadre, 1);
        grade(f, R.string.Grade1);
        echelon(f, 542);
        pick(f, R.id.spFonction, 2);                    // chef de division: 12000 + 24000
        zone(f, 5, "A");
        family(f, true, 1, 2);
        Activity c = calculer(f);
        // base 13866 + 392 × 50.92 = 33826.64; zone A 8456.66; ≥ 509: 92604 + 43200, flat 12000
        // + 49740; CMR base 37209.30 + 197544 = 234753.30; taxable 42283.30 + 197544
        // = 239827.30; CMR 32865.46, AMO 4800, mutual 2347.53, MGPAP 211.42; tax (239827.30
        // − 30000 − 40224.41) × 0.34 − 17200 − 720 = 39744.98; retenue 540; gross + 3600
        // + 36000 = 279427.30; net (279427.30 − 80509.39) / 12 = 16576.49
        assertEquals("704.72", brut(c, 1));
        assertEquals("17.61", retenue(c, 4));
        assertEquals("3312.08", retenue(c, 6));
        assertEquals("16576.49", net(c));
    }

    @Test
    public void orientationPlanification() {
        Activity f = open(MEN, ORIENTATION);
        grade(f, R.string.Grade2);
        echelon(f, 402);
        pick(f, R.id.spFonction, 8);                    // directeur: 18000 + 36000
        zone(f, 7, "C");
        family(f, false, 0, 3);
        Activity c = calculer(f);
        // base 13866 + 252 × 50.92 = 26697.84 (the code's example); zone C 10 %; ≥ 402: 57492
        // + 8400 + 12000; CMR and taxable base 29367.62 + 77892 = 107259.62; CMR 15016.35, AMO
        // 2681.49, mutual 1072.60, own mutual 1 % of taxable 1072.60; tax (107259.62 − 20 %
        // 21451.92 − 19843.04) × 0.30 − 14000 = 5789.40; retenue 480; gross + 54000; net
        // (161259.62 − 26112.44) / 12 = 11262.26
        assertEquals("2224.82", brut(c, 0));
        assertEquals("89.38", retenue(c, 4));
        assertEquals("482.45", retenue(c, 6));
        assertEquals("11262.26", net(c));
    }

    @Test
    public void profSupEducation() {
        Activity f = open(MEN, PROFSUP);
        career(f, 2, R.string.GradeC, 1005);            // professeur de l'enseignement supérieur
        zone(f, 1, "B");
        family(f, true, 3, 0);
        Activity c = calculer(f);
        // base 13866 + 855 × 50.92 = 57402.60; zone B 8610.39; grade C 247200 twice; CMR base
        // 63142.86 + 494400 = 557542.86; taxable 66012.99 + 494400 = 560412.99; CMR 78056.00,
        // AMO 4800; tax (560412.99 − 30000 − 82856.00) × 0.38 − 24400 − 1440 = 144231.66;
        // retenue 600; gross + 10800 = 571212.99; net (571212.99 − 227687.66) / 12 = 28627.11
        assertEquals("717.53", brut(c, 1));
        assertEquals("20600.0", brut(c, 15));
        assertEquals("12019.3", retenue(c, 6));
        assertEquals("28627.11", net(c));
    }

    @Test
    public void enseignantChercheur() {
        Activity f = open(ES, ENSSUP);
        career(f, 2, R.string.GradeA, 509);             // professeur assistant
        pick(f, R.id.spHeureSupp, 10);
        zone(f, 5, "A");
        family(f, false, 0, 1);
        Activity c = calculer(f);
        // base 32146.28 (the code's example); zone A 8036.57; grade A 122520 twice; 10 hours
        // × 2160 = 21600 (the code's example); CMR base 35360.91 + 245040 = 280400.91; taxable
        // 40182.85 + 245040 + 21600 = 306822.85; CMR 39256.13, AMO 4800, mutual 2804.01, MGEN
        // 200.91; tax (306822.85 − 30000 − 47061.05) × 0.38 − 24400 = 62909.48; net
        // (306822.85 − 109970.53) / 12 = 16404.35
        assertEquals("2678.85", brut(c, 0));
        assertEquals("1800.0", brut(c, 17));
        assertEquals("233.66", retenue(c, 3));
        assertEquals("5242.45", retenue(c, 6));
        assertNull(brut(c, 18));                        // no médecine row
        assertEquals("16404.35", net(c));
    }

    @Test
    public void enseignantChercheurMedecine() {
        Activity f = open(ES, MEDECINE);
        career(f, 0, R.string.GradeB, 885);             // PES médecine, grade B
        zone(f, 2, "B");
        family(f, true, 0, 0);
        Activity c = calculer(f);
        // base 13866 + 735 × 50.92 = 51292.20; zone B 7693.83; grade B 209916 twice; médecine
        // index 885: 362856; CMR base 56421.42 + 782688 = 839109.42; taxable 58986.03 + 782688
        // = 841674.03; CMR 117475.32, AMO 4800; tax (841674.03 − 30000 − 122275.32) × 0.38
        // − 24400 − 360 = 237211.51; net (841674.03 − 359486.83) / 12 = 40182.26
        assertEquals("30238.0", brut(c, 18));
        assertEquals("9789.6", retenue(c, 0));
        assertEquals("19767.62", retenue(c, 6));
        assertEquals("40182.26", net(c));
    }

    // ---- branches ----

    /** Laâyoune: direction 2 is not desert, and choosing another direction after it is again. */
    @Test
    public void laayouneDesertPerDirection() {
        int[][] forms = {{MEN, ENSEIGNEMENT}, {MEN, APPUI}, {MEN, INSPECTEUR}, {MEN, ORIENTATION}, {MEN, PROFSUP}, {ES, ENSSUP}};
        // first echelon of each form's default grade: 275, 336, 336, 275, 509, 760; 85 % of base
        String[] desert = {"1433.02", "1653.04", "1653.04", "1433.02", "2277.02", "3182.34"};
        for (int i = 0; i < forms.length; i++) {
            Activity f = open(forms[i][0], forms[i][1]);
            pick(f, R.id.spAcademie, 10);
            pick(f, R.id.spDirection, 2);
            assertNull(brut(calculer(f), 2));
            pick(f, R.id.spDirection, 3);
            assertEquals(desert[i], brut(calculer(f), 2));
        }
    }

    /**
     * Showing the residence row again checks "Oui" and sends it, so the certificate pays as lodged;
     * a cadre without the question hides the row and sends "Oui".
     */
    @Test
    public void residenceShownAgainIsOui() {
        Activity f = open(MEN, APPUI);                  // administration pédagogique
        pick(f, R.id.spFonction, 1);                    // function a: housing 1000
        f.findViewById(R.id.rbResidenceNon).performClick();
        assertEquals("83.33", brut(calculer(f), 9));
        pick(f, R.id.spFonction, 2);                    // function b: the row shows again
        assertTrue(((RadioButton) f.findViewById(R.id.rbResidenceOui)).isChecked());
        assertNull(brut(calculer(f), 9));

        f = open(MEN, ENSEIGNEMENT);
        pick(f, R.id.SpCadre, 4);                       // orientation et planification
        pick(f, R.id.spFonction, 1);                    // 48859, residence 1500
        f.findViewById(R.id.rbResidenceNon).performClick();
        assertEquals("125.0", brut(calculer(f), 9));
        pick(f, R.id.spFonction, 2);
        assertTrue(((RadioButton) f.findViewById(R.id.rbResidenceOui)).isChecked());
        Activity c = calculer(f);
        assertNull(brut(c, 9));
        assertEquals("4670.5", brut(c, 8));             // 56046 / 12
        f.findViewById(R.id.rbResidenceNon).performClick();
        pick(f, R.id.SpCadre, 2);                       // qualifiant: no residence row
        assertEquals(View.GONE, f.findViewById(R.id.linResidence).getVisibility());
        assertNull(brut(calculer(f), 9));

        f = open(MEN, INSPECTEUR);                      // the certificate reads no Residence
        pick(f, R.id.SpCadre, 1);
        pick(f, R.id.spFonction, 1);
        f.findViewById(R.id.rbResidenceNon).performClick();
        pick(f, R.id.spFonction, 2);
        assertTrue(((RadioButton) f.findViewById(R.id.rbResidenceOui)).isChecked());
        assertTrue(press(f).getBooleanExtra("Residence", false));
        f.findViewById(R.id.rbResidenceNon).performClick();
        pick(f, R.id.SpCadre, 0);                       // the question never applies to cadre 0
        assertEquals(View.GONE, f.findViewById(R.id.linResidence).getVisibility());
        assertTrue(press(f).getBooleanExtra("Residence", false));
    }

    /** Enseignement: the grade, index, cadre and classes-prépa steps of the technical allowance. */
    @Test
    public void enseignementGradeAndIndexSteps() {
        Activity f = open(MEN, ENSEIGNEMENT);
        career(f, 1, R.string.Grade2, 377);             // collégial, below 402
        Activity c = calculer(f);
        assertEquals("4696.0", brut(c, 3));             // 56352 / 12
        assertNull(brut(c, 4));
        echelon(f, 402);
        c = calculer(f);
        assertEquals("4791.0", brut(c, 3));             // 57492 / 12
        assertEquals("700.0", brut(c, 4));              // 8400 / 12
        career(f, 0, R.string.Grade1, 472);
        c = calculer(f);
        assertEquals("6251.0", brut(c, 3));             // 75012 / 12
        assertEquals("950.0", brut(c, 4));              // 11400 / 12
        echelon(f, 704);
        assertEquals("8153.0", brut(calculer(f), 3));   // primaire at 704: 97836 / 12
        career(f, 2, R.string.Grade1, 704);             // qualifiant keeps 92604 at 704
        c = calculer(f);
        assertEquals("7717.0", brut(c, 3));
        assertEquals("758.0", brut(c, 29));             // function 0: administrative 9096 / 12
        career(f, 4, R.string.GradeHE, 746);            // orientation: label 14, 113244
        c = calculer(f);
        assertNull(brut(c, 3));
        assertEquals("9437.0", brut(c, 14));
        assertEquals("1597.0", brut(c, 29));            // 19164 / 12
        assertEquals("50.0", retenue(c, 5));            // 600 / 12
        echelon(f, 779);
        assertEquals("10332.0", brut(calculer(f), 14)); // 123984 / 12
        career(f, 3, R.string.Grade1, 472);             // agrégé: classes prépa row
        assertEquals("3166.0", brut(calculer(f), 6));   // without: 37992 / 12
        f.findViewById(R.id.rbTravClassPrepaOui).performClick();
        assertEquals("5272.0", brut(calculer(f), 6));   // with, below 509: 63264 / 12
        echelon(f, 509);
        assertEquals("5321.0", brut(calculer(f), 6));   // with, from 509: 63852 / 12
    }

    /** Appui: grades 5 to 1 of the assistants and the cadre-dependent step at 704. */
    @Test
    public void appuiGradeAndIndexSteps() {
        Activity f = open(MEN, APPUI);
        int[][] steps = {                               // grade, index, expected × 12
            {R.string.Grade5, 197, 43596}, {R.string.Grade5, 209, 43800},
            {R.string.Grade4, 276, 48060}, {R.string.Grade4, 293, 49176},
            {R.string.Grade3, 317, 51264}, {R.string.Grade3, 339, 51492},
            {R.string.Grade1, 704, 97836}};             // assistants' 1er grade: listeEchellon1GPC
        for (int[] s : steps) {
            career(f, 4, s[0], s[1]);
            Activity c = calculer(f);
            assertEquals(Double.toString(s[2] / 12.0), brut(c, 14));
            assertEquals("170.0", brut(c, 29));         // assistants: 2040 / 12
        }
        assertEquals("10.0", retenue(calculer(open(MEN, APPUI), 4, R.string.Grade5, 163), 5)); // 120 / 12
        assertEquals("7717.0", brut(calculer(open(MEN, APPUI), 0, R.string.Grade1, 704), 14)); // 92604 / 12
        Activity c = calculer(open(MEN, APPUI), 1, R.string.Grade2, 377);
        assertNull(brut(c, 4));
        assertEquals("1500.0", brut(c, 29));            // orientation, below 402: 18000 / 12
        c = calculer(open(MEN, APPUI), 2, R.string.Grade2, 402);
        assertEquals("700.0", brut(c, 4));
        assertEquals("1113.0", brut(c, 29));            // finance: 13356 / 12
    }

    private static Activity calculer(Activity f, int cadre, int grade, int index) {
        career(f, cadre, grade, index);
        return calculer(f);
    }

    /** Inspecteurs and orientation-planification: grade and index steps, coordination functions. */
    @Test
    public void inspecteurAndOrientationGradeSteps() {
        Activity f = open(MEN, INSPECTEUR);
        Activity c = calculer(f, 0, R.string.Grade1, 472);
        assertEquals("6251.0", brut(c, 14));            // below 509: 75012 / 12
        assertEquals("950.0", brut(c, 4));              // 11400 / 12
        assertEquals("4145.0", brut(c, 10));            // 49740 / 12
        c = calculer(f, 0, R.string.GradeHE, 746);
        assertEquals("9437.0", brut(c, 14));
        assertEquals("5500.0", brut(c, 4));             // 66000 / 12
        assertEquals("5452.0", brut(c, 10));            // 65424 / 12
        pick(f, R.id.spFonction, 6);                    // coordination: 27600 in the taxable pay
        c = calculer(f);
        assertEquals("2300.0", brut(c, 11));
        assertNull(brut(c, 24));
        echelon(f, 779);
        pick(f, R.id.spFonction, 7);
        c = calculer(f);
        assertEquals("10332.0", brut(c, 14));
        assertEquals("3000.0", brut(c, 11));            // 36000 / 12

        f = open(MEN, ORIENTATION);
        grade(f, R.string.Grade2);
        echelon(f, 377);
        c = calculer(f);
        assertEquals("4696.0", brut(c, 14));
        assertNull(brut(c, 4));
        assertEquals("40.0", retenue(c, 5));            // 480 / 12
        grade(f, R.string.Grade1);
        echelon(f, 509);
        c = calculer(f);
        assertEquals("7717.0", brut(c, 14));
        assertEquals("3600.0", brut(c, 4));             // 43200 / 12
        assertEquals("45.0", retenue(c, 5));            // 540 / 12
    }

    /** Enseignants-chercheurs: each cadre's grade amounts, the assistants' step at 574, médecine lists. */
    @Test
    public void enseignantChercheurCadreAndGradeSteps() {
        Activity f = open(ES, ENSSUP);
        assertEquals("4988.0", brut(calculer(f, 4, R.string.GradeA, 336), 15)); // 59856 / 12
        assertEquals("7781.0", brut(calculer(f, 4, R.string.GradeB, 542), 15)); // 93372 / 12
        assertEquals("9299.0", brut(calculer(f, 4, R.string.GradeB, 574), 15)); // 111588 / 12
        assertEquals("9394.0", brut(calculer(f, 3, R.string.GradeC, 840), 15)); // 112728 / 12
        career(f, 0, R.string.GradeD, 1215);
        pick(f, R.id.spHeureSupp, 3);
        Activity c = calculer(f);
        assertEquals("22475.0", brut(c, 16));           // 269700 / 12
        assertEquals("900.0", brut(c, 17));             // 3 hours × 3600 / 12

        f = open(ES, MEDECINE);
        c = calculer(f, 1, R.string.GradeC, 1020);
        assertEquals("14020.0", brut(c, 15));           // 168240 / 12
        assertEquals("30024.0", brut(c, 18));           // 360288 / 12
        assertEquals("22144.0", brut(calculer(f, 2, R.string.GradeD, 930), 18));  // 265728 / 12
        assertEquals("0.0", brut(calculer(f, 4, R.string.GradeB, 639), 18));      // listeEchellonGBAssMedecine

        f = open(MEN, PROFSUP);
        assertEquals("13294.0", brut(calculer(f, 0, R.string.GradeD, 1020), 16)); // 159528 / 12
        assertEquals("11929.0", brut(calculer(f, 1, R.string.GradeA, 580), 16));  // 143148 / 12
    }

    /** Family allowance and mutual rows: none for a single member outside a mutual; MGEN label. */
    @Test
    public void familyAndMutualRows() {
        Activity f = open(MEN, ENSEIGNEMENT);
        family(f, false, 0, 0);
        Activity c = calculer(f);
        assertNull(brut(c, 7));
        assertNull(retenue(c, 3));
        assertNull(retenue(c, 4));
        assertNull(retenue(c, 8));
        family(f, true, 4, 2);                          // MGPAP: generic label 4
        c = calculer(f);
        assertEquals("936.0", brut(c, 7));              // 3 × 300 + 36
        assertNull(retenue(c, 8));
        // Grade2 275: base 20231, zone A 5057.75; 1 % of 1.1 × 20231 + 56352 + 12000 = 90606.10;
        // MGPAP 0.5 % of 25288.75 = 126.44
        assertEquals("75.5", retenue(c, 3));
        assertEquals("10.53", retenue(c, 4));
    }
}
