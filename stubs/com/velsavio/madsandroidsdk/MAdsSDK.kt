/*
 * Stand-in for the MAds SDK, the maker's ad SDK, which is not served and not rebuilt. It mediates
 * no real network: a started mediation is initialised at once when it has an app key, and its ads
 * load and show locally (base/Ads.kt).
 */
package com.velsavio.madsandroidsdk

import com.velsavio.madsandroidsdk.base.AMediationAd
import com.velsavio.madsandroidsdk.base.AMediationAdBanner
import com.velsavio.madsandroidsdk.base.FailureReason
import com.velsavio.madsandroidsdk.base.IMediationAdEventListener
import com.velsavio.madsandroidsdk.base.IMediationAdRewardedVideoEventListener
import com.velsavio.madsandroidsdk.base.IMediationManagerListener
import com.velsavio.madsandroidsdk.base.InterstitialAd
import com.velsavio.madsandroidsdk.base.RewardedVideoAd
import com.velsavio.madsandroidsdk.mediation.Mediations
import com.velsavio.madsandroidsdk.parameters.MediationInitParameters

object MAdsSDK
{
    /** The mediation that initialised, or null before one did. */
    var mediation: Mediations? = null
        private set
    var gdprOptIn = false
        private set
    var ccpaOptOut = false
        private set
    var userId: String? = null
        private set
    var loggingDebug = false
        private set
    var segmentName: String? = null
        private set
    var segments: Map<String, String>? = null
        private set

    fun startMediation(mediation: Mediations, parameters: MediationInitParameters, listener: IMediationManagerListener)
    {
        if (parameters.appKey.isNullOrEmpty()) {
            listener.onMediationFailedToInitialize(FailureReason.INVALID_APP_KEY, "No app key for ${mediation.name}")
            return
        }
        this.mediation = mediation
        setSegment(parameters.segmentName, parameters.segments)
        listener.onMediationInitialized()
    }

    fun isMAdsSDKInitialized(): Boolean = mediation != null

    fun setGDPRDataProtectionPolicy(optIn: Boolean) { gdprOptIn = optIn }

    fun setCCPADataProtectionPolicy(optOut: Boolean) { ccpaOptOut = optOut }

    fun setUserId(userId: String) { this.userId = userId }

    fun setLoggingDebug(debugLogs: Boolean) { loggingDebug = debugLogs }

    fun setSegment(segmentName: String?, segments: Map<String, String>?)
    {
        this.segmentName = segmentName
        this.segments = segments
    }

    fun createBannerAd(placement: String, listener: IMediationAdEventListener): AMediationAdBanner =
        AMediationAdBanner(placement, listener)

    fun createInterstitialAd(placement: String, listener: IMediationAdEventListener): AMediationAd =
        InterstitialAd(placement, listener)

    fun createRewardedVideoAd(placement: String, listener: IMediationAdRewardedVideoEventListener): AMediationAd =
        RewardedVideoAd(placement, listener)
}
