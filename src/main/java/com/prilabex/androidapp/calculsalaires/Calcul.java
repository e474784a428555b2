package com.prilabex.androidapp.calculsalaires;

/**
 * Retenues et prestations communes à toutes les attestations. Every argument and result is a
 * yearly amount; the certificates divide by 12 and cut to the cent.
 */
public class Calcul {
    // Positions of the "Mutual" array: 0 is not a member of a mutual.
    private static final int MGEN = 1;
    private static final int MGPAP = 2;

    /**
     * Caisse Marocaine des Retraites, régime des pensions civiles: the employee pays 14 % of the
     * base (salary, residence allowance and the allowances subject to retirement).
     */
    public static double getCMR(double base) {
        return 0.14 * base;
    }

    /**
     * Assurance maladie obligatoire (CNOPS): 2.5 % of the same base, no less than 70 and no more
     * than 400 a month.
     */
    public static double getAMO(double base) {
        double amo = 0.025 * base;
        if (amo < 70 * 12)
            amo = 70 * 12;
        if (amo > 400 * 12)
            amo = 400 * 12;
        return amo;
    }

    /**
     * Secteur mutualiste: a member pays 1 % of the retirement base to his mutual; nothing when the
     * "Mutual" position is 0.
     */
    public static double getSecteurMutualiste(int mutual, double salaireBase, double baseCMR) {
        if (mutual == 0)
            return 0;
        return 0.01 * baseCMR;
    }

    /**
     * Mutuelle, caisse de retraite et décès: the education and public administration mutuals
     * (MGEN, MGPAP) take 0.5 % of the base salary plus the zone allowance; the corps' own mutuals
     * take 1 % of the whole taxable pay. Nothing for a non-member.
     */
    public static double getMutuelleCaisseRetraiteDeces(int mutual, double baseImposable, double salaireBasePlusZone) {
        if (mutual == 0)
            return 0;
        if (mutual == MGEN || mutual == MGPAP)
            return 0.005 * salaireBasePlusZone;
        return 0.01 * baseImposable;
    }

    /**
     * Impôt sur le revenu before the family reduction. The net taxable income is the taxable base
     * less the professional expenses (20 %, at most 30000 a year) and less the deductions given;
     * the scale: up to 30000 nothing, then 10 % less 3000, 20 % less 8000 above 50000, 30 % less
     * 14000 above 60000, 34 % less 17200 above 80000, 38 % less 24400 above 180000.
     */
    public static double getImpotRevenu(double baseImposable, double retenues) {
        double fraisProfessionnels = Math.min(0.2 * baseImposable, 30000);
        double net = baseImposable - fraisProfessionnels - retenues;
        if (net <= 30000)
            return 0;
        if (net <= 50000)
            return net * 0.10 - 3000;
        if (net <= 60000)
            return net * 0.20 - 8000;
        if (net <= 80000)
            return net * 0.30 - 14000;
        if (net <= 180000)
            return net * 0.34 - 17200;
        return net * 0.38 - 24400;
    }

    /**
     * Allocations familiales: 300 a month for each of the first three children, 36 for the 4th to
     * the 6th, none beyond.
     */
    public static double getIndemniteFamiliale(int enfants) {
        int premiers = Math.min(enfants, 3);
        int suivants = Math.min(Math.max(enfants - 3, 0), 3);
        return 12 * (premiers * 300 + suivants * 36);
    }
}
