package app.callback2;

/**
 * 消息传递接口
 */
public interface MessageCallback {

    /**
     * 消息回调
     *
     * @param message 消息内容
     */
    void onMessage(String message);
}
