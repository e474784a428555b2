package com.prilabex.androidapp.calculsalaires;

import static com.prilabex.androidapp.calculsalaires.Screens.pick;
import static com.prilabex.androidapp.calculsalaires.Screens.press;
import static com.prilabex.androidapp.calculsalaires.Screens.start;
import static com.prilabex.androidapp.calculsalaires.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Magistrats, greffe, administration pénitentiaire and douane: main menu → form → certificate,
 * as the app joins them. Expected amounts are worked out from each certificate's rules and
 * Calcul's (CMR 14 %, AMO 2.5 % within 840..4800, IR scale after 20 % expenses capped at 30000).
 */
@RunWith(RobolectricTestRunner.class)
public class JusticeFinanceCertificatesTest {
    private Activity form;
    private Intent sent;

    /** Opens the category as a user would: expand the group and click the child. */
    private Activity open(int group, int child) {
        form = Screens.open(group, child);
        return form;
    }

    private void select(int spinner, int position) {
        pick(form, spinner, position);
    }

    /** Chooses the item whose label contains the text, e.g. "(Indice 720)". */
    private void select(int spinner, String text) {
        pick(form, spinner, ".*" + Pattern.quote(text) + ".*");
    }

    private void click(int radio) {
        form.findViewById(radio).performClick();
    }

    /** Presses Calculer and opens the certificate it starts. */
    private Activity calculer() {
        sent = press(form);
        return start(sent);
    }

    private static String[] array(Activity a, int id) {
        return a.getResources().getStringArray(id);
    }

    @Test
    public void magistrat() throws Exception {
        open(4, 0);
        assertEquals(array(form, R.array.corpsJustice)[0], form.getTitle().toString());
        select(R.id.spGrade, 2);                      // Premier grade
        select(R.id.spEchelon, "(Indice 720)");
        select(R.id.spFonction, 2);                   // Président de tribunal de première instance
        select(R.id.spAcademie, 3);
        select(R.id.spDirection, "Rabat (A)");
        select(R.id.spEnfant, 2);
        click(R.id.rbMarieOui);
        Activity cert = calculer();
        assertEquals(Attestation_Salaire_Magistrat.class.getName(), sent.getComponent().getClassName());
        // traitement 13866 + 50.92×570 = 42890.4 → 3574.2; zone A 25 % 10722.6 → 893.55; PH 58680,
        // AS 12000, SB 235464, IR 53400, IS 12000, IF 72000, family 2×300×12 = 7200
        assertEquals("3574.2\n893.55\n4890.0\n1000.0\n19622.0\n4450.0\n1000.0\n6000.0\n600.0",
                text(cert, R.id.tvBrutMenusuelMontant));
        assertTrue(text(cert, R.id.cadreGrade).contains(array(cert, R.array.listeFonctions1GMagistrat)[2]));
        // base 413157; CMR base 42890.4 + 4289.04 + 359544 = 406723.44: CMR 56941.28, AMO capped 4800;
        // IR (413157 − 30000 − 61741.28)×0.38 − 24400 = 97737.97, less 1080 (spouse + 2 children)
        // = 96657.97; net (413157 + 91200 − 61741.28 − 96657.97) / 12 = 28829.81
        assertEquals("28829.81", text(cert, R.id.tvNetMensuel));
    }

    @Test
    public void greffe() throws Exception {
        open(4, 1);
        assertEquals(array(form, R.array.corpsJustice)[1], form.getTitle().toString());
        select(R.id.SpCadre, 0);                      // commissaires judiciaires, 2e grade
        select(R.id.spEchelon, "(Indice 402)");
        select(R.id.spAcademie, 3);
        select(R.id.spDirection, "Kénitra (B)");
        select(R.id.spMutual, 1);
        Activity cert = calculer();
        // traitement 13866 + 50.92×252 = 26697.84 → 2224.82; zone B 15 % 4004.68 → 333.72;
        // index > 377: logement 39420 → 3285, déplacement 42552 → 3546, hostilité 10596 → 883
        assertEquals("2224.82\n333.72\n3285.0\n3546.0\n883.0", text(cert, R.id.tvBrutMenusuelMontant));
        // base 123270.52; CMR base 26697.84 + 2669.78 + 92568 = 121935.62: CMR 17070.99, AMO 3048.39,
        // mutual 1 % 1219.36, MGEN 0.5 % × 30702.52 = 153.51 (21492.25); IR (123270.52 − 24654.10
        // − 21492.25)×0.30 − 14000 = 9137.25; net (123270.52 − 30629.50) / 12 = 7720.08
        assertEquals("7720.08", text(cert, R.id.tvNetMensuel));
    }

    @Test
    public void administrationPenitentiaire() throws Exception {
        open(5, 0);
        select(R.id.SpCadre, 2);                      // commandants éducateurs
        select(R.id.spGrade, 1);
        select(R.id.spEchelon, "(Indice 509)");
        select(R.id.spFonction, 7);                   // directeur de prison centrale
        select(R.id.spAcademie, 3);
        select(R.id.spDirection, "Sidi Kacem (C)");
        select(R.id.spEnfant, 4);
        select(R.id.spMutual, 2);
        click(R.id.rbMarieOui);
        Activity cert = calculer();
        // traitement 13866 + 50.92×359 = 32146.28 → 2678.85; zone C 10 % → 267.88; index > 472:
        // sursalaire 75276 → 6273, logement 51804 → 4317; résidence 16440 → 1370; fonction 18000
        // → 1500; family (3×300 + 36)×12 = 11232 → 936
        assertEquals("2678.85\n267.88\n6273.0\n4317.0\n1370.0\n1500.0\n936.0", text(cert, R.id.tvBrutMenusuelMontant));
        // base 178880.91: CMR 25043.33, AMO 4472.02, mutual 1788.81, MGPAP
        // 0.5 % × 35360.91 = 176.80 (31480.96); IR (178880.91 − 30000 − 31480.96)×0.34 − 17200
        // = 22715.98, less 1800 = 20915.98; net (178880.91 + 11232 + 18000 − 52396.94) / 12 = 12976.33
        assertEquals("12976.33", text(cert, R.id.tvNetMensuel));
    }

    @Test
    public void douane() throws Exception {
        open(6, 0);
        select(R.id.SpCadre, 3);                      // officiers des douanes
        select(R.id.spGrade, 3);
        select(R.id.spEchelon, "(Indice 509)");
        select(R.id.spAcademie, 2);
        select(R.id.spDirection, "Taza (B)");
        select(R.id.spCommune, "Tahla (C)");
        select(R.id.spEnfant, 1);
        select(R.id.spMutual, 5);
        click(R.id.rbMarieOui);
        Activity cert = calculer();
        assertEquals("C", sent.getStringExtra("Zone"));
        // traitement 32146.28 → 2678.85; zone C 10 % → 267.88; index > 472: cadre 64308 → 5359,
        // militaire 17400 → 1450, complémentaire 55800 → 4650; family 3600 → 300
        assertEquals("2678.85\n267.88\n5359.0\n1450.0\n4650.0\n300.0", text(cert, R.id.tvBrutMenusuelMontant));
        // base 172868.91: CMR 24201.65, AMO 4321.72, mutual 1728.69, own mutual 1 % of the taxable
        // base 1728.69 (31980.75); IR (172868.91 − 30000 − 31980.75)×0.34 − 17200 = 20501.97, less
        // 720 = 19781.97; net (176468.91 − 51762.72) / 12 = 10392.18
        assertEquals("2016.8\n360.14\n144.05\n144.05\n1648.49", text(cert, R.id.tvRetenuesMenusuelMontant));
        assertEquals("10392.18", text(cert, R.id.tvNetMensuel));
    }

    /** Laâyoune: Tarfaya (direction 2) is not desert, and choosing another direction after it is again. */
    @Test
    public void laayouneDesertFollowsTheDirectionInEachForm() throws Exception {
        int[][] menu = {{4, 0}, {4, 1}, {5, 0}, {6, 0}};
        // 85 % of the traitement at échelon position 2 of each form's first list: 355 → 24304.6 ×
        // 0.85 = 20658.91 → 1721.57; 326 → 22827.92 → 19403.73 → 1616.97; 174 → 15088.08 →
        // 12824.87 → 1068.73 (pénitentiaire and douane)
        String[] desert = {"1721.57", "1616.97", "1068.73", "1068.73"};
        for (int f = 0; f < menu.length; f++) {
            open(menu[f][0], menu[f][1]);
            select(R.id.spEchelon, 2);
            select(R.id.spAcademie, 10);
            select(R.id.spDirection, "Tarfaya");
            Activity cert = calculer();
            assertFalse(sent.getBooleanExtra("Desert", true));
            String label = array(cert, R.array.brutsMenusuel)[2];
            assertFalse(text(cert, R.id.tvBrutMenusuelNom).contains(label));
            select(R.id.spDirection, "Boujdour");
            cert = calculer();
            assertTrue(sent.getBooleanExtra("Desert", false));
            assertEquals(label, text(cert, R.id.tvBrutMenusuelNom).split("\n")[2]);
            assertEquals(desert[f], text(cert, R.id.tvBrutMenusuelMontant).split("\n")[2]);
        }
    }

    /** Magistrats: 3e grade index step at 380, residence, 2e grade sujétion, grade exceptionnel. Tanger (A). */
    @Test
    public void magistratGradesIndexStepResidenceAndFamily() throws Exception {
        open(4, 0);
        select(R.id.spEchelon, "(Indice 380)");
        select(R.id.spFonction, 4);
        Activity cert = calculer();
        // 380 → 25577.6: PH 45336 → 3778, IR 8580 → 715, function 18000 → 1500 (outside the base);
        // base 253072, CMR 14 % × 249235.36 = 34892.95, AMO 4800; single, no child: IR (253072 −
        // 30000 − 39692.95)×0.38 − 24400 = 45284.04; net (271072 − 84976.99) / 12 = 15507.91
        assertEquals("2131.46\n532.86\n3778.0\n1000.0\n12932.0\n715.0\n1500.0", text(cert, R.id.tvBrutMenusuelMontant));
        assertTrue(text(cert, R.id.cadreGrade).endsWith(cert.getString(R.string.nonmarie) + cert.getString(R.string.virgule)
                + " " + cert.getString(R.string.Nenfant) + "0"));
        assertEquals("15507.91", text(cert, R.id.tvNetMensuel));

        open(4, 0);
        select(R.id.spEchelon, "(Indice 430)");
        click(R.id.rbResidenceOui);
        cert = calculer();
        // above 380: PH 45876 → 3823; housed: no IR row and IR out of both bases
        assertEquals("2343.63\n585.9\n3823.0\n1000.0\n12932.0", text(cert, R.id.tvBrutMenusuelMontant));
        assertEquals("13792.36", text(cert, R.id.tvNetMensuel));

        open(4, 0);
        select(R.id.spGrade, 1);
        select(R.id.spEchelon, "(Indice 460)");
        select(R.id.spFonction, 1);
        cert = calculer();
        // 2e grade: PH 45060 → 3755, SB 167208 → 13934, IR 39240 → 3270; function 1: sujétion 6000 → 500 only
        assertEquals("2470.93\n617.73\n3755.0\n1000.0\n13934.0\n3270.0\n500.0", text(cert, R.id.tvBrutMenusuelMontant));
        assertEquals("16622.92", text(cert, R.id.tvNetMensuel));

        open(4, 0);
        select(R.id.spGrade, 3);
        select(R.id.spEchelon, "(Indice 760)");
        select(R.id.spFonction, 3);
        select(R.id.spEnfant, 6);
        click(R.id.rbMarieOui);
        cert = calculer();
        // grade exceptionnel: PH 120000, SB 242460, IR 28000, PS 63900 → 5325, IS 18000 → 1500, IF
        // 78000 → 6500; family (900 + 108)×12 = 12096 → 1008; deduction 7×360 capped at 2160
        assertEquals("3743.93\n935.98\n10000.0\n1000.0\n20205.0\n2333.33\n5325.0\n1500.0\n6500.0\n1008.0",
                text(cert, R.id.tvBrutMenusuelMontant));
        assertEquals("35189.34", text(cert, R.id.tvNetMensuel));
    }

    private void choose(int cadre, int grade, String indice) {
        select(R.id.SpCadre, cadre);
        select(R.id.spGrade, grade);
        select(R.id.spEchelon, indice);
    }

    /** Greffe: logement, déplacement and hostilité by cadre, grade and index step. Tanger (A). */
    @Test
    public void greffeGradesAndIndexSteps() throws Exception {
        open(4, 1);
        String[][] cases = {
                // cadre, grade, index: traitement, zone 25 %, logement, déplacement[, hostilité] (yearly / 12)
                {"0", "0", "377", "2118.73\n529.68\n3265.0\n3515.0"},              // ≤ 377: 39180, 42180, no hostilité
                {"0", "1", "509", "2678.85\n669.71\n5309.0\n5247.0\n4650.0"},     // > 472: 63708, 62964, 55800
                {"0", "3", "900", "4338.0\n1084.5\n7325.0\n8675.0\n8500.0"},      // hors grade: 87900, 104100, 102000
                {"1", "4", "704", "3506.3\n876.57\n6325.0\n6560.0\n7850.0"},      // 75900, 78720, 94200
                {"2", "0", "151", "1159.74\n289.93\n2486.0\n1228.0"},              // 29832, 14736
                {"2", "4", "402", "2224.82\n556.2\n3285.0\n3546.0\n883.0"}};      // > 377: 39420, 42552, 10596
        for (String[] c : cases) {
            choose(Integer.parseInt(c[0]), Integer.parseInt(c[1]), "(Indice " + c[2] + ")");
            assertEquals(c[2], c[3], text(calculer(), R.id.tvBrutMenusuelMontant));
        }
    }

    /** Administration pénitentiaire: sursalaire and logement by grade and index step; functions. Tanger (A). */
    @Test
    public void penitentiaireGradesIndexStepsAndFunction() throws Exception {
        open(5, 0);
        String[][] cases = {
                // traitement, zone 25 %, sursalaire, logement, résidence 16440 → 1370
                {"0", "0", "151", "1159.74\n289.93\n1717.0\n864.0\n1370.0"},      // 20604, 10368
                {"1", "0", "207", "1397.37\n349.34\n2043.0\n1247.0\n1370.0"},     // 24516, 14964
                {"1", "1", "235", "1516.18\n379.04\n2145.0\n1452.0\n1370.0"},     // 25740, 17424
                {"2", "0", "377", "2118.73\n529.68\n3031.0\n2250.0\n1370.0"},     // ≤ 377: 36372, 27000
                {"2", "0", "402", "2224.82\n556.2\n3162.0\n2250.0\n1370.0"},      // > 377: 37944
                {"2", "1", "472", "2521.85\n630.46\n4502.0\n4317.0\n1370.0"},     // ≤ 472: 54024, 51804
                {"3", "0", "779", "3824.55\n956.13\n7564.0\n7650.0\n1370.0"}};    // ≤ 779: 90768, 91800
        for (String[] c : cases) {
            choose(Integer.parseInt(c[0]), Integer.parseInt(c[1]), "(Indice " + c[2] + ")");
            Activity cert = calculer();
            assertEquals(c[2], c[3], text(cert, R.id.tvBrutMenusuelMontant));
            assertFalse(text(cert, R.id.cadreGrade).contains(cert.getString(R.string.responsabilite)));
        }
        select(R.id.SpCadre, 0);
        select(R.id.spGrade, 1);                      // 1er grade, on the shared adjudant scale
        // sursalaire 20700 → 1725, logement 11076 → 923, résidence 1370, whatever the échelon
        assertTrue(text(calculer(), R.id.tvBrutMenusuelMontant).endsWith("\n1725.0\n923.0\n1370.0"));
        choose(3, 0, "(Indice 812)");
        select(R.id.spFonction, 15);
        Activity cert = calculer();
        // > 779: sursalaire 95220 → 7935; function 15: 9000 → 750, named on the first line
        assertEquals("3964.58\n991.14\n7935.0\n7650.0\n1370.0\n750.0", text(cert, R.id.tvBrutMenusuelMontant));
        assertTrue(text(cert, R.id.cadreGrade).contains(cert.getString(R.string.responsabilite) + " "
                + array(cert, R.array.listeFonctionsAdminPenitentiaire)[15]));
    }

    /** Douane: indemnité de cadre, militaire and complémentaire by cadre, grade and index step. Tanger (A). */
    @Test
    public void douaneGradesAndIndexSteps() throws Exception {
        open(6, 0);
        String[][] cases = {
                // traitement, zone 25 %, cadre, militaire[, complémentaire]
                {"0", "0", "151", "1159.74\n289.93\n2712.0\n305.0"},               // 32544, 3660
                {"1", "1", "177", "1270.07\n317.51\n2788.0\n305.0"},               // 33456
                {"0", "2", "207", "1397.37\n349.34\n3043.0\n305.0"},               // 36516
                {"2", "1", "235", "1516.18\n379.04\n3239.0\n305.0"},               // 38868
                {"2", "2", "377", "2118.73\n529.68\n3178.0\n1450.0"},              // ≤ 377: 38136, 17400
                {"3", "2", "402", "2224.82\n556.2\n3219.0\n1450.0\n883.0"},       // > 377: 38628, 10596
                {"2", "4", "812", "3964.58\n991.14\n6215.0\n1450.0\n7850.0"}};    // 74580, 94200
        for (String[] c : cases) {
            choose(Integer.parseInt(c[0]), Integer.parseInt(c[1]), "(Indice " + c[2] + ")");
            assertEquals(c[2], c[3], text(calculer(), R.id.tvBrutMenusuelMontant));
        }
    }
}
