// Stand-in for the subscription library's item and provider types.
package subscriptions

interface Item

interface SubscriptionProvider {
    fun getSubscriptions(): List<Any?>
}
