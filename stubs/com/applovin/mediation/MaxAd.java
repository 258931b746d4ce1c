// Stand-in for the AppLovin MAX ad type, which no registry here serves.
package com.applovin.mediation;

public interface MaxAd {
}
