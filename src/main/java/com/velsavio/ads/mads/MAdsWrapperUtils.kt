/*
 * Holds the integer codes shared with native code and maps them to MAds SDK values.
 */
package com.velsavio.ads.mads

import com.velsavio.madsandroidsdk.base.AMediationAdBanner
import com.velsavio.madsandroidsdk.mediation.Mediations

class MAdsWrapperUtils
{
    // Only three mediations are mapped, with ids 0, 1 and 2.
    enum class Mediation(val id: Int, val mediation: Mediations)
    {
        AdMob(0, Mediations.AdMob),
        AppLovin(1, Mediations.AppLovin),
        IronSource(2, Mediations.IronSource);

        companion object {
            fun getMediationById(id: Int) : Mediations?
            {
                // Scans all values in order and returns the SDK mediation of the first entry whose
                // id matches.
                for (m in values()) {
                    if (m.id == id) {
                        return m.mediation;
                    }
                }

                return null;
            }
        }
    }

    // createAd compares these ids by equality.
    enum class AdFormat(val id: Int) {
        Banners(1),
        Interstitials(2),
        RewardedVideos(4);
    }

    enum class BannerPosition(val id: Int, val position: AMediationAdBanner.BannerPosition) {
        /**
         * Ids 0 to 6 run along the top row from left to right, then the centre, then the bottom
         * row; left and right map to start and end.
         */
        TOP_LEFT(0, AMediationAdBanner.BannerPosition.TOP_START),
        TOP_CENTER(1, AMediationAdBanner.BannerPosition.TOP_CENTER_HORIZONTAL),
        TOP_RIGHT(2, AMediationAdBanner.BannerPosition.TOP_END),
        CENTERED(3, AMediationAdBanner.BannerPosition.CENTER),
        BOTTOM_LEFT(4, AMediationAdBanner.BannerPosition.BOTTOM_START),
        BOTTOM_CENTER(5, AMediationAdBanner.BannerPosition.BOTTOM_CENTER_HORIZONTAL),
        BOTTOM_RIGHT(6, AMediationAdBanner.BannerPosition.BOTTOM_END);

        companion object {
            fun getBannerPositionById(id: Int): AMediationAdBanner.BannerPosition? {
                for (m in values()) {
                    if (m.id == id) {
                        return m.position;
                    }
                }

                // Any other id returns null, and showBanner then keeps the current position.
                return null;
            }
        }
    }
}
