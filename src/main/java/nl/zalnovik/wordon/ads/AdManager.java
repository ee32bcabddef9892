/*
 * Decides when ads may appear and drives the loading and showing of interstitials, rewarded videos
 * and an optional promo interstitial. A lazily created singleton sets up the ad SDKs with privacy
 * flags taken from the user's age, then preloads one ad of each kind through its controller.
 * showInterstitial shows an ad once a time delay or turn threshold from the app parameters has
 * passed. Callbacks from the controllers and the promo restart those triggers when an ad opens and
 * request the next ad after a close or a failed rewarded show.
 */
package nl.zalnovik.wordon.ads;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import nl.zalnovik.wordon.storage.DatabaseManager;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.UserMessagingPlatform;
import com.unity3d.ads.metadata.MetaData;

import java.util.Map;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.ads.controllers.InterstitialController;
import nl.zalnovik.wordon.ads.controllers.InterstitialController.InterstitialListener;
import nl.zalnovik.wordon.ads.controllers.RewardedVideoController;
import nl.zalnovik.wordon.ads.controllers.RewardedVideoController.IRewardedVideoListener;
import nl.zalnovik.wordon.ads.promo.PromoInterstitial;
import nl.zalnovik.wordon.ads.promo.PromoInterstitial.PromoInterstitialListener;
import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.UserStats;
import nl.zalnovik.wordon.user.inventory.Inventory;

import org.json.JSONArray;

public final class AdManager implements PromoInterstitialListener, InterstitialListener, IRewardedVideoListener
{
    /**
     * Volatile, so the double-checked read in getInstance sees a fully built manager from any
     * thread.
     */
    public static volatile AdManager theInstance;
    /**
     * Set only in the SDK completion callback. Both load methods do nothing while it is false.
     */
    public boolean theInitializedFlag;
    /**
     * Set before MobileAds.initialize starts, so a second initialize call during startup does not
     * start it again.
     */
    public boolean theInitializingFlag;

    /**
     * Turn count and epoch seconds saved by setInterstitialTriggers when an ad opens. Both start
     * at 0, so before the first display the checks measure from time 0 and from 0 turns.
     */
    public int theGamePlaysAtPreviousDisplay;
    public long theTimestampAtPreviousDisplay;

    public final InterstitialController theInterstitialController;
    public final RewardedVideoController theRewardedVideoController;
    public PromoInterstitial thePromoInterstitial;

    public AdManager()
    {
        theGamePlaysAtPreviousDisplay = 0;
        theTimestampAtPreviousDisplay = 0L;

        theInterstitialController = new InterstitialController(this);
        theRewardedVideoController = new RewardedVideoController(this);
    }

    /**
     * Double-checked locking: the second read inside the lock stops two threads that both saw null
     * from building two managers.
     */
    public static AdManager getInstance()
    {
        AdManager local = theInstance;

        if (local == null) {
            synchronized(AdManager.class)
            {
                local = theInstance;
                if (local == null)
                {
                    theInstance = local = new AdManager();
                }
            }
        }
        return local;
    }

    /**
     * Signed-out users get no ads. For signed-in users, ads are off while the stored ad-free end
     * time is later than the server time, unless ignoreAdFreeRequested skips that test, and off
     * when the noads inventory item is available. Example: a stored end of 5000 with server time
     * 4000 gives false.
     */
    public static boolean isAdvertisementAllowed(boolean ignoreAdFreeRequested)
    {
        boolean signedIn = ((RemoteUser) User.getInstance().theRemoteUser).theIsAuthenticated;

        if (signedIn)
        {
            // No ads while the user's ad free period has not ended yet.
            if (!ignoreAdFreeRequested)
            {
                String adFreePeriodTimestamp = DatabaseManager.getInstance().userGet("userAdFreePeriodTimestamp");
                // A missing entry reads as 0, so the period counts as ended for any positive
                // server time. A stored value that is not a number makes parseLong throw.
                long adFreePeriodEnd = adFreePeriodTimestamp != null ? Long.parseLong(adFreePeriodTimestamp) : 0L;
                RemoteUser remoteUser = (RemoteUser) User.getInstance().theRemoteUser;
                remoteUser.getServerTimestamp();
                remoteUser.getServerTimestamp();
                boolean adFreePeriodNotConsumed = adFreePeriodEnd > remoteUser.getServerTimestamp();

                if (adFreePeriodNotConsumed)
                {
                    return false;
                }
            }

            // Get the ad free by user's inventory.
            Inventory inventory = (Inventory) User.getInstance().theInventory;
            boolean adsRemoved = inventory.getByGroupKey(null, "noads").isAvailable();

            return !adsRemoved;
        }
        else
        {
            return false;
        }
    }

    // _____ Init _____

    public final void initialize(FragmentActivity fragmentActivity)
    {
        UserMessagingPlatform.getConsentInformation(fragmentActivity);

        // Passing true lets the SDK start during an ad-free period. The flags stop a second start
        // once one has begun.
        boolean needToInitialize = !this.theInitializedFlag && !this.theInitializingFlag && isAdvertisementAllowed(true);
        // A verified age of -1 skips setup and leaves the flags untouched, so a later call can
        // still start the SDKs.
        boolean adAgeRestricted = ((UserInfo) User.getInstance().theUserInfo).theVerifiedAge == -1;

        if (needToInitialize && !adAgeRestricted)
        {
            this.theInitializingFlag = true;
            Application appContext = Application.theContext;

            // One age-restriction flag drives every privacy setting. It tags requests as under-age
            // and child-directed (1 for true, 0 for false), the Unity and AppLovin consent values
            // are its negation, and AppLovin's age-restricted and do-not-sell values equal it.
            boolean tagForChildDirected = ((UserInfo) User.getInstance().theUserInfo).hasAgeRestriction();
            boolean tagForUnderAge = tagForChildDirected;

            RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
            RequestConfiguration configuration = builder.setMaxAdContentRating("G")
                    .setTagForUnderAgeOfConsent(tagForUnderAge ? 1 : 0)
                    .setTagForChildDirectedTreatment(tagForChildDirected ? 1 : 0)
                    .build();

            MobileAds.setRequestConfiguration(configuration);

            MetaData metaData = new MetaData(appContext);
            metaData.set("gdpr.consent", !tagForUnderAge);
            metaData.commit();

            AppLovinPrivacySettings.setHasUserConsent(!tagForUnderAge, appContext);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(tagForUnderAge, appContext);
            AppLovinPrivacySettings.setDoNotSell(tagForUnderAge, appContext);

            MobileAds.initialize(appContext, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                    // The flag is set before the loads because both load methods return early
                    // while it is false.
                    theInitializedFlag = true;
                    MobileAds.setAppMuted(true);

                    loadNextInterstitial();
                    loadNextRewardedVideo();

                    Map<String, AdapterStatus> statusMap = MobileAds.getInitializationStatus().getAdapterStatusMap();

                    for (String adapter : statusMap.keySet())
                    {
                        AdapterStatus status = statusMap.get(adapter);

                        switch (status.getInitializationState())
                        {
                            case NOT_READY: break;
                            case READY: break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Each request asks AppLovin, through network extras, to mute audio, which matches the
     * app-wide mute set after initialization.
     */
    public final void loadNextInterstitial()
    {
        if (this.theInitializedFlag)
        {
            AppLovinExtras.Builder appLovinBuilder = new AppLovinExtras.Builder();
            appLovinBuilder.setMuteAudio(true);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addNetworkExtrasBundle(ApplovinAdapter.class, appLovinBuilder.build());

            AdRequest request = requestBuilder.build();

            // The controller drops the previously loaded interstitial and receives the result.
            theInterstitialController.load(request);
        }
    }

    /**
     * Before initialization completes this does nothing, so the completion callback makes the
     * first load.
     */
    public final void loadNextRewardedVideo()
    {
        if (this.theInitializedFlag)
        {
            AppLovinExtras.Builder appLovinBuilder = new AppLovinExtras.Builder();
            appLovinBuilder.setMuteAudio(true);
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addNetworkExtrasBundle(ApplovinAdapter.class, appLovinBuilder.build());

            AdRequest request = requestBuilder.build();

            theRewardedVideoController.load(request);
        }
    }

    // _____ Show Ads _____

    public final void showInterstitial(final ScreenFragment fragment, final ICallbackResult graph)
    {
        // The third ad_config entry holds [turn threshold, delay in seconds]. Either condition
        // that passes shows an ad, a 0 disables its condition, and a missing entry disables both.
        // Example with [3, 120], last display at second 1000 after 10 turns: at second 1100 with
        // 11 turns, 1100 > 1120 fails and 11 - 10 + 1 = 2 < 3 fails, so nothing is shown; at 12
        // turns, 3 >= 3 passes.
        boolean advertisementAllowed = isAdvertisementAllowed(false);
        boolean anyAnnounced = false;

        if (advertisementAllowed)
        {
            AppParams appParams = AppParams.getInstance();
            // A missing or non-array ad_config becomes an empty array, whose optJSONArray(2) is
            // null.
            JSONArray jsonArray = appParams.get("ad_config") instanceof JSONArray ? ((JSONArray)appParams.get("ad_config")) : new JSONArray();
            JSONArray adType = jsonArray.optJSONArray(2);

            int delay = adType != null ? adType.optInt(1, 0) : 0;
            AppParams thresholdParams = AppParams.getInstance();
            JSONArray thresholdJsonArray = thresholdParams.get("ad_config") instanceof JSONArray ? ((JSONArray)thresholdParams.get("ad_config")) : new JSONArray();
            JSONArray thresholdAdType = thresholdJsonArray.optJSONArray(2);

            int threshold = thresholdAdType != null ? thresholdAdType.optInt(0, 0) : 0;
            boolean timed = System.currentTimeMillis() / 1000L > (this.theTimestampAtPreviousDisplay + (long)delay);
            boolean counted = ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed - this.theGamePlaysAtPreviousDisplay + 1 >= threshold;

            anyAnnounced = (delay > 0 && timed) || (threshold > 0 && counted);
        }

        if (anyAnnounced)
        {
            // A ready promo takes precedence over the network interstitial, and graph is told true
            // before the promo is shown.
            if (this.thePromoInterstitial != null && this.thePromoInterstitial.isReady())
            {
                graph.invoke(true);
                // Opening it restarts the triggers (promoInterstitialOpened).
                this.thePromoInterstitial.show(fragment);
            }
            else if (this.theInterstitialController.isLoaded())
            {
                // graph is not invoked here. The controller answers it when the ad closes or fails.
                this.theInterstitialController.show(fragment.getActivity(), graph);
            }
            else
            {
                // Nothing is ready, so an interstitial is requested for a later call and graph is
                // answered false now, leaving the caller no wait.
                this.loadNextInterstitial();
                graph.invoke(false);
            }
        }
        else
        {
            graph.invoke(false);
        }
    }

    /**
     * ignoreAdFreeRequested goes to isAdvertisementAllowed, so a rewarded video can play during an
     * ad-free period, but a signed-out user or a noads item still gets false.
     */
    public final void showRewardedVideo(Fragment fragment, boolean ignoreAdFreeRequested, ICallbackResult receiver)
    {
        if (isAdvertisementAllowed(ignoreAdFreeRequested))
        {
            if (this.theRewardedVideoController.isLoaded())
            {
                // The controller answers receiver: true once a reward is earned.
                this.theRewardedVideoController.show(fragment.getActivity(), receiver);
            }
            else
            {
                // As with interstitials, a missing video triggers a load for next time and an
                // immediate false.
                this.loadNextRewardedVideo();
                receiver.invoke(false);
            }
        }
        else
        {
            receiver.invoke(false);
        }
    }

    /**
     * Restarts both interstitial conditions: the delay now counts from this second and the turn
     * threshold from the current turn count.
     */
    public final void setInterstitialTriggers()
    {
        long currentTimeInSeconds = System.currentTimeMillis() / 1000L;
        this.theTimestampAtPreviousDisplay = currentTimeInSeconds;
        this.theGamePlaysAtPreviousDisplay = ((UserStats) User.getInstance().theUserStats).gameTurnsPlayed;
    }

    // _____ Listeners _____

    @Override
    public void promoInterstitialLoaded(PromoInterstitial ad) { }

    @Override
    public void promoInterstitialFailedToLoad(PromoInterstitial ad)
    {
        // A promo that fails to load is discarded the same way as a closed one.
        promoInterstitialClosed(ad);
    }

    /** A shown promo counts as the interstitial, and is not shown again. */
    @Override
    public void promoInterstitialOpened(PromoInterstitial ad)
    {
        // Restarting the triggers makes the next network interstitial wait out a full delay or
        // threshold after the promo.
        setInterstitialTriggers();
        ((UserInfo) User.getInstance().theUserInfo).theLastPromoTimestamp = ad.timestamp;
    }

    @Override
    public void promoInterstitialClosed(PromoInterstitial ad)
    {
        // Detaching the listener stops further callbacks from this promo. The field is cleared
        // only if it still points at this ad, so a newer promo set in the meantime is kept.
        ad.listener = null;
        if (this.thePromoInterstitial == ad)
        {
            this.thePromoInterstitial = null;
        }
    }

    @Override
    public void interstitialLoaded(InterstitialAd ad) { }

    @Override
    public void interstitialFailedToLoad(int errorCode) { }

    @Override
    public void interstitialOpened(InterstitialAd ad)
    {
        // The triggers restart when an ad actually opens, so a loaded ad that is never shown does
        // not restart the delay or the turn count.
        setInterstitialTriggers();
    }

    /** A shown ad is not shown twice: the next one is loaded. */
    @Override
    public void interstitialClosed(InterstitialAd ad)
    {
        loadNextInterstitial();
    }

    @Override
    public void rewardedVideoLoaded(RewardedAd ad) { }

    @Override
    public void rewardedVideoFailedToLoad(LoadAdError adError) { }

    @Override
    public void rewardedVideoOpened(RewardedAd ad) { }

    @Override
    public void rewardedVideoOnRewarded(RewardItem item) { }

    @Override
    public void rewardedVideoFailedToShow(AdError adError)
    {
        // After a failed show a replacement is requested, so a later showRewardedVideo call may
        // find one loaded.
        loadNextRewardedVideo();
    }

    @Override
    public void rewardedVideoClosed(RewardedAd ad)
    {
        // A show still waiting here earned no reward: reset answers it with false.
        theRewardedVideoController.reset();
        loadNextRewardedVideo();
    }
}
