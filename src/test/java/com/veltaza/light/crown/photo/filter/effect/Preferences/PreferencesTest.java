/*
 * Robolectric tests for AISPreference and CameraSc. They check that a bitmap survives serializing
 * and deserializing while null or non-image bytes give null, that files in the preference folder
 * are deleted by key and then all cleared, and that the package check finishes the calling
 * activity.
 */
package com.veltaza.light.crown.photo.filter.effect.Preferences;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.veltaza.light.crown.photo.filter.effect.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.*;

/**
 * Native graphics mode gives bitmaps real pixels, so sameAs compares actual colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bitmapSurvivesSerializingAndNonImagesGiveNull() {
        AISPreference preference = new AISPreference(app);
        // A 3x2 bitmap with one blue pixel at (1,1), so a round trip that lost or moved a pixel
        // fails sameAs.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(1, 1, Color.BLUE);
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));
        assertNull(preference.deserializeBitmap("no image".getBytes()));
    }

    @Test
    public void folderFilesAreRemovedByKeyAndCleared() throws IOException {
        AISPreference preference = AISPreference.getInstance(app);
        // getInstance is expected to have created this folder under the app's external files dir;
        // the name is used exactly as spelled.
        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        assertTrue(folder.isDirectory());
        assertTrue(new File(folder, "first.txt").createNewFile());
        assertTrue(new File(folder, "second.txt").createNewFile());

        // Removing key "first" must delete first.txt and leave second.txt, so the key is expected
        // to name a file with the .txt suffix.
        preference.remove("first", "none");
        assertFalse(new File(folder, "first.txt").exists());
        assertTrue(new File(folder, "second.txt").exists());
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void packageCheckFinishesThisAppsActivity() {
        Activity activity = Robolectric.setupActivity(EditActivity.class);
        // Expected to finish an activity of this app's own package.
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
