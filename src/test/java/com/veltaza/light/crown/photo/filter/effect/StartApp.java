package com.veltaza.light.crown.photo.filter.effect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltaza.light.crown.photo.filter.effect.activity.CropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, which stands in for the device: opens the crop screen on the
 * photo that -Dimageuri names, as the app's photo picker would, prints what the screen shows and
 * writes it to target/crop-screen.png. The default test run leaves it out (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("imageuri", System.getProperty("imageuri"));
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View cropView = activity.findViewById(R.id.iv_cropview);
        System.out.println("Crop view: " + (cropView.isShown() ? cropView.getWidth() + "x" + cropView.getHeight() : "hidden, no photo"));
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        StringBuilder labels = new StringBuilder("Bottom menu:");
        for (int i = 0; i < menu.getChildCount(); i++) {
            labels.append(' ').append(((TextView) menu.getChildAt(i)).getText());
        }
        System.out.println(labels + " (" + menu.getAdapter().getItemCount() + " items, scrolls)");

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/crop-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/crop-screen.png");
    }
}
