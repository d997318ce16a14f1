// Stand-in for the CAS ad settings.
package adsettings

class AdsSettings {
    var remoteLockFlags = 0
    var interstitialInterval = 0
}

object SettingsHolder {
    val settings = AdsSettings()
}
