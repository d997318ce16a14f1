// Shared by the ad-SDK stand-ins: keeps each call forwarded to them so a test can see it happened.
package adsdk

object SdkCalls {
    @JvmField val calls = ArrayList<List<Any?>>()

    @JvmStatic fun add(vararg args: Any?) {
        calls.add(args.toList())
    }
}
