package com.ralraro.queen.Utils;

import java.io.File;

/**
 * 文件 MD5.
 */
public class MD5Util {
	public static String getFileMD5String(File file) {
		return AppUtils.getFileMd5(file.getPath());
	}
}
