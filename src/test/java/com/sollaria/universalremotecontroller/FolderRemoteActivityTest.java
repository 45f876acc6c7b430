/*
 * Drives FolderRemoteActivity under Robolectric through three paths: the saved-remotes list moving
 * from its empty state to rows once files exist, the storage request and the settings page a
 * refusal leads to, and the Back confirmation. Each test builds its own activity with setup(),
 * which runs create, start and resume. Results are read from views, from the activity's shadow and
 * from the latest dialog shown. The list test grants storage before setup; the permission test
 * grants nothing, so the request is there to inspect.
 */
package com.sollaria.universalremotecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sollaria.universalremotecontroller.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The saved remotes list and the exit question, through FolderRemoteActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderRemoteActivityTest {
    /**
     * The one permission the activity is expected to request, and the one the list test grants up
     * front.
     */
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * No saved file shows the empty state; saved files show by their typed name, in the reverse
     * of the listing order, once the screen resumes.
     */
    @Test
    public void listShowsSavedRemotesByTypedName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSION);
        ActivityController<FolderRemoteActivity> controller = Robolectric.buildActivity(FolderRemoteActivity.class).setup();
        FolderRemoteActivity activity = controller.get();
        // With nothing saved yet, no_remote shows and yes_remote is hidden; the same two views are
        // expected to swap at the end.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yes_remote).getVisibility());

        // The files are made without mkdirs, so this relies on setup() having created
        // Favourites/NewRemote; otherwise createNewFile throws IOException and the test fails.
        File dir = new File(app.getFilesDir(), "Favourites/NewRemote");
        new File(dir, "Sony@Bedroom@tvno84_0.txt").createNewFile();
        new File(dir, "LG@Kitchen@tvno37_1.txt").createNewFile();
        List<String> expected = new ArrayList<>();
        for (String name : dir.list())
            expected.add(name.split("@")[1]);
        Collections.reverse(expected);

        // The files were written while the activity was already resumed, so a pause and resume is
        // needed for it to list them.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.listSavedRemote);
        List<String> shown = new ArrayList<>();
        // Counts only the rows laid out as children, which covers both rows at this list length.
        for (int i = 0; i < list.getChildCount(); i++)
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.home_list_title)).getText().toString());
        assertEquals(expected, shown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yes_remote).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_remote).getVisibility());
    }

    /**
     * First launch asks for storage; a denied answer offers the app's settings page.
     */
    @Test
    public void deniedStorageLeadsToAppSettings() {
        // Storage is not granted here, so setup() ends with the request checked below.
        FolderRemoteActivity activity = Robolectric.buildActivity(FolderRemoteActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PERMISSION, request.requestedPermissions[0]);
        // Code 1 is expected here and is fed back unchanged in the result below.
        assertEquals(1, request.requestCode);
        // Clears whatever setup started, so getNextStartedActivity below can only return the
        // settings intent.
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(1, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog passes button clicks to its listener through a Handler message, so the
        // listener runs only once the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened for this app alone, named by a "package:" URI built from the
        // activity's own package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * Back asks "Are you sure to Exit?": No keeps the list open, Yes finishes it.
     */
    @Test
    public void backAsksBeforeExit() {
        FolderRemoteActivity activity = Robolectric.buildActivity(FolderRemoteActivity.class).setup().get();
        activity.onBackPressed();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to Exit?", ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        // No must both close the dialog and leave the activity running.
        dialog.findViewById(R.id.confirm_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second Back shows a fresh dialog, found again as the latest one; Yes on it finishes
        // the activity.
        activity.onBackPressed();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
