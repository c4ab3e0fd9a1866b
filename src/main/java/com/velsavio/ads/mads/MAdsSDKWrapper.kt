/*
 * Forwards start-up, privacy, user id, logging and segment settings from the native side to
 * MAdsSDK, and reports mediation start-up results back through two native callbacks.
 */
package com.velsavio.ads.mads

import com.velsavio.framework.Velsavio
import com.velsavio.madsandroidsdk.MAdsSDK
import com.velsavio.madsandroidsdk.base.FailureReason
import com.velsavio.madsandroidsdk.base.IMediationManagerListener
import com.velsavio.madsandroidsdk.parameters.MediationInitParameters

object MAdsSDKWrapper
{
    @JvmStatic
    fun startMediation(mediation: Int, appKey: String?, segmentName: String?, segments: Map<String, String>?)
    {
        // The integer is mapped through MAdsWrapperUtils.Mediation; for example, 1 gives AppLovin,
        // and an id outside 0 to 2 yields null.
        val mMediation = MAdsWrapperUtils.Mediation.getMediationById(mediation);

        if (mMediation != null) {

            // appKey, segmentName and segments may all be null; they go to the builder as given.
            val mediationInitParameters = MediationInitParameters.Builder()
                .setContext(Velsavio.getActivity())
                .setAppKey(appKey)
                .setSegment(segmentName, segments)
                .build();

            MAdsSDK.startMediation(mMediation, mediationInitParameters, mediationListener);
        } else {
            // An unsupported id reports failure to native code right away, without calling the
            // SDK.
            onMediationFailedToInitialize("Mediation not supported by MAds SDK.");
        }
    }

    @JvmStatic
    fun isMAdsInitialized() : Boolean
    {
        return MAdsSDK.isMAdsSDKInitialized();
    }

    @JvmStatic
    fun setGDPRDataProtection(optIn: Boolean)
    {
        MAdsSDK.setGDPRDataProtectionPolicy(optIn);
    }

    @JvmStatic
    fun setCCPADataProtection(optOut: Boolean)
    {
        MAdsSDK.setCCPADataProtectionPolicy(optOut);
    }

    @JvmStatic
    fun setUserId(userId: String)
    {
        MAdsSDK.setUserId(userId);
    }

    @JvmStatic
    fun setLoggingDebug(debugLogs: Boolean)
    {
        MAdsSDK.setLoggingDebug(debugLogs);
    }

    @JvmStatic
    fun setSegment(segmentName: String, segments: Map<String, String>)
    {
        MAdsSDK.setSegment(segmentName, segments);
    }

    // Every startMediation call shares this listener, which turns SDK results into the native
    // callbacks.
    private val mediationListener = object : IMediationManagerListener {
        override fun onMediationFailedToInitialize(failureReason: FailureReason, error: String?) {
            // The reason name and message are joined as "NAME - message"; a null error appears as
            // the text null.
            this@MAdsSDKWrapper.onMediationFailedToInitialize("${failureReason.name} - $error");
        }

        override fun onMediationInitialized() {
            this@MAdsSDKWrapper.onMediationInitialized();
        }
    }

    // Callbacks implemented in native code
    private external fun onMediationInitialized();
    private external fun onMediationFailedToInitialize(error: String);
}
