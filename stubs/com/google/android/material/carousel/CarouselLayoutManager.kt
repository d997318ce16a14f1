// Stand-in for Material's carousel layout manager (a renderer).
package com.google.android.material.carousel

class CarouselLayoutManager {
    fun M0() {}
}
