package gartebex.utils.exposure

/** Decides whether the item of [key] may be reported as exposed again after [interval] ms. */
interface ExposureFilter {
    fun shouldExpose(key: Int, interval: Long): Boolean
}

/** Lets a key through once per interval, from the time of its last exposure. */
internal class ExposureFilterImpl : ExposureFilter {
    private val lastExposed = mutableMapOf<Int, Long>()

    override fun shouldExpose(key: Int, interval: Long): Boolean {
        val now = System.currentTimeMillis()
        val last = lastExposed[key]
        if (last != null && now - last < interval) {
            return false
        }
        lastExposed[key] = now
        return true
    }

    fun clear() = lastExposed.clear()
}
