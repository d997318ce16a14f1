// Stand-in for the CAS exchange MRAID method task and its callback.
package com.cleveradssolutions.adapters.exchange.rendering.mraid.methods

import app.mraid.control.MraidController

interface c_2

class b_2(val kind: Int, val controller: MraidController, val callback: c_2)
