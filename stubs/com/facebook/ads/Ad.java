// Stand-in for Audience Network's Ad: an ad a listener hears about.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad, which declares loadAd, destroy and getPlacementId.
 */
public interface Ad {
}
