/*
 * Checks the subscription price texts that AuctionBid builds from pricing phases, and its one-shot
 * replacement of auction macros in notice URLs.
 */
package app.purchase

import com.android.billingclient.api.ProductDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuctionBidTest {
    /**
     * Phase prices are in micros, so 60000000 is 60.00.
     */
    private fun phase(micros: Long, period: String, currency: String = "USD") = ProductDetails.PricingPhase(micros, period, currency)

    private fun offer(vararg phases: ProductDetails.PricingPhase) =
        AuctionBid(ProductDetails.SubscriptionOfferDetails("token", ProductDetails.PricingPhases(phases.toList())))

    @Test
    fun offerPriceTexts() {
        // Each row expects period text, period unit, price per unit, the last phase's price and
        // the free-trial duration, which is 0 days when the first phase is not free. The numbers
        // fit 4.35 weeks a month: 60 a month gives 60 / 4.35 = 13.79 a week, and 60 per two weeks
        // gives 30 × 4.35 = 130.50 a month.
        val rows = listOf(
            offer(phase(0, "P3D"), phase(990000, "P1M", "EUR"), phase(60000000, "P1Y")) to
                listOf("1 year", "month", "USD 5.00", "USD 60.00", "3 days"),
            offer(phase(60000000, "P1M")) to listOf("1 month", "week", "USD 13.79", "USD 60.00", "0 days"),
            offer(phase(0, "P1W"), phase(60000000, "P2W", "EUR")) to listOf("2 weeks", "month", "EUR 130.50", "EUR 60.00", "1 week"),
            offer(phase(60000000, "P3D")) to listOf("3 days", "week", "USD 140.00", "USD 60.00", "0 days"),
            offer(phase(0, "P1M")) to listOf("", "", "", "USD 0.00", "1 month"),
        )
        for ((bid, texts) in rows) {
            assertEquals(texts, listOf(bid.periodText, bid.periodUnit, bid.monthlyPrice, bid.formatPrice(), bid.durationText))
        }
    }

    @Test
    fun replaceMacrosOncePerKey() {
        val json = JSONObject().put("impid", "imp").put("adid", "ad").put("id", "req")
            .put("lurl", "l=\${AUCTION_LOSS}&i=\${AUCTION_ID}&b=\${AUCTION_BID_ID}&s=\${AUCTION_SEAT_ID}&a=\${AUCTION_AD_ID}" +
                "&m=\${AUCTION_IMP_ID}&c=\${AUCTION_CURRENCY}&p=\${AUCTION_PRICE}&q=\${AUCTION_PRICE:B64}&w=\${AUCTION_MIN_TO_WIN}&r=\${AUCTION_MBR}")
            .put("burl", "p=\${AUCTION_PRICE}&q=\${AUCTION_PRICE:B64}&w=\${AUCTION_MIN_TO_WIN}&r=\${AUCTION_MBR}")
        val bid = AuctionBid(json, "seat", "bid", "EUR", 2.0, "adm")
        // The loss code, ids, price, the price's Base64 form, minimum to win and MBR each fill
        // their macro.
        assertEquals("l=102&i=req&b=bid&s=seat&a=ad&m=imp&c=USD&p=1.5&q=MS41&w=0.75&r=0.375", bid.replaceMacros("lurl", 1.5, 0.75, 102))
        // A key is replaced only once, so asking again returns null, as does a key that is not
        // present.
        assertNull(bid.replaceMacros("lurl", 1.5, 0.75, 102))
        assertNull(bid.replaceMacros("nurl", 1.5, 0.75, 102))
        // With a zero price and no price details, the price macros go blank.
        assertEquals("p=&q=&w=&r=1", AuctionBid(json, price = 0.0, priceDetails = null).replaceMacros("burl", 1e-6, 1e-6, 1))
    }
}
