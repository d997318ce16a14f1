// Stand-in for the ironSource native-ad view binder, passed on only.
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead

class AdapterNativeAdViewBinder
