package com.prilabex.androidapp.calculsalaires;

import static com.prilabex.androidapp.calculsalaires.Screens.brut;
import static com.prilabex.androidapp.calculsalaires.Screens.calculer;
import static com.prilabex.androidapp.calculsalaires.Screens.net;
import static com.prilabex.androidapp.calculsalaires.Screens.open;
import static com.prilabex.androidapp.calculsalaires.Screens.pick;
import static com.prilabex.androidapp.calculsalaires.Screens.retenue;
import static com.prilabex.androidapp.calculsalaires.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Intérieur group of the main menu: autorité, police, forces auxiliaires and protection civile,
 * each driven menu → form → certificate as the app joins them. Expected figures are worked out by
 * hand from the certificates' rules and Calcul's (CMR 14 %, AMO 2.5 % within 840..4800 a year,
 * IR scale after 20 % expenses capped at 30000, family allowance 300 a month for each of the first
 * three children).
 */
@RunWith(RobolectricTestRunner.class)
public class InteriorCertificatesTest {
    private static final int AUTORITE = 0, POLICE = 1, FORCES_AUX = 2, PROTECTION_CIVILE = 4;
    // listeAcademies / directions: zone A, zone B and a zone C direction; academy 10 is Laâyoune
    private static final int[] ZONE_A = {3, 0}, ZONE_B = {1, 0}, ZONE_C = {9, 1};
    private static final int LAAYOUNE = 10;

    @Before
    public void french() {
        RuntimeEnvironment.getApplication().getSharedPreferences("language", 0).edit()
                .putString("languageToLoad", "fr").commit();
    }

    /** Opens the child of the Intérieur group in the main menu and builds the form it starts. */
    private static Activity form(int child) {
        return open(3, child);
    }

    private static void place(Activity a, int[] academyDirection) {
        pick(a, R.id.spAcademie, academyDirection[0]);
        pick(a, R.id.spDirection, academyDirection[1]);
    }

    /** Chooses cadre, grade and echelon in that order, as the dependent lists refill. */
    private static void post(Activity a, int cadre, int grade, int echelon) {
        pick(a, R.id.SpCadre, cadre);
        pick(a, R.id.spGrade, grade);
        pick(a, R.id.spEchelon, echelon);
    }

    /** Presses Calculer and builds the certificate from the intent the form starts. */
    private static Activity certificate(Activity form) {
        return calculer(form);
    }

    @Test
    public void autoriteCaidChefDeCaidat() throws Exception {
        Activity f = form(AUTORITE);
        post(f, 2, 0, 0);                       // Caïd, échelon 1, indice 336
        pick(f, R.id.spFonction, 2);            // Chef de caïdat: transport 36000
        place(f, ZONE_A);
        f.findViewById(R.id.rbMarieOui).performClick();
        pick(f, R.id.spEnfant, 2);
        Activity c = certificate(f);
        // base 13866 + 186 × 50.92 = 23337.12; zone A 5834.28; CMR base + 10 % 2333.712 + 46800
        // + 93000 + 44820 = 210290.832; taxable 23337.12 + 5834.28 + 184620 = 213791.4
        // gross 213791.4 + 7200 (2 children) + 36000 = 256991.4 → 21415.95
        // CMR 29440.71648, AMO 4800 (cap); IR (213791.4 − 30000 − 34240.71648) × 0.34 − 17200
        // = 33647.2324 − 1080 = 32567.2324; net (256991.4 − 66807.94888) / 12 = 15848.62
        assertEquals("3000.0", brut(c, 31));    // 36000 / 12
        assertEquals("21415.95", text(c, R.id.tvBrutMensuel));
        assertEquals("15848.62", net(c));
    }

    @Test
    public void policeOfficierPrincipalChefDeBrigade() throws Exception {
        Activity f = form(POLICE);
        post(f, 5, 1, 2);                       // officier de police principal, indice 326 (≤ 346)
        pick(f, R.id.spFonction, 6);            // responsabilité 24000
        place(f, ZONE_B);
        Activity c = certificate(f);
        // base 13866 + 176 × 50.92 = 22827.92; zone B 3424.188; grade 9960, sujétion 20892,
        // spéciale 27600, résidence 39600 (no lodging) → taxable 124304.108
        // contributions 25110.712 + 98052 = 123162.712: CMR 17242.77968, AMO 3079.0678
        // IR (124304.108 − 24860.8216 − 20321.84748) × 0.30 − 14000 = 9736.431676 (single)
        // net (124304.108 + 24000 − 30058.279156) / 12 = 9853.81
        assertEquals("830.0", brut(c, 24));     // 9960 / 12
        assertEquals("3300.0", brut(c, 25));    // 39600 / 12
        assertEquals("2000.0", brut(c, 26));
        assertEquals("9853.81", net(c));
    }

    @Test
    public void forcesAuxiliairesClasseExceptionnelle() throws Exception {
        Activity f = form(FORCES_AUX);
        post(f, 4, 3, 0);                       // inspecteur principal, classe exceptionnelle, indice 900
        pick(f, R.id.spFonction, 17);           // responsabilité 24000
        place(f, ZONE_C);
        f.findViewById(R.id.rbMarieOui).performClick();
        pick(f, R.id.spEnfant, 3);
        Activity c = certificate(f);
        // base 13866 + 750 × 50.92 = 52056; sécurité (zone C) = technique = 5205.6
        // contributions 52056 + 5205.6 + 195804 + 109800 + 243600 = 606465.6: CMR 84905.184, AMO 4800
        // taxable 52056 + 5205.6 + 243600 + 195804 + 109800 + 24000 = 630465.6; gross + 10800 → 53438.8
        // IR (630465.6 − 30000 − 89705.184) × 0.38 − 24400 − 1440 = 168248.95808
        // net (641265.6 − 257954.14208) / 12 = 31942.62
        assertEquals("20300.0", brut(c, 4));    // 243600 / 12
        assertEquals("53438.8", text(c, R.id.tvBrutMensuel));
        assertEquals("31942.62", net(c));
    }

    @Test
    public void protectionCivileAdjudant() throws Exception {
        Activity f = form(PROTECTION_CIVILE);
        post(f, 1, 2, 6);                       // adjudant, échelon 7, indice 255 (> 242)
        place(f, ZONE_A);
        Activity c = certificate(f);
        // base 13866 + 105 × 50.92 = 19212.6; zone A 4803.15; pa1 9768, pa2 24324, pd 24000
        // CMR base 19212.6 + 1921.26 + 58092 = 79225.86: CMR 11091.6204, AMO 1980.6465
        // taxable 82107.75; IR (82107.75 − 16421.55 − 13072.2669) × 0.20 − 8000 = 2522.78662
        // net (82107.75 − 15595.05352) / 12 = 5542.72
        assertEquals("814.0", brut(c, 34));     // 9768 / 12
        assertEquals("6842.31", text(c, R.id.tvBaseImposableMensuelle));
        assertEquals("5542.72", net(c));
    }

    @Test
    public void desertFollowsTheDirectionChosenInLaayoune() throws Exception {
        for (int child : new int[] {AUTORITE, POLICE, FORCES_AUX, PROTECTION_CIVILE}) {
            Activity f = form(child);
            place(f, new int[] {LAAYOUNE, 2});                  // Tarfaya: not desert
            assertNull(brut(certificate(f), 2));
            pick(f, R.id.spDirection, 3);                       // Es-Semara: desert again
            String desert = brut(certificate(f), 2);
            assertNotNull(desert);
            // autorité's first post: gouverneur, indice 870: 0.85 × (13866 + 720 × 50.92) / 12
            if (child == AUTORITE) assertEquals("3579.09", desert);
        }
    }

    @Test
    public void zoneRateFollowsTheDirection() throws Exception {
        Activity f = form(AUTORITE);
        post(f, 2, 0, 0);                                       // caïd, indice 336: base 23337.12
        int[][] places = {ZONE_A, ZONE_B, ZONE_C};
        String[] expected = {"486.19", "291.71", "194.47"};     // 25 %, 15 %, 10 % of it / 12
        for (int i = 0; i < places.length; i++) {
            place(f, places[i]);
            assertEquals(expected[i], brut(certificate(f), 1));
        }
    }

    @Test
    public void familyAndMutualRows() throws Exception {
        // autorité's first post (gouverneur, indice 870, zone A of Tanger, transport 24000)
        Activity f = form(AUTORITE);
        Activity single = certificate(f);
        f.findViewById(R.id.rbMarieOui).performClick();
        pick(f, R.id.spEnfant, 7);
        pick(f, R.id.spMutual, 2);                            // MGPAP
        Activity family = certificate(f);
        // base 50528.4; CMR base 50528.4 + 5052.84 + 683496 = 739077.24; taxable 50528.4
        // + 12632.1 + 683496 = 746656.5; CMR 103470.8136, AMO 4800
        // single: IR (746656.5 − 30000 − 108270.8136) × 0.38 − 24400 = 206786.560832 → 17232.21
        assertNull(brut(single, 7));
        assertNull(retenue(single, 3));
        assertNull(retenue(single, 4));
        assertEquals("17232.21", retenue(single, 6));
        // married, 7 children: 12 × (3 × 300 + 3 × 36) = 12096 → 1008.0; MGPAP: secteur 1 %
        // of 739077.24 = 7390.7724 → 615.89, mutuelle 0.5 % of 63160.5 = 315.8025 → 26.31
        // IR (746656.5 − 30000 − 115977.3885) × 0.38 − 24400 − 2160 (cap of 8 × 360)
        // = 201698.06237 → 16808.17
        assertEquals("1008.0", brut(family, 7));
        assertEquals("615.89", retenue(family, 3));
        assertEquals("26.31", retenue(family, 4));
        assertEquals("16808.17", retenue(family, 6));
    }

    @Test
    public void autoriteGradesAndTransport() throws Exception {
        Activity f = form(AUTORITE);
        post(f, 3, 2, 0);                                       // khalifa principal, no function
        Activity c = certificate(f);
        assertEquals("1000.0", brut(c, 31));                    // transport 12000 for a khalifa
        assertEquals("2472.0", brut(c, 30));                    // particulière 29664 / 12
        pick(f, R.id.spFonction, 1);                            // the khalifa's own list
        String function = ((Spinner) f.findViewById(R.id.spFonction)).getSelectedItem().toString();
        c = certificate(f);
        assertEquals("3000.0", brut(c, 31));                    // 36000 / 12
        assertTrue(text(c, R.id.cadreGrade).contains(function));
        post(f, 0, 1, 0);                                       // gouverneur principal
        pick(f, R.id.spFonction, 7);
        c = certificate(f);
        assertEquals("8505.0", brut(c, 31));                    // 102060 / 12
        assertEquals("14022.0", brut(c, 30));                   // 168264 / 12
    }

    @Test
    public void policeGradeStepsAndLodging() throws Exception {
        Activity f = form(POLICE);
        post(f, 5, 1, 3);                                       // officier de police principal, indice 351
        assertEquals("870.0", brut(certificate(f), 24));        // 10440 / 12 above 346
        post(f, 3, 1, 0);                                       // commandement, 2nd grade, indice 870
        f.findViewById(R.id.rbResidenceOui).performClick();     // lodged: no résidence allowance
        Activity c = certificate(f);
        assertEquals("16117.0", brut(c, 24));                   // 193404 / 12
        assertEquals("16700.0", brut(c, 5));                    // sujétion 200400 / 12
        assertNull(brut(c, 25));
        post(f, 7, 1, 3);                                       // gestion et administration, indice 975
        assertEquals("21551.0", brut(certificate(f), 24));      // 258612 / 12
    }

    @Test
    public void forcesAuxiliairesGradeByCadre() throws Exception {
        Activity f = form(FORCES_AUX);
        // the first grade is one text under cadres 1 to 3: complémentaire 6192, 10908, 50712
        String[] expected = {"516.0", "909.0", "4226.0"};
        for (int cadre = 1; cadre <= 3; cadre++) {
            post(f, cadre, cadre == 3 ? 2 : 1, 0);
            assertEquals(expected[cadre - 1], brut(certificate(f), 4));
        }
        post(f, 0, 2, 0);                                       // brigadier-chef
        Activity c = certificate(f);
        assertEquals("2731.0", brut(c, 5));                     // militaire 32772 / 12
        assertNull(brut(c, 4));
    }

    @Test
    public void protectionCivileIndexSteps() throws Exception {
        Activity f = form(PROTECTION_CIVILE);
        post(f, 1, 0, 3);                                       // sergent, indice 165
        assertEquals("412.0", brut(certificate(f), 34));        // 4944 / 12
        post(f, 1, 0, 4);                                       // indice 175, above 165
        assertEquals("456.0", brut(certificate(f), 34));        // 5472 / 12
        post(f, 3, 2, 1);                                       // colonel, indice 779
        assertEquals("13696.0", brut(certificate(f), 34));      // 164352 / 12
        post(f, 3, 2, 2);                                       // indice 812, above 790
        assertEquals("13996.0", brut(certificate(f), 34));      // 167952 / 12
    }
}
