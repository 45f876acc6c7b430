/*
 * Lets the user try a brand's code sets one at a time. onCreate loads the JSON array from assets,
 * prepares the IrManager and wires three buttons that share the index field. Test sends the power
 * code of the set at index, It works passes index together with the file and brand to
 * FinalStageActivity, and Next advances index and refreshes the label.
 */
package com.sollaria.universalremotecontroller;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalronix.core.IrManager;
import com.dalronix.core.profile.NamedRemoteProfile;
import com.dalronix.core.transmit.IrCommand;
import com.sollaria.universalremotecontroller.common.AppState;

import org.json.JSONArray;

/**
 * Steps through a brand's code sets: Test sends the current set's power code, It works opens
 * FinalStageActivity with that set, Next moves to the following set.
 */
public class RemoteSetupStepsActivity extends AppCompatActivity {
    /**
     * Element N is an object whose key is N as a string, holding an object with a "power" code.
     */
    JSONArray codeSets;
    /**
     * Zero-based; only Next changes it, and it never passes codeSets.length() - 1.
     */
    int index = 0;
    IrManager ir;
    TextView stepText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_remotesetupsteps);
        final String brand = getIntent().getStringExtra("rmt_brand_name");
        final String fileName = getIntent().getStringExtra("remotefilename");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(brand);
        }
        try {
            // Reads assets/telecodes/ followed by the file name from the intent.
            codeSets = AppState.loadJsonArray(this, fileName, "telecodes/");
        } catch (Exception e) {
            Toast.makeText(this, "Sorry ! The codes for this TV could not be read", Toast.LENGTH_SHORT).show();
            // Returning after finish() keeps the rest of onCreate from wiring buttons to a null
            // codeSets.
            finish();
            return;
        }
        ir = new IrManager(this, new NamedRemoteProfile(brand));
        ir.setTransmitterType(ir.detectTransmitterType());
        if (ir.transmitter != null) {
            ir.transmitter.open();
        }
        stepText = (TextView) findViewById(R.id.setup_step);
        showStep();
        findViewById(R.id.setup_test).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Follows the file's shape: for index 2 it reads element 2, then its key "2", then
                // "power".
                String code = codeSets.optJSONObject(index).optJSONObject(String.valueOf(index)).optString("power");
                if (!ir.transmit(new IrCommand(code))) {
                    Toast.makeText(RemoteSetupStepsActivity.this, "Sorry ! The IR signal could not be sent", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.setup_works).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(RemoteSetupStepsActivity.this, FinalStageActivity.class);
                // Carries the zero-based index, not the 1-based number on screen.
                intent.putExtra("test_number", index);
                intent.putExtra("remotefilename", fileName);
                intent.putExtra("rmt_brand_name", brand);
                // The brand "X" becomes "X TV".
                intent.putExtra("equipmentname", brand + " TV");
                startActivity(intent);
            }
        });
        findViewById(R.id.setup_next).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With 3 sets, Next moves 0→1→2 and after that only shows the toast.
                if (index + 1 < codeSets.length()) {
                    index++;
                    showStep();
                } else {
                    Toast.makeText(RemoteSetupStepsActivity.this, "No more codes for this TV", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Shows which code set Test and It works use, counting from 1.
    void showStep() {
        stepText.setText("Code set " + (index + 1) + " of " + codeSets.length());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves exactly like Back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ir is null when the code file could not be read.
    @Override
    public void onDestroy() {
        if (ir != null && ir.transmitter != null) {
            ir.transmitter.close();
        }
        super.onDestroy();
    }
}
