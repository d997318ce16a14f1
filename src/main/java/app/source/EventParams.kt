/*
 * A period key identified by its uid, plus an empty receipt class.
 */
package app.source

import app.timeline.PeriodId

class EventParams(periodUid: Any) : PeriodId(periodUid)

class EventReceipt
