// Stand-in for the ad SDK: banner sizes (no ads are shown).
package common;

public enum BannerAdSize {
    HEIGHT_ADAPTIVE_BANNER
}
