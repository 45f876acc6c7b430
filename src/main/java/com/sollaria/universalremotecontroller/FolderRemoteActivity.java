/*
 * Shows the remotes saved in the app's Favourites/NewRemote folder as a list and opens a tapped
 * one in RemoteActivity. Storage permission gates the flow: onCreate requests it, onResume reloads
 * the list only when it is granted, and a grant reported to onRequestPermissionsResult also
 * reloads. loadSavedRemotes parses each file name into a RemoteFileInfo and switches between the
 * list layout and the empty-state layout. It then attaches a new SavedRemotesAdapter whose click
 * listener publishes the choice through the static selectedRemote and AppState.fromSavedRemote
 * before starting RemoteActivity. Both add buttons open ListSelectorActivity once permission is
 * held, and Back asks for confirmation before finishing.
 */
package com.sollaria.universalremotecontroller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.l;
import com.sollaria.universalremotecontroller.dialog.ConfirmDialog;
import com.sollaria.universalremotecontroller.common.AppState;
import com.sollaria.universalremotecontroller.common.RemoteFileInfo;
import com.sollaria.universalremotecontroller.common.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderRemoteActivity extends AppCompatActivity {

    /**
     * Binds the brand name of each RemoteFileInfo to a list row. It keeps the list object it is
     * given, which is the activity's remotes list, so positions in the adapter are indexes into
     * that list.
     */
    public final static class SavedRemotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;

        // Listener interface for clicks on a saved remote
        public interface OnRemoteClickListener {
            /**
             * position is the adapter position of the tapped row, which is also the index into the
             * list passed to the constructor.
             */
            void onItemClick(int position);
        }
        SharedPreferences prefs = null;

        /**
         * Set this before the RecyclerView creates any holders, because each holder copies the
         * listener when it is built.
         */
        OnRemoteClickListener listener;
        private ArrayList<RemoteFileInfo> remotes;

        public SavedRemotesAdapter(Context ctx, ArrayList<RemoteFileInfo> mdata) {
            this.remotes = mdata;
            this.context = ctx;
        }

        @Override
        public int getItemCount() {
            return remotes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflate the custom layout
            View contactView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listselectoritemview, parent, false);

            // The listener is handed over once per holder, so reassigning adapter.listener later
            // does not reach holders that already exist.
            return new SavedRemoteViewHolder(contactView, listener);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

            SavedRemotesAdapter.SavedRemoteViewHolder viewHolder = (SavedRemotesAdapter.SavedRemoteViewHolder) holder;

            RemoteFileInfo remoteFileInfo = remotes.get(i);
            viewHolder.titleView.setText(remoteFileInfo.brandName);
        }

        public final class SavedRemoteViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            SavedRemoteViewHolder(View itemView, final OnRemoteClickListener listener) {
                // Stores the itemView in a public final member variable that can be used
                // to access the context from any ViewHolder instance.
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.home_list_title);
                iconView = (ImageView) itemView.findViewById(R.id.round);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition gives NO_POSITION while the row has no current
                            // adapter position, and such taps are ignored.
                            int position = getAdapterPosition();
                            if (position != RecyclerView.NO_POSITION) {
                                listener.onItemClick(position);
                            }
                        }
                    }
                });
            }
        }

    }

    RecyclerView remoteList;
    /**
     * Static, so the last tapped remote outlives this instance and other classes can reach it
     * without it being passed along.
     */
    public static RemoteFileInfo selectedRemote;
    /**
     * The same list object is cleared and refilled by loadSavedRemotes and handed to each new
     * adapter.
     */
    ArrayList<RemoteFileInfo> remotes = new ArrayList<>();
    SavedRemotesAdapter adapter;

    // Initially null, will be loaded on demand.
    InterstitialAd interstitialAd;

    /**
     * Starts at PackageManager.PERMISSION_DENIED, and onRequestPermissionsResult overwrites it.
     * checkStoragePermission asks the system again only while it is PERMISSION_DENIED.
     */
    int storagePermission = PackageManager.PERMISSION_DENIED;
    /**
     * Taken from prefs in onCreate and used there to store the ad size value.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs = null;
    Button addNewButton;
    Button addInCenterButton;
    LinearLayout yesRemoteLayout;
    LinearLayout noRemoteLayout;

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is held. Below API 23 permissions are granted at
     * install, so it returns true. When the permission is missing it also raises the request,
     * unless storagePermission has moved off PERMISSION_DENIED.
     */
    private boolean checkStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

            int res = ActivityCompat.checkSelfPermission(context, permission);

            if (res != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the case that onRequestPermissionsResult handles.
                if (storagePermission == PackageManager.PERMISSION_DENIED)
                    ActivityCompat.requestPermissions(context, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            } else
                return true;
        }
        return true;
    }

    private boolean lacksStoragePermission() {
        return !checkStoragePermission(FolderRemoteActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Rebuilds the list from disk, switches the visible layout and attaches a new adapter. It runs
     * from onResume when storage permission is granted and from onRequestPermissionsResult after a
     * grant.
     */
    private void loadSavedRemotes() {
        RemoteFileInfo rmt;

        remotes.clear();

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // The folder is app-private storage under getFilesDir(), so the path is
        // filesDir/Favourites/NewRemote.
        File directory = new File(cw.getFilesDir().getAbsolutePath() + "/Favourites/" + "NewRemote");

        // Creating the folder when it is missing means the listing that follows reads an existing
        // directory.
        if (!directory.exists())
            directory.mkdirs();

        File[] files = directory.listFiles();

        for (int i = 0; i < files.length; i++) {
            rmt = new RemoteFileInfo();
            String[] separated = files[i].getName().split("@");

            rmt.brandName = separated[1];
            rmt.actionTitle = separated[0];
            rmt.fileName = files[i].getName();
            rmt.remoteFileName = separated[separated.length - 1];
            remotes.add(rmt);
        }

        // Reverses the order that listFiles returned, so the adapter shows the entries in the
        // opposite order.
        Collections.reverse(remotes);

        // With at least one remote, the list and the top add button are shown and the empty-state
        // layout is hidden. With none, the reverse applies.
        if (remotes.size() != 0) {

            // The null check keeps a single interstitial per activity instance, even though this
            // method runs on every resume.
            if (interstitialAd == null) {
                // Create a full screen interstitial ad.
                l.a(this);
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_ad));
                AdRequest adRequestInterstitial = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequestInterstitial);
                // Request a fresh ad from the listener callback.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void c() {
                        super.c();
                        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequestInterstitial);
                    }
                });
            }

            if (addNewButton != null)
                addNewButton.setVisibility(View.VISIBLE);

            if (yesRemoteLayout != null)
                yesRemoteLayout.setVisibility(View.VISIBLE);

            if (noRemoteLayout != null)
                noRemoteLayout.setVisibility(View.GONE);
        } else {
            if (addNewButton != null)
                addNewButton.setVisibility(View.GONE);

            if (yesRemoteLayout != null)
                yesRemoteLayout.setVisibility(View.GONE);

            if (noRemoteLayout != null)
                noRemoteLayout.setVisibility(View.VISIBLE);
        }


        // A new adapter is built on every load over the same remotes list. Its listener is
        // assigned before setAdapter, so the holders created afterwards receive it.
        adapter = new SavedRemotesAdapter(this, remotes);

        // Open the selected saved remote
        adapter.listener = new SavedRemotesAdapter.OnRemoteClickListener() {
            @Override
            public void onItemClick(int position) {
                // Both static values are set before RemoteActivity starts, so they already hold
                // this choice when it opens.
                AppState.fromSavedRemote = true;
                selectedRemote = remotes.get(position);
                Intent gotoRemoteIntent = new Intent(FolderRemoteActivity.this, RemoteActivity.class);
                // These five extras carry the selected entry's fields under the keys
                // RemoteActivity is started with.
                gotoRemoteIntent.putExtra("test_number", selectedRemote.testNumber);
                gotoRemoteIntent.putExtra("remotefilename", selectedRemote.remoteFileName);
                gotoRemoteIntent.putExtra("rmt_brand_name", selectedRemote.brandName);
                gotoRemoteIntent.putExtra("action_title", selectedRemote.actionTitle);
                gotoRemoteIntent.putExtra("file", selectedRemote.fileName);
                startActivity(gotoRemoteIntent);

                if (interstitialAd != null) {
                    if (interstitialAd.a.a())
                        interstitialAd.a.c();
                }
            }
        };

        if (remoteList != null)
            remoteList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity directly. It builds a ConfirmDialog, and only the
        // positive button calls finish(). The negative listener does nothing.
        ConfirmDialog dialog = new ConfirmDialog(FolderRemoteActivity.this);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Are you sure to Exit?");
        dialog.cancelable = true;
        dialog.applyHeaderStyle();
        dialog.applyBodyStyle();
        dialog.applyFooterStyle();
        dialog.setPositiveButton("Yes", new ConfirmDialog.PositiveClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setNegativeButton("No", new ConfirmDialog.NegativeClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.iconResId = -1;
        dialog.create();
        dialog.show();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is fixed to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_folderremote);

        if (this.getSupportActionBar() != null)
            this.getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // The result is discarded. The call is made for its side effect of asking for storage
        // permission when it is missing.
        lacksStoragePermission();

        addNewButton = (Button) findViewById(R.id.add_new);
        addInCenterButton = (Button) findViewById(R.id.add_in_center);

        // Initialize the member RecyclerView
        remoteList = (RecyclerView) findViewById(R.id.listSavedRemote);
        yesRemoteLayout = (LinearLayout) findViewById(R.id.yes_remote);
        noRemoteLayout = (LinearLayout) findViewById(R.id.no_remote);
        // Both add buttons apply the same permission gate and open ListSelectorActivity.
        addNewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without permission, the tap asks again while storagePermission is
                // PERMISSION_DENIED and does not navigate.
                if (lacksStoragePermission())
                    return;

                startActivity(new Intent(FolderRemoteActivity.this, ListSelectorActivity.class));
            }
        });
        addInCenterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (lacksStoragePermission())
                    return;

                startActivity(new Intent(FolderRemoteActivity.this, ListSelectorActivity.class));
            }
        });
        // Initialize the LinearLayoutManager and pass it to the RecyclerView
        remoteList.setLayoutManager(new LinearLayoutManager(this));

        // Converts 8 dp to pixels (densityDpi divided by 160, times 8). For example, 480 dpi gives
        // 3 × 8 = 24 px of spacing between rows.
        int margin = (int) ((getResources().getDisplayMetrics().densityDpi / 160f) * 8);
        remoteList.addItemDecoration(new SpacingItemDecoration(margin));

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Screen width in dp, for example 1080 px at density 3.0 gives 360.
        float adWidth = widthPixels / density;

        AdSize adSize = AdSize.a(FolderRemoteActivity.this, (int) adWidth);
        // The int derived from the ad size is saved under "adaptive_height" in the preferences
        // named after the package. apply() writes it asynchronously.
        prefsEditor.putInt("adaptive_height", adSize.a(FolderRemoteActivity.this));
        prefsEditor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the storage request from checkStoragePermission, is handled here.
        // Other codes go straight to super.
        switch (requestCode) {
            case 1:
                // The current permission state is read from the system instead of from
                // grantResults and stored in storagePermission. Once that value is GRANTED,
                // checkStoragePermission stops asking.
                storagePermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // On denial, a dialog offers the app's system settings page, and the method
                // returns without calling super.
                if (storagePermission == PackageManager.PERMISSION_DENIED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FolderRemoteActivity.this);
                    builder.setTitle("Allow Storage Permission");
                    builder.setMessage("This app needs storage permission for storing your remote in your storage.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            //Redirect to Settings
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a "package:" URI with this app's package name, which
                            // ACTION_APPLICATION_DETAILS_SETTINGS uses to open this app's settings
                            // page.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            Toast.makeText(FolderRemoteActivity.this, "Go to Permissions to Grant Storage", Toast.LENGTH_SHORT).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, final int id) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.show();
                    return;
                } else if (storagePermission == PackageManager.PERMISSION_GRANTED) { //There is permission
                    // Loading here fills the list as soon as the grant is reported.
                    loadSavedRemotes();
                } else {
                    lacksStoragePermission();
                    return;
                }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without permission, the list is left as it was. With permission, it is rebuilt on each
        // resume, so it matches the folder's current contents.
        if (androidx.core.content.ContextCompat.checkSelfPermission(FolderRemoteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadSavedRemotes();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
