/*
 * Shared callback that controllers use to tell their view that a request failed.
 */
package cn.hi321.browser.controllers;

public interface BaseIterfaceView {

	//请求错误
	public void showRequestError();
}
