/* Stand-in for the RevMob SDK, written for this build: not the real SDK. */
package com.revmob;

public interface RevMobAdsListener {
    void onRevMobAdReceived();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdClicked();

    void onRevMobAdDismiss();

    void onRevMobAdDisplayed();

    void onRevMobEulaIsShown();

    void onRevMobEulaWasAcceptedAndDismissed();

    void onRevMobEulaWasRejected();

    void onRevMobSessionIsStarted();

    void onRevMobSessionNotStarted(String message);
}
