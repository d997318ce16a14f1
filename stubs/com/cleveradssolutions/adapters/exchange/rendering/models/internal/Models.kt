// Stand-in for the CAS exchange render model: the expand URL it carries.
package com.cleveradssolutions.adapters.exchange.rendering.models.internal

class b_2(val b: String?)
