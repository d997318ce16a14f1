// Stand-in for the billing library's price display helper.
package util

fun formatAmount(amount: Double): String = String.format("%.2f", amount)
