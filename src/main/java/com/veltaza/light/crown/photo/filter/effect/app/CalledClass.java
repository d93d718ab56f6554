/*
 * Builds and shows a themed rate-me dialog with feedback by email, an app icon and a share button.
 * RateUs shows it only when RateMeDialogTimer allows it and the app was not rated, while
 * showRateMe shows it with no check. The rating listener resets SaveActivity.rate_type and clears
 * the opt-out flag for some dismissal and share actions.
 */
package com.veltaza.light.crown.photo.filter.effect.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.veltaza.light.crown.photo.filter.effect.R;
import com.veltaza.light.crown.photo.filter.effect.activity.SaveActivity;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.DefaultOnRatingListener;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.OnRatingListener;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.RateMeDialog;
import com.veltaza.light.crown.photo.filter.effect.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;
import java.util.List;

public class CalledClass {

    public static void RateUs(Context context) {
        // Both checks must pass, so once wasRated is true the dialog never appears from this path.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6) && !RateMeDialogTimer.wasRated(context)) {
            showCustomRateMeDialog(context);
        }
    }

    public static void showRateMe(Context context) {
        showCustomRateMeDialog(context);
    }

    private static void showCustomRateMeDialog(final Context context) {
        RateMeDialog.Builder builder = new RateMeDialog.Builder(context.getPackageName(), context.getString(R.string.app_name))
                .setHeaderBackgroundColor(context.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(context.getResources().getColor(R.color.white))
                .setBodyTextColor(context.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction ratingAction, float rating) {
                        Log.d("Rate", ratingAction.name());
                        // Matching uses the enum's name() strings; SHARED_APP appears twice, which
                        // does not change what contains returns.
                        List<String> actions = Arrays.asList("LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", "SHARED_APP", "DISMISSED_WITH_BACK_OR_CLICK", "DISMISSED_WITH_CROSS", "SHARED_APP");
                        if (actions.contains(ratingAction.name())) {
                            // For the listed actions, rate_type becomes -1 and opt-out is set to
                            // false; any other action leaves both unchanged.
                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(context.getApplicationContext(), false);
                        }
                    }

                    // Parcelable methods for the listener: it reports no special contents and
                    // writes no fields, so it carries no state when parcelled.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                }).setRateButtonPressedBackgroundColor(context.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true);

        // The builder is finished here and the dialog is shown under the tag "custom-dialog".
        RateMeDialog rateMeDialog = builder.build();
        // context must be an Activity; any other Context throws ClassCastException here.
        rateMeDialog.show(((Activity) context).getFragmentManager(), "custom-dialog");

    }

}
