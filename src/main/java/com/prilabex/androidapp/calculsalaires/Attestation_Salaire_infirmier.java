package com.prilabex.androidapp.calculsalaires;

// Placeholder so that main compiles: helper g4 replaces this file with the real certificate.
public class Attestation_Salaire_infirmier extends AppCompat {
}
