/*
 * Wraps the lifecycle of a Google Mobile Ads interstitial. `load` requests an ad for the build's
 * ad unit. The load callback stores the returned ad and attaches the full-screen callback. `show`
 * then parks a one-shot Boolean callback that the full-screen events later settle. The stored ad
 * and the pending callback are state shared between the public methods and the SDK callbacks. An
 * optional listener is told of load, load failure, open and close.
 */
package nl.zalnovik.wordon.ads.controllers;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.BuildConfig;
import nl.zalnovik.wordon.interfaces.ICallbackResult;

public class InterstitialController {

    /**
     * Receives lifecycle events; errorCode is the LoadAdError code, and opened/closed pass the ad
     * currently held by the controller.
     */
    public interface InterstitialListener {
        void interstitialClosed(InterstitialAd ad);
        void interstitialFailedToLoad(int errorCode);
        void interstitialLoaded(InterstitialAd ad);
        void interstitialOpened(InterstitialAd ad);
    }

    /**
     * Non-null from a successful load until the next load or reset; it is not cleared on
     * dismissal, so isLoaded keeps returning true after the ad has been shown.
     */
    private InterstitialAd theInterstitial;

    private final InterstitialListener theListener;

    /**
     * Result callback of the show in progress; every path that invokes it also nulls it, so a
     * given callback fires at most once.
     */
    private ICallbackResult<Boolean> theCallback;

    public InterstitialController(InterstitialListener listener) {
        theListener = listener;
    }

    public boolean isLoaded() {
        return theInterstitial != null;
    }

    public void load(AdRequest request) {
        // The callback is detached before the old ad is dropped so its late full-screen events
        // cannot settle a later show; isLoaded reports false until the new ad arrives.
        if (theInterstitial != null) {
            theInterstitial.setFullScreenContentCallback(null);
            theInterstitial = null;
        }

        // Asynchronous; the outcome comes back through interstitialAdLoadCallback.
        InterstitialAd.load(Application.getContext(), BuildConfig.AdMobAdUnitId, request, interstitialAdLoadCallback);
    }

    public void reset() {
        if (theInterstitial != null) {
            theInterstitial.setFullScreenContentCallback(null);
            theInterstitial = null;
        }

        // A show still waiting for its outcome is settled as false so the caller is not left
        // waiting.
        if (theCallback != null) {
            theCallback.invoke(false);
            theCallback = null;
        }
    }

    public void show(Activity activity, ICallbackResult<Boolean> callback) {
        if (theInterstitial != null) {
            theCallback = callback;
            theInterstitial.show(activity);
        } else {
            // With no ad loaded the caller gets false at once and nothing is displayed.
            callback.invoke(false);
        }
    }

    private final InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (theListener != null) {
                // Only the numeric code of the load error is forwarded, not the message.
                theListener.interstitialFailedToLoad(loadAdError.getCode());
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            theInterstitial = interstitialAd;
            // Without this attachment, dismissal and show failure would never reach theCallback or
            // the listener.
            theInterstitial.setFullScreenContentCallback(fullScreenContentCallback);

            if (theListener != null) {
                theListener.interstitialLoaded(theInterstitial);
            }
        }
    };

    private final FullScreenContentCallback fullScreenContentCallback =
            new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal counts as success for the caller; the callback is settled before
                    // the listener hears of the close.
                    if (theCallback != null) {
                        theCallback.invoke(true);
                        theCallback = null;
                    }

                    if (theListener != null) {
                        theListener.interstitialClosed(theInterstitial);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show settles the caller with false; the listener is not notified in
                    // this case.
                    if (theCallback != null) {
                        theCallback.invoke(false);
                        theCallback = null;
                    }
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (theListener != null) {
                        theListener.interstitialOpened(theInterstitial);
                    }
                }
            };
}
