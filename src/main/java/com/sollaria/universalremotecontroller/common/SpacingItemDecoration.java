/*
 * Sets all four sides of each item's inset to the same value, so neighbouring items end up twice
 * the spacing apart: 8 px gives 16 px between two items.
 */
package com.sollaria.universalremotecontroller.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given spacing, in pixels, on every side of each list item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacingItemDecoration(int px) {
        this.space = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
