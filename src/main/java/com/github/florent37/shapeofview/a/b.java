/*
 * Implements interface a around one reused Path and a black, filled, anti-aliased Paint. a(width,
 * height) rebuilds that Path from the optional callback b. Both a() and b() return the same Path
 * object, so callers see each rebuild.
 */
package com.github.florent37.shapeofview.a;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class b implements com.github.florent37.shapeofview.a.a {
    public a b = null;
    protected final Path a = new Path();
    private final Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface a {
        Path a(int i, int i2);
    }

    public b() {
        this.c.setColor(Color.BLACK);
        this.c.setStyle(Paint.Style.FILL);
        this.c.setAntiAlias(true);
        this.c.setStrokeWidth(1.0f);
    }

    public final Path a() {
        return this.a;
    }

    public final void a(int width, int height) {
        this.a.reset();
        // With no callback, or with a callback that returns null, the Path stays empty after the
        // reset.
        Path p = this.b != null ? this.b.a(width, height) : null;
        if (p != null) {
            this.a.set(p);
        }
    }

    public final Path b() {
        return this.a;
    }

    public final Paint c() {
        return this.c;
    }
}
