/*
 * Base listener that logs each answer and its stars under the RateMeDialog tag; subclasses must
 * still implement Parcelable.
 */
package com.veltaza.light.crown.photo.filter.effect.customlibs.rateme;

import android.util.Log;

public abstract class DefaultOnRatingListener implements OnRatingListener {
    @Override
    public void onRating(RatingAction ratingAction, float rating) {
        Log.d("RateMeDialog", ratingAction.name() + " " + rating);
    }
}
