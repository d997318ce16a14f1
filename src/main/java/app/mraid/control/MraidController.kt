/*
 * Keeps only the MraidHolder it is constructed with.
 */
package app.mraid.control

import app.mraid.holder.MraidHolder

class MraidController(val mraidHolder: MraidHolder)
