/*
 * There are only two states: a user is either not subscribed or subscribed.
 */
package app.billing

enum class SubscriptionStatus { NOT_SUBSCRIBED, SUBSCRIBED }
