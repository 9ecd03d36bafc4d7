package com.ralraro.queen.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 上报数据编码: gzip 压缩, 再按密钥逐字节异或后 Base64.
 */
public class EncodeUtil {
	public static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(data);
		gz.close();
		return out.toByteArray();
	}

	public static String Encoder(byte[] data, String key) {
		byte[] k = key.getBytes();
		byte[] r = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			r[i] = (byte) (data[i] ^ k[i % k.length]);
		}
		return Base64.encodeToString(r, Base64.NO_WRAP);
	}
}
