// Stand-in for an AppLovin SDK ad type the app only passes on.
package com.applovin.impl.sdk.ad

class b_2
