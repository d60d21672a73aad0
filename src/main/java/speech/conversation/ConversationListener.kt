package speech.conversation

/**
 * @Desciption : 会话交互监听
 **/
interface ConversationListener {

    /**
     * 会话状态
     * @param floatState 悬浮状态，4 表示小布已关闭
     */
    fun onFloatState(floatState: Int)

    /**
     * 小布返回的载荷数据
     * @param payload
     * @param errorCode
     */
    fun onPayload(payload: String, errorCode: Int)
}
