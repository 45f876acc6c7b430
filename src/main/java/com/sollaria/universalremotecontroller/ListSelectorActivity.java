/*
 * Lists the built-in TV brands, filters them through a toolbar search view, and opens
 * RemoteSetupStepsActivity for a tapped brand. It passes the brand name and the remote file name
 * from the parallel productNamesFile array. onCreate fills shownBrands and allBrands from
 * productNames, binds BrandAdapter to shownBrands, loads an interstitial ad, and posts the banner
 * setup until its container is laid out. The search listener refills shownBrands in place and
 * toggles the no-results layout. The banner is null-checked in the lifecycle methods because it
 * exists only after the posted runnable has run.
 */
package com.sollaria.universalremotecontroller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.l;
import com.sollaria.universalremotecontroller.common.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListSelectorActivity extends AppCompatActivity {

    /**
     * productNames and productNamesFile are parallel, and each holds 75 entries. Index i of one
     * pairs with index i of the other, so adding, removing or reordering a brand must be done in
     * both arrays.
     */
    String[] productNames = {"Acer", "Aiwa", "Akai", "Aoc", "Audiovox", "Bose", "Bush", "Coby", "Colby", "Condor", "Dynex", "Element", "Emerson", "Haier", "Hisense", "Hitachi", "Hyundai", "Insignia", "JVC", "Jensen", "Kenwood", "LG", "Logik", "Mediaset Premium", "Medion", "Micromax", "Mitsai", "Mitsubishi", "Multi TV", "Mystery", "NEC", "Nexus", "Nikai", "Niko", "Noblex", "Olevia", "Onida", "Orion", "Palsonic", "Panasonic", "Philco", "Philips", "Pioneer", "Polaroid", "Polytron", "Prima", "Promac", "Proscan", "Proton", "Samsung", "Samsung Smart", "Sansui", "Sanyo", "Scott", "Seiki", "Sharp", "Skyworth", "Sony", "Swisstec", "Symphonic", "TCL", "Technical", "Telefunken", "Thomson", "Tokai", "Toshiba", "Total Play", "Trend", "TurboX", "Upstar", "Venturer", "Veon", "Videocon", "Vizio", "Zenith"};
    /**
     * Each entry gets ".txt" appended when it is passed as "remotefilename". For example, the
     * brand at index 0 maps to "tvno1.txt".
     */
    String[] productNamesFile = {"tvno1", "tvno3", "tvno4", "tvno5", "tvno7", "tvno9", "tvno10", "tvno13", "tvno14", "tvno15", "tvno19", "tvno21", "tvno22", "tvno26", "tvno27", "tvno28", "tvno29", "tvno30", "tvno32", "tvno31", "tvno33", "tvno37", "tvno39", "tvno110", "tvno42", "tvno43", "tvno44", "tvno45", "tvno111", "tvno46", "tvno47", "tvno48", "tvno49", "tvno50", "tvno51", "tvno53", "tvno54", "tvno55", "tvno58", "tvno59", "tvno60", "tvno61", "tvno62", "tvno63", "tvno64", "tvno65", "tvno66", "tvno67", "tvno68", "tvno72", "tvno73", "tvno74", "tvno75", "tvno76", "tvno78", "tvno79", "tvno83", "tvno84", "tvno86", "tvno88", "tvno89", "tvno91", "tvno92", "tvno93", "tvno94", "tvno95", "tvno116", "tvno117", "tvno96", "tvno98", "tvno99", "tvno100", "tvno101", "tvno103", "tvno17"};
    /**
     * shownBrands is the list the adapter shows and is filtered in place. allBrands holds the full
     * list, restored on an empty query. Mutate shownBrands rather than reassigning it, because the
     * adapter holds this same object.
     */
    List<String> shownBrands = new ArrayList<>();
    ArrayList<String> allBrands = new ArrayList<>();
    private BrandAdapter adapter;
    private LinearLayout noResultsLayout;
    private RecyclerView brandList;

    private InterstitialAd interstitialAd;

    private FrameLayout bannerContainer;
    private AdView bannerAd;

    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listselector);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.selecttv));
        }

        noResultsLayout = (LinearLayout) findViewById(R.id.nosearchresults);
        brandList = (RecyclerView) findViewById(R.id.losebellyfatrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        brandList.setLayoutManager(linearLayoutManager);
        // The RecyclerView's own size does not depend on how many items the adapter holds.
        brandList.setHasFixedSize(true);
        brandList.setItemAnimator(new DefaultItemAnimator());

        for (int i = 0; i < productNames.length; i++) {
            String tempStr = productNames[i];
            // Underscores become spaces, and the same string goes into both lists, so the full and
            // shown lists start identical.
            tempStr = tempStr.replace("_", " ");
            shownBrands.add(tempStr);
            allBrands.add(tempStr);
        }

        adapter = new BrandAdapter(this, shownBrands);
        brandList.setAdapter(adapter);

        // 8 dp in pixels, for example 24 px at 480 dpi.
        int margin = (int) ((getResources().getDisplayMetrics().densityDpi / 160f) * 8);
        brandList.addItemDecoration(new SpacingItemDecoration(margin));

        bannerContainer = (FrameLayout) findViewById(R.id.adap_container_brandlist);

        l.a(this);
        // Create a full screen interstitial ad.
        interstitialAd = new InterstitialAd(ListSelectorActivity.this);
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

        // Since we're loading the banner based on the bannerContainer size, we need to wait until this
        // view is laid out before we can get the width.
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                // A new AdView is created each time the runnable runs. Clearing the container
                // first leaves this AdView as its only child.
                bannerAd = new AdView(ListSelectorActivity.this);
                bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_ad));
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerAd);

                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = bannerContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Pixels to dp, truncated by the int cast. For example, 1080 px at density 2.75
                // gives 392.7, passed on as 392.
                float adWidth = adWidthPixels / density;

                AdSize adSize = AdSize.a(ListSelectorActivity.this, (int) adWidth);

                bannerAd.setAdSize(adSize);

                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.namelist_menu, menu);

        // Assumes the mi_search item in namelist_menu has a SearchView as its action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.mi_search).getActionView();
        searchView.setFocusable(false);
        // No width cap, so the search view can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false leaves submission to the SearchView's default handling, since
            // filtering already happens as the text changes.
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            public boolean onQueryTextChange(String query) {
                // Lower-casing both the query and the names with the default locale makes the
                // match case-insensitive. For example, "AN" becomes "an" and keeps every name
                // containing "an" in any case.
                CharSequence lowerQuery = query.toLowerCase(Locale.getDefault());

                // Rebuild the shown list from the brands matching the query
                shownBrands.clear();
                // An empty query restores the full list. Otherwise, names from productNames that
                // contain the query are added in array order.
                if (lowerQuery.length() == 0) {
                    shownBrands.addAll(allBrands);
                } else {
                    for (String name : productNames) {
                        if (name.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                            shownBrands.add(name);
                        }
                    }
                }
                // The list was changed in place, so the adapter, which holds the same object, has
                // to be told to redraw.
                adapter.notifyDataSetChanged();

                // With no matches, the list is hidden and the no-results layout is shown instead.
                if (shownBrands.size() == 0) {
                    noResultsLayout.setVisibility(View.VISIBLE);
                    brandList.setVisibility(View.GONE);
                } else {
                    noResultsLayout.setVisibility(View.GONE);
                    brandList.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (bannerAd != null) {
            // bannerAd stays null until the posted runnable runs, so it is checked before use here
            // and in onPause and onResume.
            bannerAd.c();
        }

        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled like the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.a();
        }
    }

    public final class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The same list object as shownBrands, so its size and contents follow each refill.
         */
        List<String> brands;
        private Context context;

        public BrandAdapter(Context ctx, List<String> brands) {
            this.brands = brands;
            this.context = ctx;
        }

        @Override
        public int getItemCount() {
            return brands.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .listselectoritemview, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

            BrandViewHolder viewHolder = (BrandViewHolder) holder;

            String productName = brands.get(i);
            // An entry containing "tvno" is titled with productNames at the same position. Any
            // other entry is shown as its own text.
            if (productName.contains("tvno")) {
                String correctName = productName.replace("tvno", "");
                correctName = correctName.replace(".txt", "");
                viewHolder.titleView.setText(productNames[i]);
            } else {
                viewHolder.titleView.setText(productName);
            }

            // A new listener is set on every bind. It captures the bound position i and reads the
            // brand from shownBrands when the row is tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ListSelectorActivity.this, RemoteSetupStepsActivity.class);
                    String rmt_brand_name = shownBrands.get(i);
                    intent.putExtra("rmt_brand_name", rmt_brand_name);

                    // The brand is matched case-insensitively against productNames to find its
                    // paired file name. If nothing matches, "remotefilename" is not added and the
                    // intent carries only the brand name.
                    for (int j = 0; j < productNames.length; j++) {
                        if (productNames[j].equalsIgnoreCase(rmt_brand_name)) {
                            intent.putExtra("remotefilename", productNamesFile[j] + ".txt");
                            break;
                        }
                    }
                    startActivity(intent);

                    if (interstitialAd != null) {
                        if (interstitialAd.a.a())
                            interstitialAd.a.c();
                    }
                }
            });
        }

        public final class BrandViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView iconView;

            BrandViewHolder(View itemView) {
                // Stores the itemView in a public final member variable that can be used
                // to access the context from any ViewHolder instance.
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.home_list_title);
                iconView = (ImageView) itemView.findViewById(R.id.round);
            }
        }

    }
}
