/*
 * The test assigns a lambda to clip.b, calls clip.a(40, 20) and expects clip.a() to give a path
 * bounded by 40 × 20; with clip.b null it expects an empty path.
 */
package com.github.florent37.shapeofview.a;

import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipPathTest {

    @Test
    public void pathComesFromTheCreatorAndIsEmptyWithoutOne() {
        b clip = new b();
        clip.b = (width, height) -> {
            Path p = new Path();
            // The lambda returns a rectangle that exactly covers the width and height it receives.
            p.addRect(0, 0, width, height, Path.Direction.CW);
            return p;
        };
        clip.a(40, 20);
        RectF bounds = new RectF();
        // With exact set to true, computeBounds measures the path itself, so right 40 and bottom
        // 20 match the sizes passed to clip.a.
        clip.a().computeBounds(bounds, true);
        assertTrue(bounds.right == 40 && bounds.bottom == 20);

        clip.b = null;
        clip.a(40, 20);
        assertTrue(clip.a().isEmpty());
    }
}
