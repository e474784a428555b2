/*
 * Unit tests of Calcul's static rules on yearly amounts, each compared within CENT. They cover the
 * income tax at every bracket edge, the CMR rate, the AMO floor and ceiling, the family allowance
 * per child, and which mutual positions pay.
 */
package com.prilabex.androidapp.calculsalaires;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Calcul's rules, on yearly amounts.
 */
public class CalculTest {
    /**
     * Half a cent of tolerance absorbs floating-point error in the products and subtractions.
     */
    private static final double CENT = 0.005;

    @Test
    public void incomeTaxFollowsEachBracketEdge() {
        // base 100000 less 20 % expenses (20000) less 40000 of deductions: 40000 net, 10 % - 3000
        assertEquals(1000, Calcul.getImpotRevenu(100000, 40000), CENT);
        // the expenses stop at 30000: 200000 - 30000 - 120000 = 50000 net, 10 % - 3000
        assertEquals(2000, Calcul.getImpotRevenu(200000, 120000), CENT);
        // Each pair is a net taxable income and its tax. At 50000 the tax is 50000 × 0.10 − 3000 =
        // 2000, and at 180000 it is 180000 × 0.34 − 17200 = 44000.
        double[][] netAndTax = {
                {30000, 0}, {50000, 2000}, {60000, 4000}, {80000, 10000}, {180000, 44000}, {200000, 51600}};
        for (double[] edge : netAndTax)
            // a base of 200000 gives 30000 of expenses: deductions leave the given net
            assertEquals(edge[1], Calcul.getImpotRevenu(200000, 170000 - edge[0]), CENT);
    }

    @Test
    public void pensionAndHealthContributions() {
        assertEquals(14000, Calcul.getCMR(100000), CENT);
        // 40000 × 2.5 % = 1000 lies between the floor 840 and the ceiling 4800, so it is returned
        // unchanged.
        assertEquals(1000, Calcul.getAMO(40000), CENT);
        // 2.5 % would be 500 and 5000: the monthly floor 70 and ceiling 400 apply
        assertEquals(840, Calcul.getAMO(20000), CENT);
        assertEquals(4800, Calcul.getAMO(200000), CENT);
    }

    @Test
    public void familyAllowanceStopsAtTheSixthChild() {
        assertEquals(10800, Calcul.getIndemniteFamiliale(3), CENT);
        assertEquals(11232, Calcul.getIndemniteFamiliale(4), CENT);
        // Seven children count as three at 300 and three at 36 a month: 12 × (900 + 108) = 12096.
        assertEquals(12096, Calcul.getIndemniteFamiliale(7), CENT);
    }

    @Test
    public void onlyAMutualMemberPays() {
        assertEquals(0, Calcul.getSecteurMutualiste(0, 60000, 80000), CENT);
        assertEquals(0, Calcul.getMutuelleCaisseRetraiteDeces(0, 100000, 70000), CENT);
        // Position 2 is MGPAP. Its sector share is 1 % of the CMR base 80000 = 800, and its
        // retirement share is 0.5 % of 70000 = 350. Position 4 falls back to 1 % of the taxable
        // 100000.
        assertEquals(800, Calcul.getSecteurMutualiste(2, 60000, 80000), CENT);
        assertEquals(350, Calcul.getMutuelleCaisseRetraiteDeces(2, 100000, 70000), CENT);
        assertEquals(1000, Calcul.getMutuelleCaisseRetraiteDeces(4, 100000, 70000), CENT);
    }
}
