/*
 * Keeps a map from caller-chosen ids to mediation ads and offers create, load, show, readiness and
 * destroy operations, each looked up by id. createAd must run first for an id; every other call
 * returns false or does nothing when the id is absent. SDK events come back through listener
 * objects that hold the id and forward each event to a native callback, so native code can match
 * results to its ads by that id.
 */
package com.velsavio.ads.mads

import com.velsavio.framework.Velsavio
import com.velsavio.madsandroidsdk.MAdsSDK
import com.velsavio.madsandroidsdk.base.AMediationAd
import com.velsavio.madsandroidsdk.base.IMediationAdEventListener
import com.velsavio.madsandroidsdk.base.IMediationAdLoadListener
import com.velsavio.madsandroidsdk.base.IMediationAdRewardedVideoEventListener
import com.velsavio.madsandroidsdk.base.MediationAdInfo
import com.velsavio.madsandroidsdk.mediation.ImpressionData
import com.velsavio.madsandroidsdk.parameters.AdLoadParameters
import com.velsavio.madsandroidsdk.parameters.AdShowParameters

object MAdsAdsManagementWrapper {
    /**
     * Entries are added only by createAd and removed only by destroyAd.
     */
    private val ads = mutableMapOf<String, AMediationAd>();

    internal fun <T: AMediationAd> getAd(uniqueId: String) : T?
    {
        return ads[uniqueId] as? T;
    }

    @JvmStatic
    fun createAd(adFormat: Int, uniqueId:String, placementName: String)
    {
        // The format is matched by equality against AdFormat ids, so a value such as 3 matches no
        // branch and nothing is stored. A repeated uniqueId overwrites the earlier entry.
        if (adFormat == MAdsWrapperUtils.AdFormat.Banners.id) {
            val listener = AdEventListener(uniqueId);
            ads[uniqueId] = MAdsSDK.createBannerAd(placementName, listener);
        } else if (adFormat == MAdsWrapperUtils.AdFormat.Interstitials.id) {
            val listener = AdEventListener(uniqueId);
            ads[uniqueId] = MAdsSDK.createInterstitialAd(placementName, listener);
        } else if (adFormat == MAdsWrapperUtils.AdFormat.RewardedVideos.id) {
            // Rewarded ads get the listener subtype, so onAdRewarded is also forwarded.
            val listener = RewardedVideoAdEventListener(uniqueId);
            ads[uniqueId] = MAdsSDK.createRewardedVideoAd(placementName, listener);
        }
    }

    @JvmStatic
    fun destroyAd(uniqueId: String)
    {
        // Removing before destroying means a second call for the same id finds nothing and does
        // not destroy twice.
        val ad = ads.remove(uniqueId);
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @JvmStatic
    fun loadAd(uniqueId: String) : Boolean
    {
        val ad = getAd<AMediationAd>(uniqueId);

        return if (ad != null) {
            // A new load listener is made on each call; it captures uniqueId so load results reach
            // native code keyed by the same id.
            val listener = object : IMediationAdLoadListener {
                override fun onAdLoadFailed(adInfo: MediationAdInfo, error: String) {
                    MAdsAdsManagementWrapper.onAdLoadFailed(uniqueId, error);
                }

                override fun onAdLoaded(adInfo: MediationAdInfo) {
                    MAdsAdsManagementWrapper.onAdLoaded(uniqueId, adInfo.networkName);
                }
            };

            val adLoadParameters = AdLoadParameters.Builder()
                .setContext(Velsavio.getActivity())
                .build();

            ad.loadAd(adLoadParameters, listener);

            // True only means the load was requested; success or failure arrives later through the
            // listener above.
            true;
        } else {
            false;
        };
    }

    @JvmStatic
    fun showAd(uniqueId: String, customParameter: HashMap<String, String>?) : Boolean
    {
        val ad = getAd<AMediationAd>(uniqueId);

        return if (ad != null) {

            val adShowParameters = AdShowParameters.Builder()
                .setContext(Velsavio.getActivity())
                .setCustomParameters(customParameter)
                .build();

            // Show outcomes are reported by the event listener passed at creation, not by this
            // return value.
            ad.showAd(adShowParameters);

            true;
        } else {
            false;
        };
    }

    @JvmStatic
    fun isReady(uniqueId: String) : Boolean
    {
        // An unknown id counts as not ready.
        return getAd<AMediationAd>(uniqueId)?.isReady() ?: false;
    }

    /**
     * Open so the rewarded listener can reuse these forwards; each one sends the network name from
     * the ad info and the id given at construction.
     */
    private open class AdEventListener(private val uniqueId: String) : IMediationAdEventListener
    {
        override fun onAdShown(adInfo: MediationAdInfo) {
            MAdsAdsManagementWrapper.onAdShown(uniqueId, adInfo.networkName);
        }

        override fun onAdImpressionRegistered(adInfo: MediationAdInfo, impressionData: ImpressionData) {
            // The currency and revenue from the impression data and the ad unit id from the ad
            // info are passed on to native code.
            MAdsAdsManagementWrapper.onAdImpressionRegistered(uniqueId, adInfo.networkName, impressionData.currency, impressionData.revenue, adInfo.adUnitId);
        }

        override fun onAdClicked(adInfo: MediationAdInfo) {
            MAdsAdsManagementWrapper.onAdClicked(uniqueId, adInfo.networkName);
        }

        override fun onAdDismissed(adInfo: MediationAdInfo) {
            MAdsAdsManagementWrapper.onAdDismissed(uniqueId, adInfo.networkName);
        }

        override fun onAdShowFailed(adInfo: MediationAdInfo, error: String) {
            MAdsAdsManagementWrapper.onAdShowFailed(uniqueId, adInfo.networkName, error);
        }
    }

    /**
     * Receives every callback of AdEventListener plus rewards.
     */
    private class RewardedVideoAdEventListener(private val uniqueId: String) : AdEventListener(uniqueId), IMediationAdRewardedVideoEventListener
    {
        override fun onAdRewarded(adInfo: MediationAdInfo, product: String, amount: Double) {
            MAdsAdsManagementWrapper.onAdRewarded(uniqueId, adInfo.networkName, product, amount);
        }
    }

    // Callbacks implemented in native code
    private external fun onAdClicked(uniqueIdentifier: String, network: String);
    private external fun onAdDismissed(uniqueIdentifier: String, network: String);
    private external fun onAdImpressionRegistered(uniqueIdentifier: String, network: String, currency: String, revenue: Double, adUnit: String);
    private external fun onAdLoadFailed(uniqueIdentifier: String, error: String);
    private external fun onAdLoaded(uniqueIdentifier: String, network: String);
    private external fun onAdRewarded(uniqueIdentifier: String, network: String, product: String, amount: Double);
    private external fun onAdShowFailed(uniqueIdentifier: String, network: String, error: String);
    private external fun onAdShown(uniqueIdentifier: String, network: String);
}
