/*
 * A period key identified only by its period uid, plus an empty load-info class.
 */
package app.media

import app.timeline.PeriodId

class MediaPeriodKey(periodUid: Any) : PeriodId(periodUid)

class MediaLoadInfo
