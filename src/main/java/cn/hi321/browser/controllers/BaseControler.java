/*
 * Holds a flag that subclasses check so that asynchronous callbacks drop results once their screen
 * is gone.
 */
package cn.hi321.browser.controllers;

public class BaseControler {

	public boolean isFinish;

	public boolean isFinish() {
		return isFinish;
	}

	//当界面被销毁时，Controller需要将该字段设置为true
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}


}
