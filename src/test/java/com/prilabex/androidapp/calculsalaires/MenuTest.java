/*
 * Tests the main menu screen. It checks the expandable list of groups and children, and that each
 * child starts a form with a boolean extra. It also covers the options menu's language switch,
 * about, share and close, the no-network path through a form, and the up arrow. JUnit makes a new
 * instance per test, so each test starts from a freshly set-up menu.
 */
package com.prilabex.androidapp.calculsalaires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main menu's jobs, through the real screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Field initialisers run in order, so the activity exists before get() and findViewById read
     * it.
     */
    private final ActivityController<menuCategories> controller = Robolectric.buildActivity(menuCategories.class).setup();
    private final menuCategories menu = controller.get();
    private final ExpandableListView listView = menu.findViewById(R.id.lvExp);

    /**
     * The group is expanded first because a collapsed group's children have no flat list position
     * to click. getNextStartedActivity removes the intent it returns from the queue, so each call
     * sees only the latest start.
     */
    private Intent clickChild(int group, int child) {
        listView.expandGroup(group);
        listView.performItemClick(null, listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void showsTheMinistriesWithTheirCategoriesAndOpensTheChosenOne() {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        // Seven groups whose child counts are 5, 2, 8, 5, 2, 1 and 1, 24 children in all; group 6
        // has one child.
        assertEquals(7, adapter.getGroupCount());
        assertEquals("التربية الوطنية", adapter.getGroup(0));
        int[] categories = {5, 2, 8, 5, 2, 1, 1};
        for (int g = 0; g < categories.length; g++)
            assertEquals(categories[g], adapter.getChildrenCount(g));
        assertEquals("الجمارك", adapter.getChild(6, 0));

        listView.expandGroup(2);
        Intent intent = clickChild(1, 1);
        // With group 2 expanded, opening a child of group 1 must leave group 2 collapsed.
        assertFalse(listView.isGroupExpanded(2));
        assertEquals(corps_ens_sup.class.getName(), intent.getComponent().getClassName());
        // The default false means a missing extra fails as well as a false one.
        assertTrue(intent.getBooleanExtra("mededin", false));

        intent = clickChild(3, 3);
        assertEquals(corps_adminstrateur.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("adminInterieur", false));
    }

    @Test
    public void switchesLanguageAndKeepsTheChoice() {
        shadowOf(menu).clickMenuItem(R.id.Francais);
        // The switch takes effect through work posted to the main looper, so it is idled before
        // the screen is read again through controller.get() rather than the old field.
        shadowOf(Looper.getMainLooper()).idle();
        menuCategories french = controller.get();
        ExpandableListView frenchList = french.findViewById(R.id.lvExp);
        assertEquals("Éducation nationale", frenchList.getExpandableListAdapter().getGroup(0));
        // The choice is stored, so a new LanguageManager reads "fr".
        assertEquals("fr", new LanguageManager(french).getLang());
        Menu options = new PopupMenu(french, frenchList).getMenu();
        french.onCreateOptionsMenu(options);
        // A fresh menu filled by onCreateOptionsMenu must mark the stored language as checked.
        assertTrue(options.findItem(R.id.Francais).isChecked());

        shadowOf(french).clickMenuItem(R.id.Arabe);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching back must restore the first group's original title.
        assertEquals("التربية الوطنية", ((ExpandableListView) controller.get().findViewById(R.id.lvExp)).getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void aboutShareAndClose() {
        shadowOf(menu).clickMenuItem(R.id.about);
        Intent about = shadowOf(menu).getNextStartedActivity();
        about aboutScreen = Robolectric.buildActivity(about.class, about).setup().get();
        // The about screen is built from the very intent the menu started, and its title must be
        // the app name.
        assertEquals(menu.getString(R.string.app_name), aboutScreen.getTitle().toString());

        shadowOf(menu).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the inner intent that the chooser carries under EXTRA_INTENT, and
        // it must end with the download link text followed by the package name.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(menu.getString(R.string.app_name)));
        assertTrue(text.endsWith(menu.getString(R.string.lientelechargement) + "com.prilabex.androidapp.calculsalaires"));

        shadowOf(menu).clickMenuItem(R.id.close);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void withoutNetworkAFormOpensNoConnectionWhoseRetryOpensTheMenu() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the form opened from group 6's only child must finish at once
        // and start no_connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        corps_douane form = Robolectric.buildActivity(corps_douane.class, clickChild(6, 0)).setup().get();
        assertTrue(form.isFinishing());
        Intent noConnection = shadowOf(form).getNextStartedActivity();
        assertEquals(no_connection.class.getName(), noConnection.getComponent().getClassName());

        no_connection retry = Robolectric.buildActivity(no_connection.class, noConnection).setup().get();
        // The click handler is called with a null view; retrying must start the main menu.
        retry.clickButtonReessayer(null);
        assertEquals(menuCategories.class.getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upArrowGoesBackToTheMenu() {
        corps_douane form = Robolectric.buildActivity(corps_douane.class, clickChild(6, 0)).setup().get();
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        // The up arrow finishes the form without starting any screen, so the queue is empty.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }
}
