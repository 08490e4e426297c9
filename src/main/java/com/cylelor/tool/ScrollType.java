/*
 * Chooses where a target child lands when ScrollViewHelper scrolls to it.
 */
package com.cylelor.tool;

public enum ScrollType {
    /**
     * 滚动到子视图的开始位置
     */
    START,

    /**
     * 滚动到子视图的中心位置
     */
    CENTER,

    /**
     * 滚动到子视图的结束位置
     */
    END,

    /**
     * 子视图中心可见时保持不动，否则居中
     */
    NEAREST
}
