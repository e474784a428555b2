/*
 * Starts the app's launcher activity under Robolectric on a 360 by 640 dp screen and prints what
 * it shows. If -Dlang is given, a language is stored in the app's preferences first. It then walks
 * the visible view tree, printing spinners and non-empty texts, and prints the options menu
 * titles. Finally it draws the window into a PNG file.
 */
package com.prilabex.androidapp.calculsalaires;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity under Robolectric and prints what its screen shows.
 * Not a test (surefire's default patterns skip it): mvn -q test -Dtest=Launch [-Dlang=ar] [-Dpng=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    /** Same thing without surefire: a main() that hands this class to JUnit. */
    public static void main(String[] args) {
        // The exit status is 0 only when the launch method passed, and each failure's stack trace
        // is printed first.
        org.junit.runner.Result r = org.junit.runner.JUnitCore.runClasses(Launch.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String lang = System.getProperty("lang");
        if (lang != null) {
            // commit() writes at once, before the activity below is built, so anything the
            // activity reads from these preferences at creation sees the chosen language.
            app.getSharedPreferences("language", 0).edit().putString("languageToLoad", lang).commit();
        }
        // This resolves the manifest's launcher activity; for a package with none it gives null,
        // and the next line fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Driven to resumed and visible, so the window is laid out and has a size to draw.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();

        System.out.println("=== " + cls.getName() + " ===");
        dump(activity.getWindow().getDecorView(), "");
        // The PopupMenu only supplies an empty Menu to fill, because the activity's own options
        // menu is never built here; titles print in the order they were added.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) System.out.println("Menu: " + menu.getItem(i).getTitle());

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on the layout done at
        // setup; 360 by 640 dp at xhdpi (2 px per dp) gives 720 by 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        // getAbsoluteFile is needed because a bare name such as screen.png has no parent; mkdirs
        // creates target/ when it is missing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk; an invisible or gone view hides its whole subtree. The indent is passed
     * down unchanged, so the lines come out flat.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A spinner prints its selection and every adapter item, then returns without visiting its
        // children; with items A, B, C and B selected the line reads "Spinner: [B] of A | B | C".
        if (v instanceof Spinner) {
            Spinner s = (Spinner) v;
            StringBuilder items = new StringBuilder();
            for (int i = 0; s.getAdapter() != null && i < s.getAdapter().getCount(); i++) {
                items.append(i == 0 ? "" : " | ").append(s.getAdapter().getItem(i));
            }
            System.out.println(indent + "Spinner: [" + s.getSelectedItem() + "] of " + items);
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty EditText shows its hint instead, and other empty texts are skipped. Buttons
            // are TextViews, so their labels print too.
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) text = "(hint) " + t.getHint();
            if (!text.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + ": " + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent);
        }
    }
}
