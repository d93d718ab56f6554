/*
 * Closes the given activity unless its package name passes a check. The lower-cased name must have
 * exactly the length held in one Base64 constant and contain each of three other Base64-decoded
 * fragments. The context must be an Activity, or the cast throws once the check fails.
 */
package com.veltaza.light.crown.photo.filter.effect.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    public static void cameraAllowed(Context context) {
        String code1 = "Y29tLmthd2FpLmw=";
        String code2 = "Z2h0LmNyb3duLnBobw==";
        String code3 = "by5maWx0ZXIuZWZmZWN0";
        byte[] data1 = Base64.decode(code1, Base64.DEFAULT);
        byte[] data2 = Base64.decode(code2, Base64.DEFAULT);
        byte[] data3 = Base64.decode(code3, Base64.DEFAULT);
        String s = context.getPackageName().toLowerCase(Locale.getDefault());
        String size = "NDE=";
        byte[] dataS = Base64.decode(size, Base64.DEFAULT);
        String sizeString = new String(dataS);
        int intSize = Integer.valueOf(sizeString);

        if (s.length() == intSize) {
            // A single missing fragment is enough to finish the activity, so all three must be
            // present.
            if (!s.contains(new String(data3).toLowerCase(Locale.getDefault())) || !s.contains(new String(data1).toLowerCase(Locale.getDefault())) || !s.contains(new String(data2).toLowerCase(Locale.getDefault()))) {
                ((Activity) context).finish();
            }
        } else {
            ((Activity) context).finish();
        }
    }
}
