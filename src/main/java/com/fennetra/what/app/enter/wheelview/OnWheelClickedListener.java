package com.fennetra.what.app.enter.wheelview;

/**
 * 转轮单击监听器
 */
public interface OnWheelClickedListener {
    /**
     * 当点击一个元素时
     * @param wheel 转轮
     * @param itemIndex 项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
