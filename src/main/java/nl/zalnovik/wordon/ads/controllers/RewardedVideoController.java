/*
 * Wraps the lifecycle of a Google Mobile Ads rewarded video. `load` requests an ad for the build's
 * reward unit. The load callback stores the ad and attaches the full-screen callback. `show`
 * displays the stored ad with a reward listener and parks a one-shot Boolean callback. Unlike the
 * interstitial, success is decided by the reward event rather than by dismissal. The stored ad and
 * the pending callback are shared between the public methods and the SDK callbacks. An optional
 * listener receives the raw SDK events, including the reward item.
 */
package nl.zalnovik.wordon.ads.controllers;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.BuildConfig;
import nl.zalnovik.wordon.interfaces.ICallbackResult;

public class RewardedVideoController {

    /**
     * Receives the SDK objects themselves (errors, reward item), so listeners can inspect codes
     * and amounts directly.
     */
    public interface IRewardedVideoListener {
        void rewardedVideoClosed(RewardedAd ad);
        void rewardedVideoFailedToLoad(LoadAdError adError);
        void rewardedVideoFailedToShow(AdError adError);
        void rewardedVideoLoaded(RewardedAd ad);
        void rewardedVideoOnRewarded(RewardItem item);
        void rewardedVideoOpened(RewardedAd ad);
    }

    private final IRewardedVideoListener theListener;

    /**
     * Set only by a successful load; load and reset clear it, dismissal does not.
     */
    private RewardedAd theRewardedVideoAd;

    /**
     * Pending result of the current show; it is nulled whenever invoked, so a given callback fires
     * at most once.
     */
    private ICallbackResult<Boolean> theCallback;

    public RewardedVideoController(IRewardedVideoListener listener) {
        theListener = listener;
    }

    public boolean isLoaded() {
        return theRewardedVideoAd != null;
    }

    /** The loaded rewarded video; null while none is ready to show. */
    public RewardedAd getUrl() {
        return theRewardedVideoAd;
    }

    public void load(AdRequest request) {
        // Detaching first stops events of the discarded ad from settling a later show's callback.
        if (theRewardedVideoAd != null) {
            theRewardedVideoAd.setFullScreenContentCallback(null);
            theRewardedVideoAd = null;
        }

        // Asynchronous; the outcome arrives through rewardedAdLoadCallback.
        RewardedAd.load(Application.getContext(), BuildConfig.AdMobRewardUnitId, request, rewardedAdLoadCallback);
    }

    public void reset() {
        if (theRewardedVideoAd != null) {
            theRewardedVideoAd.setFullScreenContentCallback(null);
            theRewardedVideoAd = null;
        }

        // Settles a show still in progress as false before the controller is cleared.
        if (theCallback != null) {
            theCallback.invoke(false);
            theCallback = null;
        }
    }

    public void show(Activity activity, ICallbackResult<Boolean> callback) {
        if (theRewardedVideoAd != null) {
            theCallback = callback;
            // onUserEarnedRewardListener decides the success result, not the full-screen callback.
            theRewardedVideoAd.show(activity, onUserEarnedRewardListener);
        } else {
            // With nothing loaded the caller gets false immediately.
            callback.invoke(false);
        }
    }

    private final RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            if (theListener != null) {
                theListener.rewardedVideoFailedToLoad(adError);
            }
        }

        @Override
        public void onAdLoaded(final RewardedAd rewardedAd) {
            theRewardedVideoAd = rewardedAd;
            // Needed so dismissal, open and show-failure events reach this controller.
            theRewardedVideoAd.setFullScreenContentCallback(fullScreenContentCallback);

            if (theListener != null) {
                theListener.rewardedVideoLoaded(theRewardedVideoAd);
            }
        }
    };

    private final OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(final RewardItem item) {
            if (theCallback != null) {
                // The reward amount decides the result: an item with amount 10 gives true, one
                // with amount 0 gives false.
                theCallback.invoke(item.getAmount() > 0);
                theCallback = null;
            }

            if (theListener != null) {
                theListener.rewardedVideoOnRewarded(item);
            }
        }
    };

    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Dismissal only informs the listener; if no reward was earned, theCallback stays
            // pending until reset, a show failure or another show replaces it.
            if (theListener != null) {
                theListener.rewardedVideoClosed(theRewardedVideoAd);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A failed show settles the caller with false before the listener gets the error.
            if (theCallback != null) {
                theCallback.invoke(false);
                theCallback = null;
            }

            if (theListener != null) {
                theListener.rewardedVideoFailedToShow(adError);
            }
        }

        @Override
        public void onAdImpression() { }

        @Override
        public void onAdShowedFullScreenContent() {
            if (theListener != null) {
                theListener.rewardedVideoOpened(theRewardedVideoAd);
            }
        }
    };

}
