package com.prilabex.androidapp.calculsalaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    // ---- driving the screens ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity start(Intent i) {
        assertNotNull("no screen started", i);
        try {
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks child {@code child} of group {@code group} of the main menu and opens the form it starts. */
    private static Activity open(int group, int child) {
        menuCategories m = Robolectric.buildActivity(menuCategories.class).setup().get();
        ExpandableListView lv = m.findViewById(R.id.lvExp);
        lv.expandGroup(group);
        idle();
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View v = lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
        lv.performItemClick(v, flat, lv.getItemIdAtPosition(flat));
        return start(shadowOf(m).getNextStartedActivity());
    }

    private static void pick(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        assertEquals(View.VISIBLE, s.getVisibility());
        s.setSelection(position);
        idle();
    }

    /** Chooses the first item matching {@code regex}. */
    private static void pick(Activity a, int spinner, String regex) {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().matches(regex)) {
                pick(a, spinner, i);
                return;
            }
        }
        fail("no item " + regex + " in spinner " + a.getResources().getResourceEntryName(spinner));
    }

    private static void echelon(Activity a, int index) {
        pick(a, R.id.spEchelon, ".*\\D" + index + "\\)");
    }

    /** Academy by position, then the first direction of zone {@code letter}. */
    private static void zone(Activity a, int academie, String letter) {
        pick(a, R.id.spAcademie, academie);
        pick(a, R.id.spDirection, ".*\\(" + letter + "\\)");
    }

    private static void family(Activity a, boolean marie, int enfants, int mutual) {
        a.findViewById(marie ? R.id.rbMarieOui : R.id.rbMarieNon).performClick();
        pick(a, R.id.spEnfant, enfants);
        pick(a, R.id.spMutual, mutual);
    }

    private static Button calculer(View v) {
        if (v instanceof Button && !(v instanceof CompoundButton)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = calculer(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Presses Calculer and opens the certificate it starts. */
    private static Activity calculer(Activity form) {
        calculer(form.findViewById(android.R.id.content)).performClick();
        return start(shadowOf(form).getNextStartedActivity());
    }

    // ---- reading the certificate ----

    private static String text(Activity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    private static String net(Activity c) {
        return text(c, R.id.tvNetMensuel);
    }

    /** The amount beside label {@code label} of array {@code names}, or null when the row is absent. */
    private static String row(Activity c, int names, int label, int nameView, int amountView) {
        String l = c.getResources().getStringArray(names)[label];
        int i = Arrays.asList(text(c, nameView).split("\n")).indexOf(l);
        return i < 0 ? null : text(c, amountView).split("\n")[i];
    }

    private static String brut(Activity c, int label) {
        return row(c, R.array.brutsMenusuel, label, R.id.tvBrutMenusuelNom, R.id.tvBrutMenusuelMontant);
    }

    private static String retenue(Activity c, int label) {
        return row(c, R.array.retenuesMenusuel, label, R.id.tvRetenuesMenusuelNom, R.id.tvRetenuesMenusuelMontant);
    }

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
        // base 32146.28; zone A 8036.57; risques 16800; encadrement above 472: 43200; CMR base
        // 35360.91 + 60000 = 95360.91; taxable 40182.85 + 60000 = 100182.85; CMR 13350.53, AMO
        // 2384.02, mutual 953.61, MGEN 0.5 % of 40182.85 = 200.91; tax (100182.85 − 20036.57
        // − 16889.07) × 0.30 − 14000 − 1440 = 3537.16; gross 100182.85 + 10800 + 6000 = 116982.85
        assertEquals("1400.0", brut(c, 12));
        assertEquals("3600.0", brut(c, 4));
        assertEquals("500.0", brut(c, 26));
        assertEquals("294.76", retenue(c, 6));
        assertEquals("8046.38", net(c));                // (116982.85 − 20426.23) / 12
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
        echelon(f, 275);
        zone(f, 4, "B");
        family(f, true, 2, 3);
        Activity c = calculer(f);
        // base 20231; zone B 3034.65; 36516 + 3660; CMR base 22254.10 + 40176 = 62430.10; taxable
        // 23265.65 + 40176 = 63441.65; CMR 8740.21, AMO 1560.75, mutual 624.30, own mutual 1 %
        // of taxable 634.42; tax (63441.65 − 12688.33 − 11559.68) × 0.10 − 3000 = 919.36 < 1080:
        // none; net (63441.65 + 7200 − 11559.68) / 12 = 4923.49
        assertEquals("3043.0", brut(c, 23));
        assertNull(retenue(c, 6));
        assertEquals("4923.49", net(c));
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
}
