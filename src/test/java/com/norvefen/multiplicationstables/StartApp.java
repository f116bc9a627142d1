/*
 * Launches ActivityMain in Robolectric through its full create, start and resume setup, then picks
 * the view a first-time user would see. If a dialog fragment has a dialog, that dialog's window
 * replaces the activity's decor view, so the last such dialog found wins. The visible texts in the
 * chosen view tree are printed to standard output, and the tree is drawn at 360x640 dp into a PNG
 * file.
 */
package com.norvefen.multiplicationstables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as a new user would and shows its first screen: prints the texts it shows and
 * writes a screenshot to target/first-screen.png. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the views and dialogs they
        // create exist before the view tree is read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                root = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        printTexts(root);
        // The bitmap takes its size from the laid-out view, and createBitmap throws if the width
        // or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/first-screen.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view stops the walk for its whole subtree, so texts inside hidden
        // containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
