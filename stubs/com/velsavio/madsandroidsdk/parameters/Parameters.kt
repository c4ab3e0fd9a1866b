/*
 * Stand-in for the MAds SDK's parameters and their builders (the maker's ad SDK is not served).
 */
package com.velsavio.madsandroidsdk.parameters

import android.content.Context

class MediationInitParameters(val context: Context?, val appKey: String?, val segmentName: String?, val segments: Map<String, String>?)
{
    class Builder
    {
        private var context: Context? = null
        private var appKey: String? = null
        private var segmentName: String? = null
        private var segments: Map<String, String>? = null

        fun setContext(context: Context?) = apply { this.context = context }
        fun setAppKey(appKey: String?) = apply { this.appKey = appKey }
        fun setSegment(segmentName: String?, segments: Map<String, String>?) = apply {
            this.segmentName = segmentName
            this.segments = segments
        }
        fun build() = MediationInitParameters(context, appKey, segmentName, segments)
    }
}

class AdLoadParameters(val context: Context?)
{
    class Builder
    {
        private var context: Context? = null

        fun setContext(context: Context?) = apply { this.context = context }
        fun build() = AdLoadParameters(context)
    }
}

class AdShowParameters(val context: Context?, val customParameters: Map<String, String>?)
{
    class Builder
    {
        private var context: Context? = null
        private var customParameters: Map<String, String>? = null

        fun setContext(context: Context?) = apply { this.context = context }
        fun setCustomParameters(customParameters: Map<String, String>?) = apply { this.customParameters = customParameters }
        fun build() = AdShowParameters(context, customParameters)
    }
}
