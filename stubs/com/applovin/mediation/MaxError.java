// Stand-in for the AppLovin MAX error type, which no registry here serves.
package com.applovin.mediation;

public interface MaxError {
}
