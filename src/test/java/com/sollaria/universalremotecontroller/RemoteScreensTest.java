/*
 * Follows a remote from set-up to use: stepping through a brand's code sets on
 * RemoteSetupStepsActivity, saving the chosen set from FinalStageActivity, using it in
 * RemoteActivity and reopening it from FolderRemoteActivity's list. Each screen is built from the
 * Intent the previous one started, so the extras handed on are checked where they are read. IR
 * output is observed through the ConsumerIrEmitter shadow's sent list, emptied before each test.
 * Expected codes are read from the brand file tvno1.txt, so the assertions follow its contents.
 */
package com.sollaria.universalremotecontroller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalronix.core.transmit.IrCommand;
import com.sollaria.universalremotecontroller.common.AppState;
import com.sollaria.universalremotecontroller.util.DataEncoder;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.ConsumerIrEmitter;

/**
 * The screens as the app joins them: set up, save, use, open from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    /**
     * Names the same storage permission the other screen tests grant, written as a plain string.
     */
    static final String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Before
    public void clearSent() {
        // sent is static and would otherwise keep frames from earlier tests, letting
        // assertLastSent match an old frame.
        ConsumerIrEmitter.reset();
    }

    // Code set n of Acer's file, as FinalStageActivity reads it.
    static JSONObject acerSet(int n) throws Exception {
        // The file is a JSON array whose element n is an object keyed by n as text: for n = 1 it
        // reads array[1].get("1"), the key-to-code map of set 1.
        return AppState.loadJsonArray(RuntimeEnvironment.getApplication(), "tvno1.txt", "telecodes/").getJSONObject(n).getJSONObject(String.valueOf(n));
    }

    static void assertLastSent(String code) {
        // The code is parsed into frequency and pattern the same way as for sending, and only the
        // newest frame is compared; with nothing sent, get(-1) throws.
        IrCommand expected = new IrCommand(code);
        ConsumerIrEmitter.Frame last = ConsumerIrEmitter.sent.get(ConsumerIrEmitter.sent.size() - 1);
        assertEquals(expected.frequency, last.frequency);
        assertArrayEquals(expected.pattern, last.pattern);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // Writes a saved remote the way FinalStageActivity does and returns its file name.
    static String saveAcerRemote() throws Exception {
        // The name holds brand, typed name and code file with set index, split by "@"; the list
        // shows the middle part, "Living room".
        String name = "Acer@Living room@tvno1_1.txt";
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Favourites/NewRemote");
        // Goes through the app's own writer, so the file is encoded just as a real save leaves it.
        FinalStageActivity.writeEncodedFile(acerSet(1).toString(), dir, new File(dir, name));
        return name;
    }

    // The save screen for Acer's set 1, with storage granted.
    static FinalStageActivity startSaveScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // The same four extras RemoteSetupStepsActivity hands on when Acer's second set works.
        Intent intent = new Intent().putExtra("test_number", 1).putExtra("remotefilename", "tvno1.txt")
                .putExtra("rmt_brand_name", "Acer").putExtra("equipmentname", "Acer TV");
        FinalStageActivity save = start(FinalStageActivity.class, intent);
        // The save task's background part runs inside the click; idle() then runs onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return save;
    }

    @Test
    public void setUpStepsThroughTheBrandsSetsAndHandsOnTheWorkingOne() throws Exception {
        // Built with no intent; its first row is expected to be Acer.
        ListSelectorActivity list = Robolectric.buildActivity(ListSelectorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list.findViewById(R.id.losebellyfatrecyclerview)).getChildAt(0).performClick();
        RemoteSetupStepsActivity setup = start(RemoteSetupStepsActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Acer", setup.getSupportActionBar().getTitle());
        // Test sends the current set's power code; the first step is set 0.
        setup.findViewById(R.id.setup_test).performClick();
        assertLastSent(acerSet(0).getString("power"));
        setup.findViewById(R.id.setup_next).performClick();
        // Acer's file has two sets, counted from 1 on screen, so index 1 reads as "2 of 2".
        assertEquals("Code set 2 of 2", ((TextView) setup.findViewById(R.id.setup_step)).getText().toString());
        setup.findViewById(R.id.setup_test).performClick();
        assertLastSent(acerSet(1).getString("power"));
        // Next on the last set only shows a toast and stays on set 2, which the works button then
        // hands on as index 1.
        setup.findViewById(R.id.setup_next).performClick();
        assertEquals("No more codes for this TV", ShadowToast.getTextOfLatestToast());
        setup.findViewById(R.id.setup_works).performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(FinalStageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("test_number", -1));
        assertEquals("tvno1.txt", next.getStringExtra("remotefilename"));
        assertEquals("Acer", next.getStringExtra("rmt_brand_name"));
        assertEquals("Acer TV", next.getStringExtra("equipmentname"));
    }

    @Test
    public void aBrandWhoseCodesCannotBeReadSaysSoAndCloses() {
        Intent intent = new Intent().putExtra("rmt_brand_name", "Acer").putExtra("remotefilename", "missing.txt");
        // Only create() runs: the activity is expected to finish already in onCreate when
        // missing.txt cannot be read.
        Activity setup = Robolectric.buildActivity(RemoteSetupStepsActivity.class, intent).create().get();
        assertTrue(setup.isFinishing());
        assertEquals("Sorry ! The codes for this TV could not be read", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheEncodedSetAndOpensTheRemote() throws Exception {
        FinalStageActivity save = startSaveScreen();
        TextView name = save.findViewById(R.id.extended_edit_text);
        // An empty name must stop the save with a toast, start nothing and not even create the
        // Favourites folder.
        name.setText("");
        save.findViewById(R.id.save_remote_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter device name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
        assertFalse(new File(save.getFilesDir(), "Favourites").exists());
        name.setText("Living room");
        save.findViewById(R.id.save_remote_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File file = new File(save.getFilesDir(), "Favourites/NewRemote/Acer@Living room@tvno1_1.txt");
        // The file holds DataEncoder's encoding of set 1's JSON text; decoding and reading it as
        // UTF-8 must give that text back.
        assertEquals(acerSet(1).toString(), new String(DataEncoder.decode(Files.readAllBytes(file.toPath())), "UTF-8"));
        Intent opened = shadowOf(save).getNextStartedActivity();
        assertEquals(RemoteActivity.class.getName(), opened.getComponent().getClassName());
        // Only the bare file name travels in the extra, not its path.
        assertEquals(file.getName(), opened.getStringExtra("file"));
        // Just saved: Back leaves the remote for the saved list, clearing the setup screens.
        RemoteActivity remote = start(RemoteActivity.class, opened);
        assertTrue(save.isFinishing());
        remote.onBackPressed();
        Intent back = shadowOf(remote).getNextStartedActivity();
        assertEquals(FolderRemoteActivity.class.getName(), back.getComponent().getClassName());
        // Masks the flags so only CLEAR_TOP is checked, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoRemote() {
        FinalStageActivity save = startSaveScreen();
        // The slash names a folder that does not exist, so the file cannot be created.
        ((TextView) save.findViewById(R.id.extended_edit_text)).setText("Room 1/2");
        save.findViewById(R.id.save_remote_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry ! Your remote not save check device storage", ShadowToast.getTextOfLatestToast());
        // A failed write opens no remote, yet the save screen still finishes, as it does on
        // success.
        assertNull(shadowOf(save).getNextStartedActivity());
        assertTrue(save.isFinishing());
    }

    @Test
    public void aRemoteShowsItsKeysAndATapSendsThatKeysCode() throws Exception {
        // "file" names the saved file under Favourites/NewRemote; "action_title" and
        // "rmt_brand_name" carry the values as given.
        Intent intent = new Intent().putExtra("file", saveAcerRemote()).putExtra("action_title", "Acer").putExtra("rmt_brand_name", "Living room");
        RemoteActivity remote = start(RemoteActivity.class, intent);
        LinearLayout keys = remote.findViewById(R.id.remote_keys);
        // One key view per entry of the saved set, "power" first.
        assertEquals(acerSet(1).length(), keys.getChildCount());
        assertEquals("power", ((TextView) keys.getChildAt(0)).getText().toString());
        keys.getChildAt(1).performClick();
        // A key's label is its JSON key, so the tapped key's label looks up the code it must have
        // sent.
        assertLastSent(acerSet(1).getString(((TextView) keys.getChildAt(1)).getText().toString()));
    }

    @Test
    public void aSavedRemoteTappedInTheListOpensInTheRemote() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        // Saved before the folder screen is built, so the file is there at its first listing, as
        // row 0.
        String file = saveAcerRemote();
        FolderRemoteActivity folder = Robolectric.buildActivity(FolderRemoteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) folder.findViewById(R.id.listSavedRemote)).getChildAt(0).performClick();
        Intent opened = shadowOf(folder).getNextStartedActivity();
        assertEquals(file, opened.getStringExtra("file"));
        // From the list, Back only closes the remote.
        RemoteActivity remote = start(RemoteActivity.class, opened);
        remote.onBackPressed();
        assertTrue(remote.isFinishing());
        assertNull(shadowOf(remote).getNextStartedActivity());
    }
}
