package com.fennetra.what.app.enter.wheelview;

/**
 * 转轮改变监听器
 */
public interface OnWheelChangedListener{
    /**
     * 当前项改变
     * @param wheel  转轮
     * @param oldValue  旧值
     * @param newValue  新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);

}
