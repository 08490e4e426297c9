package com.cylelor.tool;

/**
 * Results of ScrollViewHelper calls. The reason may be null when it comes from an exception
 * message.
 */
public interface ScrollCallback {
    /**
     * 滚动完成
     */
    void onScrollCompleted();

    /**
     * 滚动失败
     * @param reason 失败原因
     */
    void onScrollFailed(String reason);
}
