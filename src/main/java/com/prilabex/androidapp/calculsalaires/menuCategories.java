/*
 * Main menu activity that shows categories as an expandable list with at most one group open and
 * starts the corps screen the user picks. onCreate loads a banner ad and calls initData, which
 * builds the header labels, header icons and the child labels and icons of each header from
 * resource arrays. It then hands these to ExpandableListAdapter and installs the expand and
 * child-click listeners. Click routing uses only group and child positions, so the order of the
 * categories array, the header icons and each corps array must match the switch in onChildClick.
 * The options menu switches between French and Arabic through LanguageManager and recreates the
 * activity, which runs initData again with the new strings.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class menuCategories extends AppCompat {
    private ExpandableListView listView;
    private ExpandableListAdapter listAdapter;
    private List<String> listDataHeader;
    /**
     * Child labels of each header, keyed by the header string itself, so two equal headers in the
     * categories array would share one entry.
     */
    private HashMap<String, List<String>> listHash;
    /**
     * Child icon resource ids of each header, paired by index with the label list stored in
     * listHash under the same key.
     */
    private HashMap<String, List<Integer>> listImage;
    private List<Integer> listImageHeader;
    /**
     * Group position of the group expanded last; -1 means none has been expanded yet, so the first
     * expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    private AdView mAdView;
    /**
     * Read by onCreateOptionsMenu to tick the current language, and used by the language items to
     * switch resources.
     */
    LanguageManager lang;
    Configuration conf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lang = new LanguageManager(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_categories);
        //Afficher titre de l/application
        final ActionBar ab = getSupportActionBar();
        ab.setTitle(R.string.app_name);
        ab.setLogo(R.mipmap.iconecalculsalaire);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

        //Admob***************************************
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
// Load an ad into the AdMob banner view.
        mAdView = findViewById(R.id.adView);
        // The SDK initialisation above has an empty completion callback, so the banner request is
        // sent right away instead of waiting for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is shown once an ad loads and set to GONE, not INVISIBLE, on failure so that
        // it takes no layout space.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.

                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
//*************************************************
        //arrêter l/application si le package n/est pas le même
        if (!getPackageName().equals("com.prilabex.androidapp.calculsalaires")) {
            String value=null;
            value.getBytes();
        }
//**********************************

        listView =  findViewById(R.id.lvExp);

        // initData must run before the adapter is built because it fills the four collections the
        // adapter receives.
        initData();
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listHash,listImage, listImageHeader);

        listView.setAdapter(listAdapter);

        // this listener will called when any group
        // is expanded and collapse the last expanded group
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previous group only when a different one opens: with group 2 open,
                // expanding group 4 collapses 2 and stores 4, while expanding 2 again collapses
                // nothing.
                if(lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition){
                    listView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // this listener will called when child item is clicked
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id)
            {

                // Each launch that attaches this bundle gets mededin and technicien explicitly
                // false unless its case sets one of them true; launches without putExtras get
                // neither key.
                final Bundle bundle = new Bundle();
                bundle.putBoolean("mededin",false);
                bundle.putBoolean("technicien",false);
                // The outer switch is the category index in the order of R.array.categories and of
                // the header icons in initData, and the inner switch is the corps index within
                // that category; any position with no case starts nothing.
                switch(groupPosition)
                {
                    case 0:
                        switch(childPosition)
                        {

                            case 0:
                                startActivity(new Intent(menuCategories.this,corps_enseignement.class));

                                break;
                            case 1:
                                startActivity(new Intent(menuCategories.this,corps_Appui.class));

                                break;
                            case 2:
                                startActivity(new Intent(menuCategories.this,corps_inspecteur.class));

                                break;
                            case 3:
                                startActivity(new Intent(menuCategories.this,corps_AdminMEN.class));

                                break;
                            case 4:
                                startActivity(new Intent(menuCategories.this,corps_ProfSupEduEns.class));

                                break;
                        }



                        break;
                    case 1:
                        // Both higher-education entries open corps_ens_sup, and the second differs
                        // only by mededin set to true.
                        switch(childPosition)
                        {

                            case 0:
                                startActivity(new Intent(menuCategories.this,corps_ens_sup.class).putExtras(bundle));
                                break;
                            case 1:
                                bundle.putBoolean("mededin",true);
                                startActivity(new Intent(menuCategories.this,corps_ens_sup.class).putExtras(bundle));
                                break;
                        }
                        break;

                    case 2:
                        // The cases are listed out of order but follow the eight IconeInter icons:
                        // 0 and 1 both open corps_medecine and differ only by mededin (true for
                        // 0), and 5 and 6 both open corps_technicien and differ only by technicien
                        // (true for 6).
                        switch(childPosition)
                        {


                            case 2:
                                startActivity(new Intent(menuCategories.this,corps_infirmier.class).putExtras(bundle));
                                break;
                            case 3:
                                startActivity(new Intent(menuCategories.this,corps_ingenieur.class));
                                break;
                            case 4:
                                // corps_adminstrateur is also reached from group 3 with
                                // adminInterieur true, and this false marks the interministerial
                                // route.
                                bundle.putBoolean("adminInterieur",false);
                                startActivity(new Intent(menuCategories.this,corps_adminstrateur.class).putExtras(bundle));
                                break;
                            case 0:
                                bundle.putBoolean("mededin",true);
                                startActivity(new Intent(menuCategories.this,corps_medecine.class).putExtras(bundle));
                                break;
                            case 1:
                                startActivity(new Intent(menuCategories.this,corps_medecine.class).putExtras(bundle));
                                break;
                            case 7:
                                startActivity(new Intent(menuCategories.this,corps_adjoint.class).putExtras(bundle));
                                break;
                            case 5:
                                startActivity(new Intent(menuCategories.this,corps_technicien.class).putExtras(bundle));
                                break;
                            case 6:
                                bundle.putBoolean("technicien",true);
                                startActivity(new Intent(menuCategories.this,corps_technicien.class).putExtras(bundle));
                                break;
                        }
                        break;

                    case 3:
                        switch(childPosition)
                        {

                            case 0:
                                startActivity(new Intent(menuCategories.this, corps_autorite.class));
                                break;
                            case 1:
                                startActivity(new Intent(menuCategories.this,corps_police.class));
                                break;
                            case 2:
                                startActivity(new Intent(menuCategories.this,corps_forcesauxiliaires.class));
                                break;
                            case 3:
                                // Same screen as the interministerial administrator entry, told by
                                // adminInterieur=true that it was opened from group 3.
                                bundle.putBoolean("adminInterieur",true);
                                startActivity(new Intent(menuCategories.this,corps_adminstrateur.class).putExtras(bundle));
                                break;
                            case 4:
                                startActivity(new Intent(menuCategories.this,corps_ProtectionCivil.class));
                                break;
                        }
                        break;
                    case 4:
                        switch(childPosition)
                        {

                            case 0:
                                startActivity(new Intent(menuCategories.this,corps_magistrat.class));
                                break;
                            case 1:
                                startActivity(new Intent(menuCategories.this,corps_greffe.class));
                                break;
                        }
                        break;
                    case 5:
                        switch(childPosition)
                        {
                            case 0:
                                startActivity(new Intent(menuCategories.this,corps_administration_penitentiaire.class));
                                break;
                        }
                        break;
                    case 6:
                        switch(childPosition)
                        {
                            case 0:
                                startActivity(new Intent(menuCategories.this,corps_douane.class));
                                break;
                        }
                        break;
                }
                // Returning false reports the click as not consumed, so the list's default
                // child-click handling still runs after the activity is started.
                return false;
            }
        });

    }

    /**
     * Builds the adapter data: header labels from R.array.categories with one icon per header,
     * then for each of the seven categories a list of corps labels read from its string array and
     * a matching icon list, both stored under the header label as key.
     */
    private void initData()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        listDataHeader = new ArrayList<>();
        Integer[] RessourcesheaderArray = {
                R.drawable.education,
                R.drawable.superieur,
                R.drawable.interministeriel,
                R.drawable.interieur,
                R.drawable.justice,
                R.drawable.dgapr,
                R.drawable.ecofinance
        };
        // Header icons are matched to headers by index, so this array's order must follow
        // R.array.categories.
        listImageHeader = new ArrayList<>(Arrays.asList(RessourcesheaderArray));
        listHash = new HashMap<>();


        listImage =new HashMap<>();

        new Resources(this.getAssets(), dm, conf);

        String[] headerMenu = getResources().getStringArray(R.array.categories);
        // Labels are read from the resources of the current locale, so after a language change
        // recreate() produces translated headers, and the map keys change with them.
        for(int i=0;i<headerMenu.length;i++)
            listDataHeader.add(headerMenu[i]);

        //structure de données**************MEN*****************************
        List<String> ministereEducationNationale = new ArrayList<>();

        // Five icons for the education corps, in the child order that the click switch uses for
        // group 0.
        Integer[] IconeMEN = {
                R.drawable.professeur,
                R.drawable.appuiadmin,
                R.drawable.inspecteur,
                R.drawable.orienplani,
                R.drawable.ens_superieur

        };


        List<Integer> listImageMEN = new ArrayList<>(Arrays.asList(IconeMEN));
        // Each loop copies one string array into a list, and the icon list built next to it is
        // paired with it by index.
        for(int i=0;i<getResources().getStringArray(R.array.corpsMEN).length;i++)
            ministereEducationNationale.add(getResources().getStringArray(R.array.corpsMEN)[i]);


        //structure de données**************ES*****************************
        List<String> ministereEnseignementSuperieur = new ArrayList<>();

        Integer[] IconeES = {
                R.drawable.ens_superieur,
                R.drawable.ens_medecine

        };


        List<Integer> listImageES = new ArrayList<>(Arrays.asList(IconeES));
        for(int i=0;i<getResources().getStringArray(R.array.corpsES).length;i++)
            ministereEnseignementSuperieur.add(getResources().getStringArray(R.array.corpsES)[i]);


        //structure de données**************Inter*****************************
        List<String> administrationInterministeriel;
        administrationInterministeriel = new ArrayList<>();

        // Eight icons, one for each interministerial corps, in the same order that the click
        // switch uses for group 2.
        Integer[] IconeInter = {
                R.drawable.medecine,
                R.drawable.medecineveter,
                R.drawable.infirmier,
                R.drawable.ingenieur,
                R.drawable.administrateur,
                R.drawable.redacteur,
                R.drawable.technicien,
                R.drawable.adjoint

        };


        List<Integer> listImageInter = new ArrayList<>(Arrays.asList(IconeInter));
        for(int i=0;i<getResources().getStringArray(R.array.corpsInterministériel).length;i++)
            administrationInterministeriel.add(getResources().getStringArray(R.array.corpsInterministériel)[i]);


        //structure de données**************Interieur*****************************
        List<String> administrationInterieur = new ArrayList<>();

        Integer[] IconeInteri = {
                R.drawable.autorite,
                R.drawable.police,
                R.drawable.forcesauxiliaires,
                R.drawable.administrateur,
                R.drawable.protcivile

        };


        List<Integer> listImageInteri = new ArrayList<>(Arrays.asList(IconeInteri));
        for(int i=0;i<getResources().getStringArray(R.array.corpsInterieur).length;i++)
            administrationInterieur.add(getResources().getStringArray(R.array.corpsInterieur)[i]);

        //structure de données**************Justice*****************************
        List<String> administrationJustice= new ArrayList<>();

        Integer[] IconeJustice = {
                R.drawable.magistrat,
                R.drawable.greffe,

        };


        List<Integer> listImageJustice= new ArrayList<>(Arrays.asList(IconeJustice));
        for(int i=0;i<getResources().getStringArray(R.array.corpsJustice).length;i++)
            administrationJustice.add(getResources().getStringArray(R.array.corpsJustice)[i]);


        //structure de données**************DGAPR****************************
        List<String> administrationPenitentiaire = new ArrayList<>();

        Integer[] IconeDGAPR = {
                R.drawable.dgapr250
        };


        List<Integer> listImageDGAPR = new ArrayList<>(Arrays.asList(IconeDGAPR));
        for(int i=0;i<getResources().getStringArray(R.array.corpsDGAPR).length;i++)
            administrationPenitentiaire.add(getResources().getStringArray(R.array.corpsDGAPR)[i]);

        //structure de données**************EcoFinance****************************
        List<String> administrationEcoFinance = new ArrayList<>();

        Integer[] IconeEcoFinace = {
                R.drawable.douane
        };


        List<Integer> listImageEcoFinance = new ArrayList<>(Arrays.asList(IconeEcoFinace));
        for(int i=0;i<getResources().getStringArray(R.array.corpsEcoFinance).length;i++)
            administrationEcoFinance.add(getResources().getStringArray(R.array.corpsEcoFinance)[i]);


        //------*****************************************

        listHash.put(listDataHeader.get(0), ministereEducationNationale);
        listImage.put(listDataHeader.get(0), listImageMEN);

        listHash.put(listDataHeader.get(1), ministereEnseignementSuperieur);
        listImage.put(listDataHeader.get(1), listImageES);

        listHash.put(listDataHeader.get(2), administrationInterministeriel);
        listImage.put(listDataHeader.get(2), listImageInter);

        listHash.put(listDataHeader.get(3), administrationInterieur);
        listImage.put(listDataHeader.get(3), listImageInteri);


        listHash.put(listDataHeader.get(4), administrationJustice);
        listImage.put(listDataHeader.get(4), listImageJustice);

        listHash.put(listDataHeader.get(5), administrationPenitentiaire);
        listImage.put(listDataHeader.get(5), listImageDGAPR);

        listHash.put(listDataHeader.get(6), administrationEcoFinance);
        // get(6) throws IndexOutOfBoundsException if R.array.categories has fewer than seven
        // entries, and with duplicate header labels the later puts replace the earlier ones.
        listImage.put(listDataHeader.get(6), listImageEcoFinance);
        //------*****************************************
    }


    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_main, menu);

        MenuItem itemAR =  menu.findItem(R.id.Arabe);
        MenuItem itemFR =  menu.findItem(R.id.Francais);

        // Any saved language other than fr, including ar, ticks the Arabic item.
        if (lang.getLang().equals("fr")) {
            itemFR.setChecked(true);
        } else

            itemAR.setChecked(true);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each handled item returns true, and any other id is passed to the superclass.
        switch (item.getItemId()) {


            case R.id.Arabe:

                // After the resources are updated, recreate() rebuilds the activity, so onCreate,
                // initData and the menu run again in Arabic.
                lang.updateResource("ar");

                recreate();

                return true;

            case R.id.Francais:

                lang.updateResource("fr");

                recreate();

                return true;



            case R.id.about :
                startActivity(new Intent(menuCategories.this, about.class));
                return true;


            case R.id.share:

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "L/'application " +getString(R.string.app_name));
                // The message is the app name and the about text, then on a new line the
                // download-link string with the package name appended directly, with no separator.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" "+getString(R.string.aproposText)+"\n"+getString(R.string.lientelechargement)+getApplicationContext().getPackageName());

                // The chooser lets the user pick the app to share with, and its title is the
                // partager string.
                startActivity(Intent.createChooser(sendIntent,getString(R.string.partager)));
                return true;

            case R.id.close:
                // Close ends only this activity.
                finish();
                return true;

            default:

                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Switches the locale without LanguageManager: it sets the JVM default locale, pushes a new
     * configuration into the base context's resources, saves the code as languageToLoad in the
     * language preferences, then restarts this activity with its own intent.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getBaseContext().getSharedPreferences("language", MODE_PRIVATE).edit();
        editor.putString("languageToLoad", lang);
        // apply writes to disk asynchronously, but reads of the preference in this process already
        // see the new value.
        editor.apply();
        finish();
        startActivity(getIntent());

    }
}
