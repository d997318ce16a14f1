// Stand-in for the Chartboost SDK ad type, passed on only.
package com.chartboost.sdk.ads

interface Ad
