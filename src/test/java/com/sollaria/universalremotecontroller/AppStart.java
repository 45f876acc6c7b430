/*
 * Drives the launcher activity to its resumed state, grants the storage permission it asked for
 * and replays that grant through onRequestPermissionsResult. It then reports the resulting screen
 * as text lines and a PNG. Nothing is asserted, and output goes only to standard output and the
 * target directory.
 */
package com.sollaria.universalremotecontroller;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the start (README): Robolectric launches the launcher activity, the storage
 * prompt is answered with Allow, and the screen's texts are printed and drawn to
 * target/screenshot.png. Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FolderRemoteActivity activity = Robolectric.buildActivity(FolderRemoteActivity.class).setup().get();
        // Takes the first permission of the last request; the run fails here if the activity
        // requested none.
        String permission = shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
        System.out.println("Asked for " + permission + ": Allow");
        // The grant is recorded before the callback, so permission checks made inside it succeed;
        // WRITE_EXTERNAL_STORAGE is granted whatever was asked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs work the callback posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The decor view must already have a non-zero size, or createBitmap throws; NATIVE
        // graphics mode makes the drawing produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The path is relative, so target/ must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; children are visited depth-first in layout order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
