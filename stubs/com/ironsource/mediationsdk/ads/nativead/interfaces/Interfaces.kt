// Stand-in for the ironSource native-ad listener, passed on only.
package com.ironsource.mediationsdk.ads.nativead.interfaces

interface NativeAdSmashListener
