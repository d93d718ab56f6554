package com.veltaza.light.crown.photo.filter.effect.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how the user answered the rate dialog, with the stars picked.
 */
public interface OnRatingListener extends Parcelable {
    void onRating(RatingAction ratingAction, float rating);

    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }
}
