/*
 * Stand-in for the MAds SDK's mediation types (the maker's ad SDK is not served).
 */
package com.velsavio.madsandroidsdk.mediation

enum class Mediations { AdMob, AppLovin, IronSource }

data class ImpressionData(val currency: String, val revenue: Double)
