// Stand-in for a Vungle SDK loader type, passed on only.
package com.vungle.ads.internal.load

class c_2
