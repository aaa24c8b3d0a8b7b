/* Stand-in for the Chartboost SDK, written for this build: not the real SDK. */
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError {
    }

    public enum CBClickError {
    }

    private CBError() {
    }
}
