/*
 * Robolectric tests of the Ads interstitial helper. They read its private mInterstitialAd by
 * reflection to see whether an ad is loaded, and idle the main looper to let a requested ad load.
 * They check which showInterstitial overloads start EditActivity at once or after showing an ad.
 * They also check that the Activity overload finishes the activity and uses the ad only on the
 * third call, and that the no-argument and selfInterstitial forms show only a loaded ad and start
 * nothing.
 */
package com.veltaza.light.crown.photo.filter.effect.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.veltaza.light.crown.photo.filter.effect.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * NEW_TASK lets this Intent be started from the application context that two of the tests give
     * Ads.
     */
    private final Intent editor = new Intent(app, EditActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean adLoaded(Ads ads) throws Exception {
        // Looked up by field name, so renaming that field in Ads breaks these checks.
        Field field = Ads.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return ((InterstitialAd) field.get(ads)).isLoaded();
    }

    private void assertStartedEditor() {
        assertEquals(EditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void intentAndClassStartTheScreenAtOnceOrAfterTheAd() throws Exception {
        // The Class overload starts a plain Intent, so it needs an activity as the helper's context.
        Ads ads = new Ads(Robolectric.setupActivity(EditActivity.class));
        // Before any idle no ad is loaded, so the Intent overload starts the editor straight away.
        ads.showInterstitial(editor);
        assertStartedEditor();

        idle();
        assertTrue(adLoaded(ads));
        // With an ad loaded, the Class overload shows it (loaded turns false) and still starts the
        // editor.
        ads.showInterstitial(EditActivity.class);
        assertFalse(adLoaded(ads));
        assertStartedEditor();
        // With no ad loaded, the same call starts the editor directly.
        ads.showInterstitial(EditActivity.class);
        assertStartedEditor();

        idle();
        ads.showInterstitial(editor);
        assertFalse(adLoaded(ads));
        assertStartedEditor();
    }

    @Test
    public void contextFinishesAndShowsTheAdOnlyOnTheThirdCallSinceReset() throws Exception {
        Ads ads = new Ads(app);
        idle();
        // Shows the first loaded ad, and the following idle loads another, so the loop starts with
        // an ad ready.
        ads.showInterstitial(editor);
        idle();
        for (int call = 1; call <= 3; call++) {
            Activity activity = Robolectric.setupActivity(EditActivity.class);
            ads.showInterstitial(activity);
            assertTrue(activity.isFinishing());
            // Calls 1 and 2 leave the ad loaded; call 3 shows it, so loaded is false only then.
            assertEquals(call < 3, adLoaded(ads));
        }
    }

    @Test
    public void plainAndSelfShowOnlyALoadedAdAndStartNothing() throws Exception {
        Ads ads = new Ads(app);
        // Called before any ad has loaded; the idle that follows loads one.
        ads.showInterstitial();
        ads.selfInterstitial(editor);
        idle();
        assertTrue(adLoaded(ads));

        // A loaded ad is shown, so loaded turns false.
        ads.selfInterstitial(editor);
        assertFalse(adLoaded(ads));
        idle();
        // The idle before this loaded a new ad, which is shown here; the next idle loads yet
        // another.
        ads.showInterstitial();
        assertFalse(adLoaded(ads));
        idle();
        assertTrue(adLoaded(ads));
        // None of these calls started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
