/*
 * Stand-in for the MAds SDK's ads and listeners (the maker's ad SDK is not served). An ad loads once
 * the SDK is initialised and shows locally: shown, an impression, a reward for rewarded videos,
 * and dismissed for full-screen ads, which then need a new load.
 */
package com.velsavio.madsandroidsdk.base

import com.velsavio.madsandroidsdk.MAdsSDK
import com.velsavio.madsandroidsdk.mediation.ImpressionData
import com.velsavio.madsandroidsdk.parameters.AdLoadParameters
import com.velsavio.madsandroidsdk.parameters.AdShowParameters

data class MediationAdInfo(val networkName: String, val adUnitId: String)

enum class FailureReason { INVALID_APP_KEY }

interface IMediationManagerListener
{
    fun onMediationInitialized()
    fun onMediationFailedToInitialize(failureReason: FailureReason, error: String?)
}

interface IMediationAdLoadListener
{
    fun onAdLoaded(adInfo: MediationAdInfo)
    fun onAdLoadFailed(adInfo: MediationAdInfo, error: String)
}

interface IMediationAdEventListener
{
    fun onAdShown(adInfo: MediationAdInfo)
    fun onAdImpressionRegistered(adInfo: MediationAdInfo, impressionData: ImpressionData)
    fun onAdClicked(adInfo: MediationAdInfo)
    fun onAdDismissed(adInfo: MediationAdInfo)
    fun onAdShowFailed(adInfo: MediationAdInfo, error: String)
}

interface IMediationAdRewardedVideoEventListener : IMediationAdEventListener
{
    fun onAdRewarded(adInfo: MediationAdInfo, product: String, amount: Double)
}

abstract class AMediationAd(val placement: String, private val listener: IMediationAdEventListener)
{
    private var loaded = false

    /** Full-screen ads are dismissed after showing and need a new load. */
    protected abstract val fullScreen: Boolean
    /** What one impression of this kind of ad earns, in USD. */
    protected abstract val revenue: Double

    protected val adInfo: MediationAdInfo
        get() = MediationAdInfo(MAdsSDK.mediation?.name ?: "", placement)

    fun loadAd(parameters: AdLoadParameters, listener: IMediationAdLoadListener)
    {
        if (!MAdsSDK.isMAdsSDKInitialized()) {
            listener.onAdLoadFailed(adInfo, "MAds SDK is not initialized")
            return
        }
        loaded = true
        listener.onAdLoaded(adInfo)
    }

    fun showAd(parameters: AdShowParameters)
    {
        if (!loaded) {
            listener.onAdShowFailed(adInfo, "Ad is not loaded")
            return
        }
        listener.onAdShown(adInfo)
        listener.onAdImpressionRegistered(adInfo, ImpressionData("USD", revenue))
        onShown()
        if (fullScreen) {
            loaded = false
            listener.onAdDismissed(adInfo)
        }
    }

    protected open fun onShown() {}

    fun destroyAd()
    {
        loaded = false
    }

    fun isReady(): Boolean = loaded
}

open class AMediationAdBanner(placement: String, listener: IMediationAdEventListener) : AMediationAd(placement, listener)
{
    enum class BannerPosition
    {
        TOP_START, TOP_CENTER_HORIZONTAL, TOP_END, CENTER, BOTTOM_START, BOTTOM_CENTER_HORIZONTAL, BOTTOM_END
    }

    var bannerPosition = BannerPosition.BOTTOM_CENTER_HORIZONTAL
    var width = 0f
        private set
    var height = 0f
        private set

    override val fullScreen = false
    override val revenue = 0.001

    fun setBannerSize(width: Float, height: Float)
    {
        this.width = width
        this.height = height
    }
}

internal class InterstitialAd(placement: String, listener: IMediationAdEventListener) : AMediationAd(placement, listener)
{
    override val fullScreen = true
    override val revenue = 0.01
}

internal class RewardedVideoAd(placement: String, private val listener: IMediationAdRewardedVideoEventListener) : AMediationAd(placement, listener)
{
    override val fullScreen = true
    override val revenue = 0.02

    override fun onShown()
    {
        listener.onAdRewarded(adInfo, "reward", 1.0)
    }
}
