// Stand-in for AppLovin MAX public types the app only passes on.
package com.applovin.mediation

interface MaxAdReviewListener

interface MaxAd

interface MaxError
