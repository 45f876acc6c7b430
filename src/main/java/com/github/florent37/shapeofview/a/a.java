/*
 * Declares two Path getters, a Paint getter and a method taking two ints.
 */
package com.github.florent37.shapeofview.a;

import android.graphics.Paint;
import android.graphics.Path;

public interface a {
    Path a();

    void a(int i, int i2);

    Path b();

    Paint c();
}
