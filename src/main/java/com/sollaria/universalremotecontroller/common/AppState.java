/*
 * Holds the one static flag passed between screens and a helper that reads a whole asset into a
 * JSONArray.
 */
package com.sollaria.universalremotecontroller.common;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * State shared between the screens, and the reading of the code-set assets.
 */
public class AppState {
    /**
     * True when RemoteActivity was opened from the saved remotes list.
     */
    public static boolean fromSavedRemote;

    /**
     * Reads the asset folder + fileName (e.g. "telecodes/tvno1.txt") as a JSON array.
     */
    public static JSONArray loadJsonArray(Context ctx, String fileName, String folder) throws IOException, JSONException {
        // folder is joined directly to fileName, so it must end with "/".
        InputStream in = ctx.getAssets().open(folder + fileName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Copies in 1 KB chunks until read returns -1, so an asset of any size is read in full.
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        in.close();
        // The bytes are decoded as UTF-8; JSONArray throws JSONException if the text is not an
        // array.
        return new JSONArray(out.toString("UTF-8"));
    }
}
