package com.veltaza.light.crown.photo.filter.effect.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds one interstitial per instance. When an ad is loaded, each show method defers its follow-up
 * action to onAdClosed; otherwise the action runs at once.
 */
public class Ads {
    /**
     * Static, so every Ads instance shares one counter. All show overloads increment it and most
     * reset it to 1.
     */
    private static int countClickIntertitial = 1;
    private int MaxIntertitial = 4;
    private Context mContext;

    private InterstitialAd mmInterstitialAd;

    public Ads(@NonNull Context mContext) {
        this.mContext = mContext;
        // The decoded bytes become the ad unit id.
        byte[] limitInter = Base64.decode("Y2EtYXBwLXB1Yi0xMTA2NjU5NDUzNzkyOTQ1LzEwNDk1OTA0NjQ=",
                Base64.DEFAULT);

        mmInterstitialAd = new InterstitialAd(mContext);
        mmInterstitialAd.setAdUnitId(new String(limitInter));
        // Loading starts here, so isLoaded stays false until it completes and early calls take the
        // fallback branches.
        mmInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial(final Context context) {
        // From 1 with MaxIntertitial 4, calls bring it to 2, 3, 4. Only the third call after a
        // reset can show the ad.
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }

    }

    public void showInterstitial() {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {

            // The listener is replaced on each show, so only the latest follow-up runs.
            mmInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads after closing so a later call can find a loaded ad.
                    mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mmInterstitialAd.show();
        }
    }

    /**
     * Unlike the Context overload, this has no count threshold and shows whenever an ad is loaded.
     */
    public void showInterstitial(Class<?> cls) {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(cls);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, cls));
        }
    }


    public void showInterstitial(Intent intent) {
        ++countClickIntertitial;
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Only shows a loaded ad; it neither starts an activity nor touches the counter.
     */
    public void selfInterstitial(Intent intent) {
        if (mmInterstitialAd != null && mmInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Context contextt) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (contextt instanceof Activity) {
                    Activity activity = (Activity) contextt;
                    activity.finish();
                }
            }
        });
        mmInterstitialAd.show();
    }


    private void newmInterstitialAd(final Class<?> cls) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, cls));
            }
        });
        mmInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mmInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mmInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mmInterstitialAd.show();
    }
}
