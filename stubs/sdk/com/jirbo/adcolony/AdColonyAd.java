/* Stand-in for the AdColony SDK, written for this build: not the real SDK. */
package com.jirbo.adcolony;

/** An ad of one zone; playing it tells its listener, and the V4VC listeners of a reward. */
public class AdColonyAd {
    final String zoneId;
    AdColonyAdListener listener;

    AdColonyAd(String zoneId) {
        this.zoneId = zoneId;
    }

    void play(AdColonyV4VCReward reward) {
        if (listener != null) {
            listener.onAdColonyAdStarted(this);
        }
        if (reward != null) {
            for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners) {
                v4vcListener.onAdColonyV4VCReward(reward);
            }
        }
        if (listener != null) {
            listener.onAdColonyAdAttemptFinished(this);
        }
    }
}
