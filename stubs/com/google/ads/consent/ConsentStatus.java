/*
 * Stand-in for the ads consent SDK: the user's consent to personalised ads.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
