// Stand-in for the ironSource ad info, passed on only.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo
