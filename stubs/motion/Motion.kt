// Stand-in for an animation host and its frame clock.
package motion

class MotionHost(val clock: MotionClock?) {
    var lastTime = -1L
}

class MotionClock(val timeState: TimeState)

class TimeState(var value: Long)
