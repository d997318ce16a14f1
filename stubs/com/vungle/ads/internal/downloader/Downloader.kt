// Stand-in for Vungle SDK downloader types, passed on only.
package com.vungle.ads.internal.downloader

class i_2

class a_2
