/*
 * Checks the shared string arrays the forms read. Each direction and commune item must end in a
 * space and a zone letter A, B or C in parentheses. Each échelon item must end in "(Indice N)"
 * where N reads back the same when sliced from the end, and N must rise strictly through each
 * scale.
 */
package com.prilabex.androidapp.calculsalaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared lists every form reads: each direction and commune ends with its zone letter and one
 * closing character, and each échelon of the shared scales gives back its index as the
 * certificates read it (three digits, four when the three read under 100), rising.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneDataTest {
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void everyDirectionAndCommuneEndsWithItsZone() {
        // Eighteen lists: twelve of directions and six of communes.
        int[] lists = {R.array.listeDirectionsTTH, R.array.listeDirectionsOr, R.array.listeDirectionsFM,
                R.array.listeDirectionsRSK, R.array.listeDirectionsBMK, R.array.listeDirectionsCS,
                R.array.listeDirectionsMS, R.array.listeDirectionsDT, R.array.listeDirectionsSM,
                R.array.listeDirectionsGON, R.array.listeDirectionsLSH, R.array.listeDirectionsDOD,
                R.array.listeCommuneSef, R.array.listeCommuneTaz, R.array.listeCommuneBni,
                R.array.listeCommuneMar, R.array.listeCommuneIAM, R.array.listeCommuneTar};
        // The item is the failure message, so a bad entry is named; "X (B)" passes, "X(B)" and "X
        // (D)" fail.
        for (int list : lists)
            for (String item : res.getStringArray(list))
                assertTrue(item, item.matches(".+ \\([ABC]\\)"));
    }

    @Test
    public void everySharedEchelonGivesItsIndex() {
        // Ten scales, each checked on its own with previous reset to 0.
        int[] scales = {R.array.listeEchellon3GAdjoint, R.array.listeEchellonGardienPaix1,
                R.array.listeEchellon4G, R.array.listeEchellon3G, R.array.listeEchellon2G,
                R.array.listeEchellon1GPC, R.array.listeEchellon1GSQ, R.array.listeEchellon1GAdminstrateur,
                R.array.listeEchellonPGIngenieurChef, R.array.listeEchellonGPIngenieurChef};
        for (int scale : scales) {
            int previous = 0;
            for (String item : res.getStringArray(scale)) {
                int n = item.length();
                // The three characters before the closing parenthesis are read. For "(Indice
                // 1021)" they give 21, which is under 100, so four are read instead: 1021. A
                // two-digit index would put the space into the slice and parseInt would throw.
                int index = Integer.parseInt(item.substring(n - 4, n - 1));
                if (index < 100) index = Integer.parseInt(item.substring(n - 5, n - 1));
                // The regex pulls out the written number; an item not ending in "(Indice N)" comes
                // back whole and fails the comparison.
                assertEquals(item, item.replaceAll(".*\\(Indice (\\d+)\\)$", "$1"), String.valueOf(index));
                // Strictly rising, so a repeated index also fails.
                assertTrue(item, index > previous);
                previous = index;
            }
        }
    }
}
