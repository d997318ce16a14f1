// Stand-in for the CAS mediation SDK's session service: the number format of bid prices in notice URLs.
package com.cleveradssolutions.internal.services

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object Session {
    @JvmField
    val formatForPrice = DecimalFormat("0.#####", DecimalFormatSymbols(Locale.US))
}
