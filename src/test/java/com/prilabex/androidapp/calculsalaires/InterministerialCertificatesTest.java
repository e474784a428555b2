package com.prilabex.androidapp.calculsalaires;

import static com.prilabex.androidapp.calculsalaires.Screens.brut;
import static com.prilabex.androidapp.calculsalaires.Screens.calculer;
import static com.prilabex.androidapp.calculsalaires.Screens.echelon;
import static com.prilabex.androidapp.calculsalaires.Screens.family;
import static com.prilabex.androidapp.calculsalaires.Screens.net;
import static com.prilabex.androidapp.calculsalaires.Screens.open;
import static com.prilabex.androidapp.calculsalaires.Screens.pick;
import static com.prilabex.androidapp.calculsalaires.Screens.retenue;
import static com.prilabex.androidapp.calculsalaires.Screens.text;
import static com.prilabex.androidapp.calculsalaires.Screens.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The interministerial categories (menu group 2) and the interior administrators (group 3, child 3):
 * main menu → form → Calculer → certificate, as the app joins them. Expected figures are worked out
 * by hand from each certificate's rules and Calcul's (CMR 14 %, AMO 2.5 % within 840..4800 a year,
 * mutual 1 % of the CMR base, MGEN/MGPAP 0.5 % of base + zone, other mutuals 1 % of the taxable
 * base, tax after 20 % expenses capped at 30000, allowances 3600 a child for the first three).
 * Amounts are yearly in the comments, monthly (÷ 12, cut to the cent) on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InterministerialCertificatesTest {
    private static final int INTERMIN = 2, INTERIEUR = 3;

    // ---- one test a job ----

    @Test
    public void medecin() {
        Activity f = open(INTERMIN, 0);
        pick(f, R.id.SpCadre, 1);
        pick(f, R.id.spGrade, 1);                       // grade principal
        echelon(f, 746);
        f.findViewById(R.id.rbSpecialisteOui).performClick();
        pick(f, R.id.spFonction, 7);
        zone(f, 5, "A");
        family(f, true, 2, 0);
        Activity c = calculer(f);
        // base 13866 + 596 × 50.92 = 44214.32 → 3684.52; CMR base 1.1 × base + 76500 + 142200
        // + 43200 + 62940 = 373475.75; taxable 1.25 × base + 324840 = 380107.90; untaxed 12000
        // + 24000 + 7200 = 43200; tax (380107.90 − 30000 − 52286.61 − 4800) × 0.38 − 24400
        // − 1080 = 85868.09; net (423307.90 − 142954.70) / 12 = 23362.76
        assertEquals("3684.52", brut(c, 0));
        assertEquals("5245.0", brut(c, 22));            // spécialiste, grade principal: 62940 / 12
        assertEquals("23362.76", net(c));
    }

    @Test
    public void veterinaire() {
        Activity f = open(INTERMIN, 1);
        pick(f, R.id.spGrade, 0);                       // premier grade
        echelon(f, 509);
        zone(f, 1, "B");
        family(f, false, 0, 2);
        Activity c = calculer(f);
        // base 13866 + 359 × 50.92 = 32146.28; zone B 15 % = 4821.94 → 401.82; CMR base 1.1 × base
        // + 64488 + 96720 + 33600 = 230168.91; taxable 1.15 × base + 194808 = 231776.22; CMR
        // 32223.65, AMO 4800, mutual 2301.69, MGPAP 0.5 % of 36968.22 = 184.84; tax (231776.22
        // − 30000 − 39510.18) × 0.38 − 24400 = 37970.46; net (231776.22 − 77480.63) / 12
        assertEquals("401.82", brut(c, 1));
        assertNull(brut(c, 22));                        // généraliste: no transport row
        assertEquals("15.4", retenue(c, 4));
        assertEquals("12857.96", net(c));
    }

    @Test
    public void infirmier() {
        Activity f = open(INTERMIN, 2);
        pick(f, R.id.SpCadre, 3);
        pick(f, R.id.spGrade, 1);                       // 1er grade → listeEchellon1GPC
        echelon(f, 509);
        pick(f, R.id.spFonction, 2);
        zone(f, 0, "A");
        family(f, true, 3, 1);
        Activity c = calculer(f);
        // base 32146.28; zone A 8036.57; risques 34800; encadrement above 472: 43200; CMR base
        // 35360.91 + 78000 = 113360.91; taxable 40182.85 + 78000 = 118182.85; CMR 15870.53, AMO
        // 2834.02, mutual 1133.61, MGEN 0.5 % of 40182.85 = 200.91; tax (118182.85 − 23636.57
        // − 20039.07) × 0.30 − 14000 − 1440 = 6912.16; gross 118182.85 + 10800 + 6000 = 134982.85
        assertEquals("2900.0", brut(c, 12));
        assertEquals("3600.0", brut(c, 4));
        assertEquals("500.0", brut(c, 26));
        assertEquals("576.01", retenue(c, 6));
        assertEquals("9002.63", net(c));                // (134982.85 − 26951.24) / 12
    }

    @Test
    public void ingenieur() {
        Activity f = open(INTERMIN, 3);
        pick(f, R.id.SpCadre, 0);
        pick(f, R.id.spGrade, 1);                       // grade principal → listeEchellonGPIngenieur
        echelon(f, 746);
        pick(f, R.id.spFonction, 8);
        pick(f, R.id.spOrganisme, 1);
        zone(f, 3, "A");
        family(f, true, 1, 2);
        Activity c = calculer(f);
        // base 44214.32; CMR base 48635.75 + 66492 + 81240 + 19200 = 215567.75; taxable 55267.90
        // + 166932 = 222199.90; gross + 3600 + 18000 + 36000 = 279799.90; CMR 30179.49, AMO 4800,
        // mutual 2155.68, MGPAP 276.34, organisme 540; tax (222199.90 − 30000 − 37411.50) × 0.34
        // − 17200 − 720 = 34708.06; net (279799.90 − 72659.56) / 12 = 17261.69
        assertEquals("6770.0", brut(c, 4));             // 81240 / 12
        assertEquals("45.0", retenue(c, 5));
        assertEquals("17261.69", net(c));
    }

    @Test
    public void administrateur() {
        Activity f = open(INTERMIN, 4);
        pick(f, R.id.spGrade, 1);                       // listeGradesPC[1] → listeEchellon1GSQ
        echelon(f, 509);
        pick(f, R.id.spFonction, 5);
        pick(f, R.id.spOrganisme, 2);
        zone(f, 2, "A");
        family(f, false, 0, 0);
        Activity c = calculer(f);
        // above 472: 64308 + prestige 55800; CMR base 35360.91 + 64308 + 55800 + 17400 = 172868.91;
        // taxable 40182.85 + 137508 = 177690.85; gross + 12000 + 24000; CMR 24201.65, AMO
        // 4321.72, organisme 2: 480; tax (177690.85 − 30000 − 28523.37) × 0.34 − 17200 = 23316.94;
        // net (213690.85 − 52320.31) / 12 = 13447.54
        assertEquals("4650.0", brut(c, 4));
        assertEquals("40.0", retenue(c, 7));
        assertEquals("13447.54", net(c));
    }

    @Test
    public void redacteur() {
        Activity f = open(INTERMIN, 5);
        assertEquals(View.GONE, f.findViewById(R.id.LinFonction).getVisibility());
        pick(f, R.id.spGrade, 2);                       // 2ème grade → listeEchellon2G
        echelon(f, 402);
        zone(f, 7, "C");
        family(f, true, 1, 0);
        Activity c = calculer(f);
        // base 13866 + 252 × 50.92 = 26697.84; other zone 10 %; above 377: 44076 + 12000 + 8400;
        // base for CMR and tax 29367.62 + 64476 = 93843.62; CMR 13138.11, AMO 2346.09; tax
        // (93843.62 − 18768.72 − 15484.20) × 0.20 − 8000 − 720 = 3198.14; net (97443.62
        // − 18682.34) / 12 = 6563.44
        assertEquals("3673.0", brut(c, 14));            // rédacteur: complement under label 14
        assertEquals("700.0", brut(c, 4));
        assertEquals("6563.44", net(c));
    }

    @Test
    public void technicien() {
        Activity f = open(INTERMIN, 6);
        pick(f, R.id.spGrade, 3);                       // 1er grade → listeEchellon1GPC
        echelon(f, 336);
        zone(f, 5, "A");
        family(f, false, 0, 0);
        Activity c = calculer(f);
        // the code's own example: 336 gives 13866 + 186 × 50.92 = 23337.12 and zone A 5834.28;
        // up to 472: 61356 + 12000 + 11400; CMR base 25670.83 + 84756 = 110426.83; taxable
        // 29171.40 + 84756 = 113927.40; CMR 15459.76, AMO 2760.67; tax (113927.40 − 22785.48
        // − 18220.43) × 0.30 − 14000 = 7876.45; net (113927.40 − 26096.88) / 12 = 7319.21
        assertEquals("1944.76", brut(c, 0));
        assertEquals("486.19", brut(c, 1));
        assertEquals("5113.0", brut(c, 23));            // technicien: complement under label 23
        assertEquals("7319.21", net(c));
    }

    @Test
    public void adjoint() {
        Activity f = open(INTERMIN, 7);
        pick(f, R.id.SpCadre, 1);
        pick(f, R.id.spGrade, 1);                       // listeGradesSQ[1] → listeEchellon4G
        echelon(f, 276);
        zone(f, 4, "B");
        family(f, true, 2, 3);
        Activity c = calculer(f);
        // base 13866 + 126 × 50.92 = 20281.92; zone B 3042.29; 36516 + 3660; CMR base 22310.11
        // + 40176 = 62486.11; taxable 23324.21 + 40176 = 63500.21; CMR 8748.06, AMO 1562.15,
        // mutual 624.86, own mutual 1 % of taxable 635.00; tax (63500.21 − 12700.04 − 11570.07)
        // × 0.10 − 3000 = 923.01 < 1080: none; net (63500.21 + 7200 − 11570.07) / 12 = 4927.51
        assertEquals("3043.0", brut(c, 23));
        assertNull(retenue(c, 6));
        assertEquals("4927.51", net(c));
    }

    @Test
    public void administrateurInterieur() {
        Activity f = open(INTERIEUR, 3);
        assertEquals(View.GONE, f.findViewById(R.id.linOrganisme).getVisibility());
        pick(f, R.id.SpCadre, 1);                       // administrateur
        pick(f, R.id.spGrade, 1);                       // 1ère classe
        echelon(f, 509);
        pick(f, R.id.spFonction, 2);
        zone(f, 11, "C");                               // Dakhla-Oued Eddahab: desert
        family(f, false, 0, 0);
        Activity c = calculer(f);
        // cadre 1 above 476: 64308 + 55800; desert 85 % × 32146.28 = 27324.34; CMR base 172868.91;
        // taxable 35360.91 + 27324.34 + 137508 = 200193.25; gross + 12000 + 24000; tax (200193.25
        // − 30000 − 28523.37) × 0.34 − 17200 = 30967.76; net (236193.25 − 59491.13) / 12
        assertEquals("2277.02", brut(c, 2));
        assertEquals("14725.17", net(c));
    }

    // ---- branches ----

    /** Laâyoune (academy 10): direction 2 is not desert, its other directions are, in whatever order. */
    @Test
    public void desertFollowsTheDirectionInLaayoune() {
        int[] children = {0, 2, 3, 4, 6, 7};           // médecin, infirmier, ingénieur, administrateur, technicien, adjoint
        for (int child : children) {
            Activity f = open(INTERMIN, child);
            pick(f, R.id.spAcademie, 10);
            pick(f, R.id.spDirection, 2);
            assertNull("child " + child, brut(calculer(f), 2));
            pick(f, R.id.spDirection, 1);
            Activity c = calculer(f);
            assertNotNull("child " + child, brut(c, 2));
            // 85 % of the base shown on the first row, to the cent
            double base = Double.parseDouble(brut(c, 0));
            assertEquals(0.85 * base, Double.parseDouble(brut(c, 2)), 0.01);
        }
    }

    @Test
    public void infirmierGradesIndexStepsAndResponsibilities() {
        // {grade, index, fonction}, then the encadrement row (none up to 377 in grade 2, 950 up to
        // 472 in grade 1, 5500 in grade principal) and the responsibility row
        Object[][] cases = {
            {0, 351, 0, null, null},
            {0, 402, 1, "700.0", "300.0"},               // 8400 / 12; 3600 / 12
            {1, 436, 3, "950.0", "750.0"},               // 11400 / 12; 9000 / 12
            {2, 704, 4, "5500.0", "1000.0"},             // 66000 / 12; 12000 / 12
            {2, 746, 5, "5500.0", "1500.0"},             // 18000 / 12
        };
        for (Object[] k : cases) {
            Activity f = open(INTERMIN, 2);
            pick(f, R.id.spGrade, (Integer) k[0]);
            echelon(f, (Integer) k[1]);
            pick(f, R.id.spFonction, (Integer) k[2]);
            Activity c = calculer(f);
            assertEquals("2900.0", brut(c, 12));        // 34800 a year in each grade
            assertEquals(Arrays.toString(k), k[3], brut(c, 4));
            assertEquals(Arrays.toString(k), k[4], brut(c, 26));
            String fonction = c.getResources().getStringArray(R.array.listeFonctionsInfirmier)[(Integer) k[2]];
            assertEquals(k[4] != null, text(c, R.id.cadreGrade).contains(fonction));
        }
    }

    @Test
    public void infirmierZoneFamilyAndMutual() {
        // grade 2, index 275: base 20231, risques 34800
        Activity f = open(INTERMIN, 2);
        zone(f, 5, "B");
        family(f, false, 0, 0);
        Activity c = calculer(f);
        // zone B 3034.65; taxable 23265.65 + 34800 = 58065.65; CMR base 57054.10: CMR 7987.57,
        // AMO 1426.35; tax (58065.65 − 11613.13 − 9413.93) × 0.10 − 3000 = 703.86; no family row
        assertEquals("252.88", brut(c, 1));
        assertNull(brut(c, 7));
        assertNull(retenue(c, 3));
        assertEquals("58.65", retenue(c, 6));
        assertEquals("3995.65", net(c));                // (58065.65 − 10117.78) / 12

        f = open(INTERMIN, 2);
        zone(f, 7, "C");
        family(f, true, 4, 3);
        c = calculer(f);
        // zone 10 %: taxable = CMR base = 57054.10; allowances 3 × 3600 + 432 = 11232; mutual and
        // own mutual 1 % each = 570.54; tax (57054.10 − 11410.82 − 10554.99) × 0.10 − 3000 = 508.83,
        // less 5 × 360 = 1800: none
        assertEquals("168.59", brut(c, 1));
        assertEquals("936.0", brut(c, 7));
        assertEquals("47.54", retenue(c, 3));
        assertEquals("47.54", retenue(c, 4));
        assertNull(retenue(c, 6));
        assertEquals("4810.92", net(c));                // (57054.10 + 11232 − 10554.99) / 12
    }

    @Test
    public void technicienGradesAndIndexSteps() {
        // {grade, index (0: the list's first), complement, forfaitaire, encadrement}
        Object[][] cases = {
            {0, 0, "3043.0", "305.0", null},             // 36516, 3660
            {1, 0, "3239.0", "305.0", null},             // 38868, 3660
            {2, 351, "3628.0", "1000.0", null},          // 43536, 12000, up to 377
            {3, 574, "6356.0", "1000.0", "3600.0"},      // 76272, 43200, up to 639
            {3, 704, "6806.0", "1000.0", "3600.0"},      // 81672 above 639
        };
        for (Object[] k : cases) {
            Activity f = open(INTERMIN, 6);
            pick(f, R.id.spGrade, (Integer) k[0]);
            if ((Integer) k[1] != 0) echelon(f, (Integer) k[1]);
            Activity c = calculer(f);
            assertEquals(Arrays.toString(k), k[2], brut(c, 23));
            assertEquals(Arrays.toString(k), k[3], brut(c, 5));
            assertEquals(Arrays.toString(k), k[4], brut(c, 4));
        }
    }

    @Test
    public void administrateurGradesIndexStepsAndFunctions() {
        // {interior, cadre, grade, index (0: the list's first), fonction, principale, prestige}
        Object[][] cases = {
            {false, 0, 0, 0, 1, "3178.0", null},         // 38136 up to 377
            {false, 0, 0, 402, 0, "3219.0", "883.0"},    // 38628 + 10596 above 377
            {false, 0, 2, 0, 8, "6215.0", "7850.0"},     // 74580 + 94200
            {true, 0, 1, 377, 0, "3178.0", null},        // adjoint up to 380
            {true, 0, 1, 402, 1, "3219.0", "883.0"},     // adjoint above 380
            {true, 1, 0, 436, 3, "4798.0", "1565.0"},    // 57576 + 18780 up to 476
            {true, 2, 0, 0, 2, "6215.0", "7850.0"},      // principal
        };
        String[] fonctions = {null, "500.0", "1000.0", "500.0", null, null, null, null, "1500.0"};
        for (Object[] k : cases) {
            Activity f = open((Boolean) k[0] ? INTERIEUR : INTERMIN, (Boolean) k[0] ? 3 : 4);
            if ((Boolean) k[0]) pick(f, R.id.SpCadre, (Integer) k[1]);
            pick(f, R.id.spGrade, (Integer) k[2]);
            if ((Integer) k[3] != 0) echelon(f, (Integer) k[3]);
            pick(f, R.id.spFonction, (Integer) k[4]);
            Spinner sp = f.findViewById(R.id.spFonction);
            String label = sp.getSelectedItem().toString();
            Activity c = calculer(f);
            assertEquals(Arrays.toString(k), k[5], brut(c, 27));
            assertEquals(Arrays.toString(k), k[6], brut(c, 4));
            assertEquals(Arrays.toString(k), fonctions[(Integer) k[4]], brut(c, 24));
            // the certificate names the function from the full list: the form's list must agree
            assertTrue(text(c, R.id.cadreGrade).contains(c.getString(R.string.fonction) + " " + label + "\n"));
        }
        // organisme 1 deducts 600 a year from an administrateur of the third grade of listeGradesPC
        Activity f = open(INTERMIN, 4);
        pick(f, R.id.spGrade, 2);
        pick(f, R.id.spOrganisme, 1);
        assertEquals("50.0", retenue(calculer(f), 5));
    }

    @Test
    public void ingenieurCadresGradesAndOrganisme() {
        // {cadre, grade, organisme, assiduité, contractuelle, the organisme row's label, amount}
        Object[][] cases = {
            {1, 0, 2, "5184.0", "3200.0", 7, "40.0"},    // 62208, 38400; 480
            {2, 0, 2, "6712.0", "8900.0", 7, "50.0"},    // 80544, 106800; 600
            {3, 1, 0, "10250.0", "14357.0", 5, null},    // 123000, 172284
        };
        for (Object[] k : cases) {
            Activity f = open(INTERMIN, 3);
            pick(f, R.id.SpCadre, (Integer) k[0]);
            pick(f, R.id.spGrade, (Integer) k[1]);
            pick(f, R.id.spOrganisme, (Integer) k[2]);
            Activity c = calculer(f);
            assertEquals(Arrays.toString(k), k[3], brut(c, 23));
            assertEquals(Arrays.toString(k), k[4], brut(c, 4));
            assertEquals("1600.0", brut(c, 5));         // 19200 / 12
            assertNull(brut(c, 24));                    // no function
            assertEquals(Arrays.toString(k), k[6], retenue(c, (Integer) k[5]));
        }
    }

    @Test
    public void medecinGradesSpecialiteAndFunctions() {
        // {grade, spécialiste, fonction, responsabilité, transport, fonction rows 26 / 24 / 36}
        Object[][] cases = {
            {0, true, 1, "5374.0", "4931.0", "400.0", null, null},          // 64488, 59172
            {2, false, 4, "7375.0", null, "1000.0", null, null},            // 88500
            {3, true, 5, "8375.0", "5800.0", null, "500.0", "1250.0"},      // 100500, 69600
            {3, false, 15, "8375.0", null, null, "1500.0", "3000.0"},
            {1, false, 16, "6375.0", null, "1500.0", null, null},           // 76500
            {1, false, 18, "6375.0", null, "750.0", null, null},
        };
        for (Object[] k : cases) {
            Activity f = open(INTERMIN, 0);
            pick(f, R.id.spGrade, (Integer) k[0]);
            f.findViewById((Boolean) k[1] ? R.id.rbSpecialisteOui : R.id.rbSpecialisteNon).performClick();
            pick(f, R.id.spFonction, (Integer) k[2]);
            Activity c = calculer(f);
            assertEquals(Arrays.toString(k), k[3], brut(c, 19));
            assertEquals(Arrays.toString(k), k[4], brut(c, 22));
            assertEquals(Arrays.toString(k), k[5], brut(c, 26));
            assertEquals(Arrays.toString(k), k[6], brut(c, 24));
            assertEquals(Arrays.toString(k), k[7], brut(c, 36));
        }
    }

    @Test
    public void adjointGrades() {
        String[] complement = {"2712.0", "3043.0", "3239.0"};   // 32544, 36516, 38868
        for (int g = 0; g < 3; g++) {
            Activity f = open(INTERMIN, 7);
            pick(f, R.id.spGrade, g);
            Activity c = calculer(f);
            assertEquals(complement[g], brut(c, 23));
            assertEquals("305.0", brut(c, 5));          // 3660 / 12
        }
    }
}
