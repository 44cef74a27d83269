package com.fennetra.what.app.enter.wheelview;

/**
 * 滚动轮滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始时调用
     * @param wheel 转轮视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 完成滚动时调用
     * @param wheel 转轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
