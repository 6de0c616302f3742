// Stand-in for the ad SDK: native ad heights (no ads are shown).
package common;

public enum AdSize {
    HEIGHT_100DP,
    HEIGHT_300DP
}
