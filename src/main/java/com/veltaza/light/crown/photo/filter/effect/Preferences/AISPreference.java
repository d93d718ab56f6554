/*
 * Keeps a folder under the app's external files directory, with helpers to PNG-encode and decode
 * bitmaps, delete per-key .txt files and empty the folder. getInstance hands out one shared
 * instance but resets the static context and folder on every call, so they always follow the
 * latest caller.
 */
package com.veltaza.light.crown.photo.filter.effect.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {
    static File prefFolder;
    static AISPreference aisPreference;

    private static Context context;

    public AISPreference(Context ctx) {
        context = ctx;
        //creates a new folder if there's no such folder in the application directory
        prefFolder = new File(context.getExternalFilesDir(null), "aisPreferece");
        prefFolder.mkdirs();
    }

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(context);
        }
        prefFolder = new File(AISPreference.context.getExternalFilesDir(null), "aisPreferece");
        prefFolder.mkdirs();
        return aisPreference;
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect, and the whole image is held
     * in memory as one byte array.
     */
    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Null input gives null, and decodeByteArray also returns null for bytes it cannot decode.
     */
    public Bitmap deserializeBitmap(byte[] image) {
        Bitmap bitmap = null;
        if (image != null)
            bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);

        return bitmap;
    }

    public void remove(String... key) {
        for (String k : key) {
            File f = new File(prefFolder, k + ".txt");
            if (f.exists()) {
                f.delete();
            }
        }
    }

    public void clear() {
        File[] files = prefFolder.listFiles();
        // listFiles returns null when the folder is missing or unreadable.
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
