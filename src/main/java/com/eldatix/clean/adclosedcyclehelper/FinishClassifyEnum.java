/*
 * Maps each finish-page category to a fixed integer code, with DEFAULT as 0, read back through
 * getValue.
 */
package com.eldatix.clean.adclosedcyclehelper;

public enum FinishClassifyEnum
{
	ECOMMERCE(1),
	MULTIMEDIA(2),
	SPORTING(3),
	DEFAULT(0);
	private final int value;
	FinishClassifyEnum(int i){
		this.value=i;
	}
	public int getValue() {
		return value;
	}
}
