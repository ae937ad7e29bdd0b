/*
 * Reads the bundled area.json asset fully into memory and parses it with Gson into an AreaResult,
 * returning null when the asset cannot be read.
 */
package com.melleno.roujiaosuo.data;

import android.content.Context;

import com.google.gson.Gson;
import com.melleno.roujiaosuo.data.entity.AreaResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AreaLoader {

    public static AreaResult loadArea(Context context) {
        AreaResult areaResult = null;
        try {
            InputStream inputStream = context.getAssets().open("area.json");
            ByteArrayOutputStream byteArrayOutputStream  = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int cnt = 0;
            // Copies in 4096-byte chunks until read returns -1 at end of stream, so an asset of
            // any size ends up whole in the byte buffer.
            while ((cnt = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, cnt);
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            inputStream.close();
            // new String(bytes) decodes with the platform default charset, so non-ASCII text in
            // the asset must use that encoding.
            String result = new String(byteArrayOutputStream.toByteArray());
            areaResult = new Gson().fromJson(result, AreaResult.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaResult;
    }
}
