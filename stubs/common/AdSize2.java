// Stand-in for the ad SDK: banner sizes (no ads are shown).
package common;

public enum AdSize2 {
    HEIGHT_ADAPTIVE_BANNER
}
