/*
 * Robolectric tests of CalledClass's rate prompt, shown on an EditActivity, whose outcomes land in
 * SaveActivity.rate_type and the timer's opt-out flag. Each outcome is driven through the dialog's
 * own views: close, share, back, or stars followed by the rate button and, for a low rating, a
 * feedback answer. Close, share, back and refused feedback are expected to leave rate_type -1 with
 * no opt-out. Going to the store or giving feedback is expected to leave it 0 and opted out. The
 * launch count and three-day wait of RateMeDialogTimer are checked too.
 */
package com.veltaza.light.crown.photo.filter.effect.app;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veltaza.light.crown.photo.filter.effect.R;
import com.veltaza.light.crown.photo.filter.effect.activity.EditActivity;
import com.veltaza.light.crown.photo.filter.effect.activity.SaveActivity;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.RateMeDialogTimer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalledClassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(EditActivity.class);
        // rate_type is static and outlives each test, so it is set back to 0 first.
        SaveActivity.rate_type = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog show() {
        CalledClass.showRateMe(activity);
        idle();
        // The most recently shown dialog, here the rate dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Rates with the given stars, then answers the feedback question with the button, if any. */
    private void rate(float stars, int feedbackButton) {
        Dialog dialog = show();
        ((RatingBar) dialog.findViewById(R.id.rateme_rating_bar)).setRating(stars);
        // Calling setRating from code also fires the change listener that shows the rate button.
        click(dialog, R.id.rateme_rate);
        if (feedbackButton != 0) {
            // A low rating opens a non-cancelable AlertDialog; BUTTON_POSITIVE answers yes and
            // BUTTON_NEGATIVE answers no.
            ShadowAlertDialog.getLatestAlertDialog().getButton(feedbackButton).performClick();
            idle();
        }
    }

    private void assertMayAskAgain(boolean again) {
        // -1 with the flag cleared means the app may ask again; 0 with the flag set means it
        // won't.
        assertEquals(again ? -1 : 0, SaveActivity.rate_type);
        assertEquals(!again, RateMeDialogTimer.wasRated(app));
        // Resets so the next outcome in the same test starts from 0.
        SaveActivity.rate_type = 0;
    }

    @Test
    public void outcomesThatCalledClassListsLetTheAppAskAgain() {
        Dialog dialog = show();
        assertEquals(app.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.rateme_app_name)).getText().toString());
        // Visible before any stars are chosen, which in RateMeDialog only showOKButtonByDefault
        // brings about.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rateme_rate).getVisibility());
        click(dialog, R.id.rateme_close);
        assertFalse(dialog.isShowing());
        assertMayAskAgain(true);

        click(show(), R.id.rateme_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        assertMayAskAgain(true);

        // A back press cancels the dialog, which arrives at onCancel as a back dismissal.
        show().onBackPressed();
        idle();
        assertMayAskAgain(true);

        // 2 stars is below the 4-star threshold, so the feedback question appears and "no" refuses
        // it.
        rate(2, AlertDialog.BUTTON_NEGATIVE);
        assertMayAskAgain(true);
    }

    @Test
    public void storeAndFeedbackOutcomesStayOptedOut() {
        // 5 stars goes straight to the store with no question, hence no button.
        rate(5, 0);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + app.getPackageName()));
        assertMayAskAgain(false);

        rate(2, AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(app).getNextStartedActivity();
        // The mail intent carries a mailto: URI with the feedback address that CalledClass
        // configures.
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertMayAskAgain(false);
    }

    @Test
    public void rateUsWaitsForTheSixthLaunchAndStopsOnceRated() {
        // Each RateUs call counts one launch, and launches 1 to 5 show nothing.
        for (int launch = 1; launch < 6; launch++) {
            CalledClass.RateUs(activity);
            idle();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The sixth launch is the first to show the dialog.
        CalledClass.RateUs(activity);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // With the flag set RateUs shows nothing new, so the latest dialog is still the dismissed
        // one.
        RateMeDialogTimer.setOptOut(app, true);
        CalledClass.RateUs(activity);
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void timerWaitsThreeDaysSinceInstall() {
        // 2 days fails the 3-day wait and exactly 3 passes it, because the check uses >=; each
        // call counts a launch, which already meets the limit of 1.
        installedDaysAgo(2);
        assertFalse(RateMeDialogTimer.shouldShowRateDialog(app, 3, 1));
        installedDaysAgo(3);
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(app, 3, 1));
    }

    private void installedDaysAgo(int days) {
        // Sets the firstInstallTime that shouldShowRateDialog reads; 86400000 ms is one day.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - days * 86400000L;
    }
}
