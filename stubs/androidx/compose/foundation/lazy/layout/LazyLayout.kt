// Stand-in for Compose lazy-layout internals (types only).
package androidx.compose.foundation.lazy.layout

class D_2

class r_2
