package app.call.listener

/**
 * 标志变化监听器
 */
interface FlagChangeListener {
    /**
     * 标志变化回调
     */
    fun onFlagChanged(flag: Boolean)
}
