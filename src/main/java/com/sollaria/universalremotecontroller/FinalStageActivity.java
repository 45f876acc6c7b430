/*
 * Lets the user name a remote configuration chosen on an earlier screen and save it to internal
 * storage. onCreate reads the intent extras test_number, remotefilename, equipmentname and
 * rmt_brand_name, loads the matching JSON object into cfgJson and wires the save button. A click
 * builds the file name, checks the storage permission and runs SaveRemoteTask, which writes the
 * encoded JSON and then opens RemoteActivity. If the permission has to be requested first,
 * onRequestPermissionsResult starts the same save. An interstitial ad is loaded at start and
 * reloaded from its listener, and a banner is created only when a stored height exists.
 */
package com.sollaria.universalremotecontroller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.l;
import com.sollaria.universalremotecontroller.common.AppState;
import com.sollaria.universalremotecontroller.util.DataEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;

public class FinalStageActivity extends AppCompatActivity {
    /**
     * Points to the most recently created instance; set in onCreate and cleared in its onDestroy.
     */
    public static FinalStageActivity instance;
    /**
     * Created and loaded in onCreate and reloaded from its listener; SaveRemoteTask checks it only
     * after RemoteActivity has been started.
     */
    private InterstitialAd interstitialAd;
    private FrameLayout adContainer;
    /**
     * Null until the posted banner Runnable runs, so the lifecycle methods check it before calling
     * it.
     */
    private AdView adView;
    Button save_btn;
    SharedPreferences.Editor editor;
    ExtendedEditText extendedEditText;
    /**
     * Name of the telecodes file from the remotefilename extra, used to load cfgJson.
     */
    String remoteFileName;
    /**
     * Stays null if loading fails in onCreate; SaveRemoteTask then throws on toString and reports
     * the save as failed.
     */
    JSONObject cfgJson = null;
    int index = 0;
    /**
     * Last permission result from onRequestPermissionsResult; PERMISSION_DENIED initially, and
     * lacksStoragePermission requests again whenever it is PERMISSION_DENIED.
     */
    int storagePermission = PackageManager.PERMISSION_DENIED;
    SharedPreferences sharedPreferences = null;
    /**
     * Used both as the index into the loaded array and as the key of the object read from that
     * element.
     */
    int testNumber;
    /**
     * Writes cfgJson, encoded, to files/Favourites/NewRemote/<fileName> off the main thread behind
     * a non-cancelable progress dialog, then starts RemoteActivity unless the write failed.
     */
    public class SaveRemoteTask extends AsyncTask<Void, Void, Void> {
        /**
         * Name built by the caller; the file is created under dirPath with this name.
         */
        String fileName;
        String dirPath;
        /**
         * Last path element of the written File, passed to RemoteActivity as the file extra.
         */
        String savedName;
        /**
         * True only when doInBackground caught an exception; it decides between the failure toast
         * and opening RemoteActivity.
         */
        boolean saveFailed = false;
        ProgressDialog progressDialog;
        ContextWrapper cw;
        /**
         * Assigned in doInBackground and used again in onPostExecute.
         */
        File dir;

        SaveRemoteTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks the screen while the write runs and is dismissed in onPostExecute
            // on both outcomes.
            progressDialog = new ProgressDialog(FinalStageActivity.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            cw = new ContextWrapper(getApplicationContext());
            // The path is worked out here on the main thread, before doInBackground reads it.
            dirPath = cw.getFilesDir().getAbsolutePath() +"/Favourites/NewRemote";
        }


        @Override
        protected Void doInBackground(Void... voids) {

            try
            {
                dir = new File(dirPath);
                if (!dir.exists()) {
                    // mkdir creates only the last level; if Favourites is missing too it creates
                    // nothing, and writeEncodedFile's mkdirs then builds the whole path.
                    dir.mkdir();
                }

                File fs = new File(dir, fileName);
                savedName = fs.getName();
                writeEncodedFile(cfgJson.toString(), dir, fs);

                // saveFailed is set by exceptions thrown here, including writeEncodedFile's I/O
                // errors.
                saveFailed = false;
            }catch (Exception e) {
                e.printStackTrace();
                saveFailed = true;
                // Finishing the activity here does not stop onPostExecute, which still runs and
                // shows the failure toast.
                finish();

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (saveFailed) {
                Toast.makeText(FinalStageActivity.this, "Sorry ! Your remote not save check device storage", Toast.LENGTH_SHORT).show();
            }
            // Only a successful save moves on; the next screen gets the typed name as
            // rmt_brand_name and the original brand as action_title, along with the source file,
            // the test number and the saved file name.
            if (!saveFailed && getIntent() != null) {
                Intent intent = new Intent(FinalStageActivity.this, RemoteActivity.class);
                // Extras are copied from this activity's own intent, with 0 when test_number is
                // absent.
                intent.putExtra("test_number", FinalStageActivity.this.getIntent().getIntExtra("test_number", 0));
                intent.putExtra("remotefilename", FinalStageActivity.this.getIntent().getStringExtra("remotefilename"));
                intent.putExtra("rmt_brand_name", FinalStageActivity.this.extendedEditText.getText().toString());
                intent.putExtra("action_title", FinalStageActivity.this.getIntent().getStringExtra("rmt_brand_name"));
                intent.putExtra("file", savedName);

                FinalStageActivity.this.startActivity(intent);
                if (FinalStageActivity.this.interstitialAd != null && FinalStageActivity.this.interstitialAd.a.a()) {
                    FinalStageActivity.this.interstitialAd.a.c();
                }
            }
        }
    }


    /**
     * Replaces any existing file: deletes it, creates it again and writes DataEncoder.encode of
     * the UTF-8 bytes. I/O errors are thrown on to the caller; other exceptions are swallowed.
     */
    public static void writeEncodedFile(String str, File dir, File file) throws IOException {
        // mkdirs creates every missing parent, so this works even when only the files directory
        // exists.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {

            if (file.exists()) {
                // An existing file with the same name is replaced, so saving under a name already
                // used overwrites that remote.
                file.delete();
            }
            file.createNewFile();
            // try-with-resources closes the stream even when write or flush throws.
            try (BufferedOutputStream buf = new BufferedOutputStream(new FileOutputStream(file))) {
                // The UTF-8 bytes of the JSON text go through DataEncoder.encode, so the file
                // holds the encoder's output rather than the text itself.
                buf.write(DataEncoder.encode(str.getBytes(StandardCharsets.UTF_8)));
                buf.flush();
            }

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Returns true while the storage permission is still missing, asking for it once
    final boolean lacksStoragePermission() {
        boolean isPermissionGranted = true;

        // Below Android 6.0 storage permission is granted at install time, so the method returns
        // false and saving goes ahead at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isPermissionGranted = false;
            if (androidx.core.app.ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
            } else if (this.storagePermission == PackageManager.PERMISSION_DENIED) {
                // The answer comes later in onRequestPermissionsResult under request code 1;
                // meanwhile this returns true and the click handler stops.
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        if (!isPermissionGranted) {
            return true;
        }
        return false;
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_finalstage);
        instance = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Save Remote");
        }
        // Preferences file named after the package; only adaptive_height is read from it here.
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.adContainer = (FrameLayout) findViewById(R.id.adap_container_save);
        this.save_btn = (Button) findViewById(R.id.save_remote_button);
        this.extendedEditText = (ExtendedEditText) findViewById(R.id.extended_edit_text);
        this.testNumber = getIntent().getIntExtra("test_number", 0);
        this.remoteFileName = getIntent().getStringExtra("remotefilename");
        this.extendedEditText.setText(getIntent().getStringExtra("equipmentname"));
        this.extendedEditText.requestFocus();
        this.extendedEditText.setSelection(this.extendedEditText.length());
        try {
            // Loads the array through AppState.loadJsonArray with the telecodes/ prefix, takes
            // element testNumber and reads the object stored under that number as a string key, so
            // testNumber 3 means element 3, key "3".
            this.cfgJson = AppState.loadJsonArray(this, this.remoteFileName, "telecodes/").getJSONObject(this.testNumber).getJSONObject(String.valueOf(this.testNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.index = 0;

        // The name and the cursor are set again after loading, which leaves the cursor at the end
        // of the prefilled name.
        this.extendedEditText.setText(getIntent().getStringExtra("equipmentname"));
        this.extendedEditText.setSelection(this.extendedEditText.length());
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // An empty name only shows a toast and nothing is saved.
                if (FinalStageActivity.this.extendedEditText.getText().length() > 0) {
                    String fileName = FinalStageActivity.this.getIntent().getStringExtra("rmt_brand_name") + "@" + FinalStageActivity.this.extendedEditText.getText().toString() + "@" + FinalStageActivity.this.getIntent().getStringExtra("remotefilename").replace(".txt", "") + "_" + FinalStageActivity.this.getIntent().getIntExtra("test_number", 0) + ".txt";
                    // When the permission is missing, onRequestPermissionsResult rebuilds the same
                    // name and starts the task after a grant.
                    if (FinalStageActivity.this.lacksStoragePermission()) {
                        return;
                    }
                    new SaveRemoteTask(fileName).execute();
                }else{
                    Toast.makeText(FinalStageActivity.this, "Please enter device name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // l.a runs its one-time setup before any ad request is built here.
        l.a(this);
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // A new request is loaded each time the listener's c() callback fires.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void c() {
                super.c();
                FinalStageActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // The banner is built only when adaptive_height was stored as non-zero, and the container
        // first reserves that height.
        if (sharedPreferences.getInt("adaptive_height", 0) != 0) {
            adContainer.setMinimumHeight(sharedPreferences.getInt("adaptive_height", 0));
            // Posting delays the banner until the container has been laid out, so getWidth can
            // report a real width.
            this.adContainer.post(new Runnable() {
                @Override
                public final void run() {
                    adView = new AdView(FinalStageActivity.this);
                    adView.setAdUnitId(FinalStageActivity.this.getResources().getString(R.string.admob_banner_ad));
                    // Anything already in the container is removed before the new AdView goes in.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    Display defaultDisplay = FinalStageActivity.this.getWindowManager().getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getMetrics(displayMetrics);
                    float density = displayMetrics.density;
                    float width = adContainer.getWidth();
                    // If the container still reports zero width, the full screen width in pixels
                    // is used instead.
                    if (width == 0.0f) {
                        width = displayMetrics.widthPixels;
                    }
                    // Pixels are divided by density to give dp: 1080 px at density 2.625 gives
                    // 411.4, truncated to 411 by the int cast.
                    AdSize adSize = AdSize.a(FinalStageActivity.this, (int) (width / density));
                    adView.setAdSize(adSize);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            });
        }
    }


    public void onDestroy() {
        // adView.c() is called only when the banner was created.
        if (this.adView != null) {
            this.adView.c();
        }
        // The static pointer is cleared only if it still refers to this instance, so destroying an
        // older screen does not erase a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar's up button behaves like Back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        // As in onResume and onDestroy, the banner call is skipped when no banner was built.
        if (this.adView != null) {
            this.adView.b();
        }
        super.onPause();
    }

    /**
     * Request code 1 re-checks the permission: PERMISSION_DENIED shows a dialog leading to app
     * settings, PERMISSION_GRANTED saves with the same name scheme as the save button, any other
     * value asks again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the request made in lacksStoragePermission; any other code goes straight
        // to the superclass.
        if (requestCode == 1) {
            // The state is read again with checkSelfPermission instead of being taken from
            // grantResults.
            this.storagePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (this.storagePermission == PackageManager.PERMISSION_DENIED) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setTitle("Allow Storage Permission");
                builder.setMessage("This app needs storage permission for storing your remote in your storage.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                        // Opens this app's details page in system settings, where the permission
                        // can be granted by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri fromParts = Uri.fromParts("package", FinalStageActivity.this.getPackageName(), null);
                        intent.setData(fromParts);
                        FinalStageActivity.this.startActivity(intent);
                        Toast.makeText(FinalStageActivity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });
                builder.show();
            } else {
                if (this.storagePermission != PackageManager.PERMISSION_GRANTED) {
                    lacksStoragePermission();
                } else {
                    // Builds the file name with the same scheme as the save button, so a grant
                    // resumes the save the user started.
                    String fileName = getIntent().getStringExtra("rmt_brand_name") + "@" + extendedEditText.getText().toString() + "@" + getIntent().getStringExtra("remotefilename").replace(".txt", "") + "_" + getIntent().getIntExtra("test_number", 0) + ".txt";
                    new SaveRemoteTask(fileName).execute();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void onResume() {
        super.onResume();
        // adView.a() is called only when a banner exists.
        if (this.adView != null) {
            this.adView.a();
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
