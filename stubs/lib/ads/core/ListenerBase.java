// Stand-in for the ad SDK: rewarded-ad listener. The stand-in grants the reward, then reports closed.
package lib.ads.core;

public abstract class ListenerBase {
    public void onClosed() {
    }

    public void onDismissed() {
    }

    public void onFailed() {
    }

    public void onUnlocked() {
    }
}
