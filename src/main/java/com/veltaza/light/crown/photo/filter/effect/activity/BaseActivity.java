package com.veltaza.light.crown.photo.filter.effect.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

/**
 * Holds the cropped image that CropActivity hands on to the editor.
 */
public class BaseActivity extends AppCompatActivity {
    private static Bitmap finalCroppedImage;

    public static void setFinalCroppedImage(Bitmap bitmap) {
        finalCroppedImage = bitmap;
    }

    public static Bitmap getFinalCroppedImage() {
        return finalCroppedImage;
    }
}
