// Stand-in for DecoView's DecoEvent: moves one series to a position after a delay.
package com.hookedonplay.decoviewlib.events

class DecoEvent private constructor(val position: Float, val index: Int, val delay: Long) {
    class Builder(private val position: Float) {
        private var index = 0; private var delay = 0L
        fun setIndex(index: Int) = apply { this.index = index }
        fun setDelay(delay: Long) = apply { this.delay = delay }
        fun build() = DecoEvent(position, index, delay)
    }
}
