// Stand-in for AppLovin SDK public types the app only passes on.
package com.applovin.sdk

interface AppLovinPostbackListener

interface AppLovinAd
