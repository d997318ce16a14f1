// Stand-in for the Chartboost SDK start callback, passed on only.
package com.chartboost.sdk.callbacks

interface StartCallback
