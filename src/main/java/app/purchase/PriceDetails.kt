/*
 * Turns a billing period into counts. For example, "P1Y6M" gives years 1 and months 6, with the
 * other fields 0; if a unit repeats, its last number wins.
 */
package app.purchase

class PriceDetails(val years: Int, val months: Int, val weeks: Int, val days: Int)

// Billing period in ISO-8601 ("P1Y", "P3M", "P1W", "P3D") to its years, months, weeks and days.
fun parseBillingPeriod(period: String): PriceDetails {
    val n = IntArray(4)
    for (m in Regex("(\\d+)([YMWD])").findAll(period)) n["YMWD".indexOf(m.groupValues[2])] = m.groupValues[1].toInt()
    return PriceDetails(n[0], n[1], n[2], n[3])
}
