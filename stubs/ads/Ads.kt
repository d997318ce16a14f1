// Stand-in for the CAS ad formats, init result and settings provider.
package ads

interface InitResult

enum class AdFormat(private val bit: Int) {
    Banner(1), Interstitial(2), Rewarded(4);

    fun flag() = bit
}

class SettingsProvider
