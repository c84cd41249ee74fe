package com.hs.expandtabview.view;

/**
 * @类名 ViewBaseAction
 * @描述 显示动作的接口
 */
public interface ViewBaseAction {
	/**
	 * Contract for a panel that the tab view opens and closes.
	 */
	void show(); // 显示

	void hide(); // 影藏
}
