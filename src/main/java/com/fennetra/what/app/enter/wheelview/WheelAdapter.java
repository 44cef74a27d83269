package com.fennetra.what.app.enter.wheelview;

/**
 * 转轮视图适配器接口
 */
public interface WheelAdapter{
    /**
     * 获取项的数目
     * @return 项的数目（>= 0）
     */
    int getItemsCount();

    /**
     * 获取指定索引的项
     * @param index 项目索引（0到getItemsCount-1）
     * @return 项文本或空
     */
    String getItem(int index);

    /**
     * 获取最大长度
     * @return 最大长度或-1如果长度未知
     */
    int getMaximumLength();
}
