/*
 * Wraps one interstitial ad that is shown in front of a navigation step. The constructor
 * Base64-decodes a string into the ad unit id and starts the first load. Each public method shows
 * the ad if it has loaded, or otherwise does the navigation at once. The private showAd variants
 * set a listener that reloads the ad when it is closed and only then does the deferred navigation.
 * The click counter is static, so all instances share it, but only the Context overload compares
 * it with maxInterstitial.
 */
package com.veltaza.light.crown.photo.filter.effect.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    /**
     * Shared across instances; every showInterstitial overload increments it, while the Context
     * overload alone uses it as a gate.
     */
    private static int countClickInterstitial = 1;
    private int maxInterstitial = 4;
    private Context mContext;

    private InterstitialAd mInterstitialAd;

    public Ads(@NonNull Context mContext) {
        this.mContext = mContext;
        // Base64.DEFAULT decoding, then new String with the platform default charset, yields the
        // id text passed to setAdUnitId.
        byte[] adUnitId = Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1LzEwNDk1OTA0NjQ=",
                Base64.DEFAULT);

        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(new String(adUnitId));
        // Loading starts here, and isLoaded stays false until it finishes, so calls made before
        // then take each method's fallback branch.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(final Context context) {
        // From 1 with maxInterstitial 4, calls bring it to 2, 3, 4. Only the third call after a
        // reset can show the ad.
        ++countClickInterstitial;
        // If any condition fails, an Activity context is finished at once and any other Context
        // gets no action.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial >= maxInterstitial) {
            showAd(context);
            // Resetting to 1 means three more calls are needed before the next ad.
            countClickInterstitial = 1;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }

    }

    public void showInterstitial() {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            // The listener is set before show so the closed ad is reloaded for the next call; this
            // overload does no navigation and does not reset the counter.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * Unlike the Context overload, there is no counter gate, so a loaded ad shows on every call.
     */
    public void showInterstitial(Class<?> cls) {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd(cls);
            countClickInterstitial = 1;
        } else {
            // The activity is started from the stored constructor context, not from a
            // caller-supplied one.
            mContext.startActivity(new Intent(mContext, cls));
        }
    }


    public void showInterstitial(Intent intent) {
        ++countClickInterstitial;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd(intent);
            countClickInterstitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows a loaded ad without touching the counter or starting anything; when no ad is loaded it
     * does nothing.
     */
    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAd();
        }
    }

    private void showAd() {
        // Each showAd call replaces the previous listener, so only the latest navigation runs on
        // close.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    /**
     * The finish is deferred to onAdClosed so the activity stays under the ad until the ad is
     * dismissed.
     */
    private void showAd(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mInterstitialAd.show();
    }


    private void showAd(final Class<?> cls) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The activity starts only after the ad is dismissed, with the same stored context
                // as the fallback path.
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mInterstitialAd.show();
    }

    private void showAd(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
