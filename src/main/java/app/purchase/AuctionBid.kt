/*
 * Models one priced offer in two forms: an ad auction bid built from a JSON bid object, or a
 * subscription offer built from Play Billing pricing phases. The untyped fields source, bidId and
 * priceDetails hold different kinds of values in each form, and the getters cast them back. So the
 * period and price getters need the subscription constructor, and replaceMacros needs a JSON
 * source. The subscription getters turn the parsed periods into localized text and a per-period
 * price, and replaceMacros fills auction notification templates taken out of the bid JSON.
 */
package app.purchase

import android.content.res.Resources
import android.util.Base64
import com.android.billingclient.api.ProductDetails
import com.cleveradssolutions.internal.services.Session
import org.json.JSONObject
import java.util.Locale
import util.formatAmount
import obdabex.appssketch.drawing.R

class AuctionBid {
    /**
     * Holds the bid JSONObject or, for subscriptions, a Resources instance; each getter casts it
     * to the type it expects.
     */
    val source: Any?
    var currency: String?
    var bidId: Any? = null
    var price: Double = 0.0
    /**
     * Either a text value or, for subscriptions, the parsed period of the paid phase that
     * periodText, periodUnit and monthlyPrice read.
     */
    var priceDetails: Any? = null

    constructor(
        source: JSONObject? = null,
        seatId: String? = "",
        bidId: String = "",
        currency: String = "",
        price: Double,
        priceDetails: String?
    ) {
        this.source = source
        // The seat id is kept in currency, and the currency argument is not stored; replaceMacros
        // reads this field for the seat id macro.
        this.currency = seatId
        this.bidId = bidId
        this.price = price
        this.priceDetails = priceDetails
    }

    /**
     * Builds a price-only instance with a null source and empty ids.
     */
    constructor(priceUSD: Double) : this(price = priceUSD, priceDetails = "Not used")

    constructor(offerDetails: ProductDetails.SubscriptionOfferDetails) {
        source = android.support.v4.media.session.c_2.c.resources
        currency = "USD"
        // Fails fast when the offer has no token
        val offerToken: String = offerDetails.offerToken
        // Each paid phase overwrites price, currency and priceDetails, so the last paid phase
        // wins. For example, phases [0 micros for one week, 4990000 micros for one month] take the
        // trial period from the first and the price 4.99 from the second.
        for (phase in offerDetails.pricingPhases.pricingPhaseList) {
            val amountMicros = phase.priceAmountMicros
            val billingPeriod = phase.billingPeriod
            if (amountMicros == 0L) {
                // A free phase describes the trial period
                bidId = parseBillingPeriod(billingPeriod)
                continue
            }
            // Converts micros to units, for example 4990000 / 1000000 = 4.99.
            price = amountMicros.toDouble() / 1000000
            currency = phase.priceCurrencyCode
            priceDetails = parseBillingPeriod(billingPeriod)
        }
    }

    val periodText: String
        get() {
            // Returns empty when no paid phase was found; checks run from years down to days, so
            // the largest non-zero unit decides the text.
            val details = priceDetails as PriceDetails? ?: return ""
            val r = source as Resources
            if (details.years > 0) {
                return r.getQuantityString(R.plurals.year, details.years, details.years)
            }
            if (details.months > 0) {
                return r.getQuantityString(R.plurals.month, details.months, details.months)
            }
            if (details.weeks > 0) {
                return r.getQuantityString(R.plurals.week, details.weeks, details.weeks)
            }
            if (details.days > 0) {
                return r.getQuantityString(R.plurals.day, details.days, details.days)
            }
            return ""
        }

    /**
     * Uses the same years-to-days order as periodText but returns a lowercased unit string from
     * resources, using the default locale.
     */
    val periodUnit: String
        get() {
            val details = priceDetails as PriceDetails? ?: return ""
            val r = source as Resources
            if (details.years > 0) {
                return r.getString(R.string.unit_month).lowercase(Locale.getDefault())
            }
            if (details.months > 0) {
                return r.getString(R.string.unit_week).lowercase(Locale.getDefault())
            }
            if (details.weeks > 0) {
                return r.getString(R.string.unit_month).lowercase(Locale.getDefault())
            }
            if (details.days > 0) {
                return r.getString(R.string.unit_week).lowercase(Locale.getDefault())
            }
            return ""
        }

    val monthlyPrice: String
        get() {
            val details = priceDetails as PriceDetails? ?: return ""
            // Worked values: 59.99 over one year gives 59.99 / 12 ≈ 5.0; 8.70 over one month gives
            // 8.70 / 4.35 = 2.0; 2.00 over one week gives 8.7; 3.00 over seven days gives 3.0.
            val pricePerMonth = when {
                details.years > 0 -> price / (12 * details.years)
                details.months > 0 -> price / (details.months * 4.35)
                details.weeks > 0 -> price * 4.35 / details.weeks
                details.days > 0 -> price * 7 / details.days
                else -> 0.0
            }
            // The negated comparison makes zero, negative and NaN results all give empty text.
            if (!(pricePerMonth > 0.0)) return ""
            return currency + " " + formatAmount(pricePerMonth)
        }

    fun formatPrice(): String {
        val priceText = formatAmount(price)
        return "$currency $priceText"
    }

    val durationText: String
        get() {
            val r = source as Resources
            // Reads the trial period stored by the subscription constructor; with no free phase it
            // shows the plural for zero days.
            val duration = bidId as PriceDetails?
            if (duration == null) return r.getQuantityString(R.plurals.day, 0, 0)

            if (duration.years > 0) {
                return r.getQuantityString(R.plurals.year, duration.years, duration.years)
            }
            if (duration.months > 0) {
                return r.getQuantityString(R.plurals.month, duration.months, duration.months)
            }
            if (duration.weeks > 0) {
                return r.getQuantityString(R.plurals.week, duration.weeks, duration.weeks)
            }
            if (duration.days > 0) {
                return r.getQuantityString(R.plurals.day, duration.days, duration.days)
            }
            return ""
        }

    /**
     * Returns null when there is no source or when the template under key is missing or empty.
     */
    fun replaceMacros(key: String?, price: Double, minToWin: Double, loseReason: Int): String? {
        val json = source as JSONObject? ?: return null
        // remove takes the template out of the JSON, so each key can be filled only once; a second
        // call with the same key returns null.
        val value = json.remove(key)?.toString()
        if (value.isNullOrEmpty()) return null

        // Amounts under 1e-5 count as absent and leave their macros empty.
        val priceText = if (price < 1e-5) "" else Session.formatForPrice.format(price)
        val loseReasonString = loseReason.toString()
        val minToWinString = if (minToWin < 1e-5) "" else Session.formatForPrice.format(minToWin)
        // This is the ratio of minToWin to this bid's price, so 0.8 / 1.0 formats 0.8; when the
        // bid has no price of its own it is "1".
        val maxBidReduceString =
            if (this.price < 1e-5) "1" else Session.formatForPrice.format(minToWin / this.price)
        val impid = json.optString("impid")
        val adid = json.optString("adid")
        val id = json.optString("id")

        // The ${AUCTION_PRICE} macro is matched with its closing brace, so replacing it first
        // leaves ${AUCTION_PRICE:B64} intact. That macro then gets the Base64 of the UTF-8 price
        // text, or empty when the price is empty. The currency macro is always USD.
        return value
            .replace("\${AUCTION_LOSS}", loseReasonString)
            .replace("\${AUCTION_ID}", id)
            .replace("\${AUCTION_BID_ID}", bidId as String)
            .replace("\${AUCTION_SEAT_ID}", currency.toString())
            .replace("\${AUCTION_AD_ID}", adid)
            .replace("\${AUCTION_IMP_ID}", impid)
            .replace("\${AUCTION_CURRENCY}", "USD")
            .replace("\${AUCTION_PRICE}", priceText)
            .replace(
                "\${AUCTION_PRICE:B64}",
                if (priceText.isEmpty()) "" else Base64.encodeToString(priceText.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            )
            .replace("\${AUCTION_MIN_TO_WIN}", minToWinString)
            .replace("\${AUCTION_MBR}", maxBidReduceString)
    }
}
