/* Stand-in for the InMobi SDK, written for this build: not the real SDK. */
package com.inmobi.monetization;

public enum IMErrorCode {
}
