/*
 * Looks up a banner stored in MAdsAdsManagementWrapper by its id, applies the caller's position
 * and size, then hands showing or destroying to that wrapper. Both calls return false when no ad
 * is stored under the id.
 */
package com.velsavio.ads.mads

import com.velsavio.madsandroidsdk.base.AMediationAdBanner

object MAdsAdsBannerWrapper {
    @JvmStatic
    fun showBanner(uniqueId: String, position: Int, width: Float, height: Float) : Boolean
    {
        val ad = MAdsAdsManagementWrapper.getAd<AMediationAdBanner>(uniqueId);
        return if (ad != null) {
            // An unknown position id leaves the banner's current position unchanged.
            MAdsWrapperUtils.BannerPosition.getBannerPositionById(position)?.let {
                ad.bannerPosition = it;
            }

            ad.setBannerSize(width, height);

            MAdsAdsManagementWrapper.showAd(uniqueId, null);
        } else {
            false;
        };
    }

    @JvmStatic
    fun removeBanner(uniqueId: String) : Boolean
    {
        val ad = MAdsAdsManagementWrapper.getAd<AMediationAdBanner>(uniqueId);
        return if (ad != null) {
            MAdsAdsManagementWrapper.destroyAd(uniqueId);
            true;
        } else {
            false;
        };
    }
}
