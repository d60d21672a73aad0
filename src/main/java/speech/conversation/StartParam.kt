package speech.conversation

/**
 * @Desciption :小布启动参数
 **/
class StartParam private constructor(startSource: String, darkMode: Boolean, floating: Boolean, extra: String?,
                                     forceDarkMode: Boolean) {

    /**
     * @return (来源包名)
     */
    val startSource: String

    /**
     * @return (黑夜模式)
     */
    val isDarkMode: Boolean

    /**
     * @return (悬浮球(true), 全屏(false))
     */
    val isFloating: Boolean

    /**
     * @return (扩展字段)
     */
    val extra: String?

    /**
     * @return (是否使用动态黑夜模式)
     */
    val forceDarkMode: Boolean

    /**
     * StartParam builder class.
     */
    class Builder
    /**
     * @param startSource 来源包名
     */
    (
        /**
         * @return (来源包名)
         */
        private val startSource: String) {
        /**
         * @return (悬浮球(true), 全屏(false))
         */
        private var isFloating: Boolean = false

        /**
         * @return (黑夜模式)
         */
        private var isDarkMode: Boolean = false

        /**
         * @return (扩展字段)
         */
        private var extra: String? = null


        /**
         * @return (是否使用动态黑夜模式)
         */
        private var isForceDarkMode: Boolean = false

        /**
         * 构建启动参数
         *
         * @return
         */
        fun build(): StartParam {
            // Arguments are passed in the constructor's declared order
            // (source, darkMode, floating, ...), so the Builder's floating flag lands in
            // isFloating and its dark-mode flag lands in isDarkMode.
            return StartParam(startSource, isDarkMode, isFloating, extra, isForceDarkMode)
        }

        /**
         * 是否悬浮球启动
         *
         * @param floating 是否悬浮球启动（true 悬浮球，false 全屏）
         * @return
         */
        fun setFloating(floating: Boolean): Builder {
            // Only floating can be set here; dark mode, extra and force-dark stay at false, null
            // and false for every built instance.
            isFloating = floating
            return this
        }
    }

    /**
     * Copies the constructor arguments in declared order; the values are never changed after
     * construction.
     */
    init {
        this.startSource = startSource
        this.isDarkMode = darkMode
        this.isFloating = floating
        this.extra = extra
        this.forceDarkMode = forceDarkMode
    }
}
