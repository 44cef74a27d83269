package com.fennetra.what.app.enter.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *为 wheel view 创建数据适配器的接口
 * 
 */
public interface WheelViewAdapter{

	/**
	 * 获取 wheel 中项的数量
	 * 
	 * @return 项的数量（非负）
	 */
	int getItemsCount();

	/**
	 * 为 wheel 中的指定项获取视图
	 * 
	 * @param index 项目索引（0..number-1）
	 * @param convertView can be used to save (cache) each item's view
	 * @param parent this can be used to set proper width of the going to be
	 *            created view
	 * @return wheel 项的视图
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 为 wheel 中的空项获取视图。如果 getEmptyItem() 返回的 View 值 进行填充 直到行存在。
	 * 
	 * @param convertView can be used to save (cache) each item's view
	 * @return
	 * wheel 项的视图
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 用数据源注册 dataset observer
	 * 
	 * @param observer observer 注册
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 注销 dataset observer
	 * 
	 * @param observer observer
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
