/*
 * Opens ListSelectorActivity the way a user does, from the add button of the saved-remotes screen,
 * and checks the brand list and its search filter. openBrandList() builds every test's screen from
 * the Intent that button actually sends, then idles the main looper so the list is filled before
 * any assertion.
 */
package com.sollaria.universalremotecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListSelectorActivityTest {

    /**
     * Fails early if the add button starts anything but ListSelectorActivity, so later failures
     * point at the list itself.
     */
    private ListSelectorActivity openBrandList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FolderRemoteActivity folder = Robolectric.buildActivity(FolderRemoteActivity.class).setup().get();
        folder.findViewById(R.id.add_in_center).performClick();
        Intent next = shadowOf(folder).getNextStartedActivity();
        assertEquals(ListSelectorActivity.class.getName(), next.getComponent().getClassName());
        ListSelectorActivity activity = Robolectric.buildActivity(ListSelectorActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void addButtonOpensTheBrandList() {
        RecyclerView brands = openBrandList().findViewById(R.id.losebellyfatrecyclerview);
        // The brand table is expected to hold 75 entries with Acer first; both numbers must change
        // if the table does.
        assertEquals(75, brands.getAdapter().getItemCount());
        assertEquals("Acer", ((TextView) brands.getChildAt(0).findViewById(R.id.home_list_title)).getText().toString());
    }

    @Test
    public void searchFiltersTheBrands() {
        ListSelectorActivity activity = openBrandList();
        SearchView search = activity.findViewById(R.id.mi_search);
        RecyclerView brands = activity.findViewById(R.id.losebellyfatrecyclerview);
        View noResults = activity.findViewById(R.id.nosearchresults);

        // false sets the text without submitting, so filtering has to follow typing alone; "sa"
        // matches regardless of case, keeping "Samsung".
        search.setQuery("sa", false);
        assertTrue(activity.shownBrands.size() > 0);
        for (String brand : activity.shownBrands) {
            assertTrue(brand, brand.toLowerCase().contains("sa"));
        }
        assertTrue(activity.shownBrands.contains("Samsung"));
        // The adapter must show exactly the filtered brands, not the full table.
        assertEquals(activity.shownBrands.size(), brands.getAdapter().getItemCount());

        // A query with no match hides the list and shows nosearchresults instead.
        search.setQuery("zzz", false);
        assertEquals(View.VISIBLE, noResults.getVisibility());
        assertEquals(View.GONE, brands.getVisibility());

        // An empty query restores all 75 brands and swaps the two views back.
        search.setQuery("", false);
        assertEquals(75, activity.shownBrands.size());
        assertEquals(View.GONE, noResults.getVisibility());
        assertEquals(View.VISIBLE, brands.getVisibility());
    }
}
