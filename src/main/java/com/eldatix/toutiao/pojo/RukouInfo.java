/*
 * Column item that declares its own long id, which the getId override returns, plus an int isOpen
 * flag.
 */
package com.eldatix.toutiao.pojo;

public class RukouInfo extends ColumnItem{
	private long id;
	private int isOpen;
	
	@Override
	public long getId() {
		return id;
	}
	public int getIsOpen() {
		return isOpen;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	
}
