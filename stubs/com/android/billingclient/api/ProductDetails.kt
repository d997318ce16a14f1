// Stand-in for the Play Billing library's product details: an offer and its pricing phases, holding what they are given.
package com.android.billingclient.api

class ProductDetails {
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val priceAmountMicros: Long, val billingPeriod: String, val priceCurrencyCode: String)
}
