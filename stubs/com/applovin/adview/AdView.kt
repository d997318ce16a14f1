// Stand-in for AppLovin ad-view public types the app only passes on.
package com.applovin.adview

class AppLovinFullscreenAdViewObserver

interface AppLovinAdViewEventListener

class AppLovinAdView

class AppLovinAdViewDisplayErrorCode
