/*
 * Runs one Robolectric test as a program: main hands the class to JUnitCore, prints each failure's
 * trace, and exits with 0 on success and 1 otherwise. The test agrees to the splash screen's
 * privacy popup, then waits for MainActivity and lets its requests settle. It then prints every
 * visible non-empty text and writes the window as a PNG file.
 */
package com.garsavik.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavik.user.ui.login.SplashAc;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: runs the launcher against the server stand-in as a new user would, agrees to the
 * privacy terms, and shows MainActivity. Not a test by name, so `mvn test` skips it.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        server.setAdvertisement(null);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        // The privacy popup is the latest dialog; agreeing to it lets the splash screen go on to
        // MainActivity, which next waits for.
        ShadowDialog.getLatestDialog().findViewById(R.id.popupUserPrivacyAgree).performClick();
        MainActivity main = next(splash, MainActivity.class);
        // Lets MainActivity's server answers arrive, so the dump and the picture show loaded
        // content.
        settle();
        View root = main.getWindow().getDecorView();
        System.out.println("started " + main.getClass().getName());
        dump(root, "");
        // The bitmap is sized to the decor view; the NATIVE graphics mode makes draw paint real
        // pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main.png");
    }

    private static void dump(View v, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and children get the same indent, so the output is a flat list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
