package com.prilabex.androidapp.calculsalaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.Robolectric;

/**
 * Drives the app's screens for the certificate tests, as the app joins them: main menu → form →
 * Calculer → certificate, and reads what the certificate shows. Not a test class.
 */
final class Screens {
    private Screens() {
    }

    /** Runs what waits on the main looper. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Builds the screen an intent of the app names, as Android would start it. */
    static Activity start(Intent i) {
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
    static Activity open(int group, int child) {
        menuCategories m = Robolectric.buildActivity(menuCategories.class).setup().get();
        ExpandableListView lv = m.findViewById(R.id.lvExp);
        lv.expandGroup(group);
        idle();
        int flat = lv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View v = lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
        lv.performItemClick(v, flat, lv.getItemIdAtPosition(flat));
        return start(shadowOf(m).getNextStartedActivity());
    }

    /** Chooses item {@code position} of a spinner the form shows. */
    static void pick(Activity a, int spinner, int position) {
        Spinner s = a.findViewById(spinner);
        assertTrue(s.isShown());
        s.setSelection(position);
        idle();
    }

    /** Chooses the first item matching {@code regex}. */
    static void pick(Activity a, int spinner, String regex) {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().matches(regex)) {
                pick(a, spinner, i);
                return;
            }
        }
        fail("no item " + regex + " in spinner " + a.getResources().getResourceEntryName(spinner));
    }

    /** Chooses the echelon of index {@code index}. */
    static void echelon(Activity a, int index) {
        pick(a, R.id.spEchelon, ".*\\D" + index + "\\)");
    }

    /** Academy by position, then the first direction of zone {@code letter}. */
    static void zone(Activity a, int academie, String letter) {
        pick(a, R.id.spAcademie, academie);
        pick(a, R.id.spDirection, ".*\\(" + letter + "\\)");
    }

    /** Marital status, children and mutual by position. */
    static void family(Activity a, boolean marie, int enfants, int mutual) {
        a.findViewById(marie ? R.id.rbMarieOui : R.id.rbMarieNon).performClick();
        pick(a, R.id.spEnfant, enfants);
        pick(a, R.id.spMutual, mutual);
    }

    /** The first plain button (not a check or radio button) in {@code v}: the form's Calculer. */
    private static Button button(View v) {
        if (v instanceof Button && !(v instanceof CompoundButton)) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    /** Presses Calculer and returns the intent the form starts. */
    static Intent press(Activity form) {
        button(form.findViewById(android.R.id.content)).performClick();
        return shadowOf(form).getNextStartedActivity();
    }

    /** Presses Calculer and opens the certificate it starts. */
    static Activity calculer(Activity form) {
        return start(press(form));
    }

    /** The text of TextView {@code id}. */
    static String text(Activity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    /** The monthly net of a certificate. */
    static String net(Activity c) {
        return text(c, R.id.tvNetMensuel);
    }

    /** The amount beside label {@code label} of array {@code names}, or null when the row is absent. */
    private static String row(Activity c, int names, int label, int nameView, int amountView) {
        String l = c.getResources().getStringArray(names)[label];
        String[] n = text(c, nameView).split("\n"), m = text(c, amountView).split("\n");
        assertEquals("labels and amounts out of line", n.length, m.length);
        int i = Arrays.asList(n).indexOf(l);
        return i < 0 ? null : m[i];
    }

    /** The amount beside label {@code label} of brutsMenusuel, or null when the row is absent. */
    static String brut(Activity c, int label) {
        return row(c, R.array.brutsMenusuel, label, R.id.tvBrutMenusuelNom, R.id.tvBrutMenusuelMontant);
    }

    /** The amount beside label {@code label} of retenuesMenusuel, or null when the row is absent. */
    static String retenue(Activity c, int label) {
        return row(c, R.array.retenuesMenusuel, label, R.id.tvRetenuesMenusuelNom, R.id.tvRetenuesMenusuelMontant);
    }
}
