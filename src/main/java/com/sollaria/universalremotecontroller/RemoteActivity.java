/*
 * Opens a saved remote. It copies the fromSavedRemote flag left by the caller, builds an IrManager
 * with the detected transmitter type and opens that transmitter, then decodes the Base64 file into
 * a JSON object and adds one button per key. Each button keeps its own code string and sends it
 * through the shared IrManager, showing a toast when transmit reports failure. onDestroy closes
 * the transmitter that onCreate opened.
 */
package com.sollaria.universalremotecontroller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalronix.core.IrManager;
import com.dalronix.core.profile.NamedRemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.sollaria.universalremotecontroller.common.AppState;
import com.sollaria.universalremotecontroller.util.DataEncoder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shows a saved remote: one button per key of its code set, in the file's order; a tap sends that
 * key's code.
 */
public class RemoteActivity extends AppCompatActivity {
    /**
     * Set in onCreate before any button exists; the click handlers and onDestroy read it.
     */
    IrManager ir;
    /**
     * False when the remote was just saved: then Back returns to FolderRemoteActivity, clearing the
     * setup screens above it.
     */
    boolean fromSavedRemote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remote);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("action_title"));
            getSupportActionBar().setSubtitle(getIntent().getStringExtra("rmt_brand_name"));
        }
        // The static flag is copied and reset at once, so it describes only this opening; a later
        // start that does not set it counts as a just-saved remote.
        fromSavedRemote = AppState.fromSavedRemote;
        AppState.fromSavedRemote = false;
        // For a just-saved remote, the setup's final screen is finished so it does not stay
        // beneath this one.
        if (!fromSavedRemote && FinalStageActivity.instance != null) {
            FinalStageActivity.instance.finish();
        }
        ir = new IrManager(this, new NamedRemoteProfile(getIntent().getStringExtra("action_title")));
        // The type is detected and set before open(); the null check covers an IrManager left
        // without a transmitter.
        ir.setTransmitterType(ir.detectTransmitterType());
        if (ir.transmitter != null) {
            ir.transmitter.open();
        }
        LinearLayout keys = (LinearLayout) findViewById(R.id.remote_keys);
        try {
            // The intent's "file" extra names an entry under Favourites/NewRemote in the app's
            // private files directory.
            File file = new File(getFilesDir(), "Favourites/NewRemote/" + getIntent().getStringExtra("file"));
            // The whole file is read into one buffer sized from its length; readFully throws
            // EOFException if fewer bytes arrive.
            byte[] data = new byte[(int) file.length()];
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            in.readFully(data);
            in.close();
            // After Base64 decoding, the UTF-8 text is a JSON object mapping each key name to a
            // code string such as "38000,100,200".
            JSONObject codes = new JSONObject(new String(DataEncoder.decode(data), StandardCharsets.UTF_8));
            // Android's JSONObject keeps the keys in the order they were read.
            for (Iterator<String> names = codes.keys(); names.hasNext(); ) {
                final String name = names.next();
                // Any read, decode or JSON failure jumps to the catch below; buttons already added
                // stay on screen.
                final String code = codes.getString(name);
                Button button = new Button(this);
                button.setText(name);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A false result only brings up a toast, and the button stays usable.
                        if (!ir.transmit(new IrCommand(code))) {
                            Toast.makeText(RemoteActivity.this, "Sorry ! The IR signal could not be sent", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                keys.addView(button);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sorry ! This remote could not be read", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!fromSavedRemote) {
            // CLEAR_TOP brings an existing FolderRemoteActivity forward and finishes the setup
            // screens above it in the task.
            Intent intent = new Intent(this, FolderRemoteActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs in both cases, so Back always closes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the open() in onCreate; for HtcTransmitter this unbinds the service.
        if (ir.transmitter != null) {
            ir.transmitter.close();
        }
        super.onDestroy();
    }
}
