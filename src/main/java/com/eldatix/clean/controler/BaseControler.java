/*
 * Holds a finished flag that subclasses' reply listeners check before updating their screen.
 */
package com.eldatix.clean.controler;

public class BaseControler {
	public boolean isFinish;

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

}
