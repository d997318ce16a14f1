// Stand-in for an AppLovin MAX mediation type the app only passes on.
package com.applovin.impl.mediation

class d_2 {
    class b_2
}
