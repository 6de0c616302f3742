// Stand-in for the ad SDK: told when a full-screen ad has closed (or was never shown).
package common.callback;

public interface AdCallback {
    void onAdClosed();
}
