/*
 * Holds integer request-code constants, each named after its own value; all but CODE_5 lie between
 * 4097 and 4113, and any code comparing against them follows a changed value.
 */
package com.eldatix.clean.file;

public class RequestCodes {

	public static final int CODE_4098 = 4098;
	public static final int CODE_4103 = 4103;
	public static final int CODE_4102 = 4102;
	public static final int CODE_5 = 5;
		public static final int CODE_4100 = 4100;
	public static final int CODE_4104 = 4104;
	public static final int CODE_4101 = 4101;
	public static final int CODE_4099 = 4099;
	public static final int CODE_4097 = 4097;
	public static final int CODE_4105 = 4105;
	public static final int CODE_4112 = 4112;
	public static final int CODE_4113 = 4113;


}
