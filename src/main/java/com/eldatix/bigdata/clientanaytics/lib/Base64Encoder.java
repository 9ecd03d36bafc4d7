/*
 * Base64-style encoder whose 64-character alphabet is supplied by the caller. The constructor
 * works out the padding and the number of 3-byte blocks once. GetEncoded zero-fills a padded copy,
 * splits each block into four 6-bit values and maps them through the table. It then overwrites the
 * last one or two characters with '='.
 */
package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 一个Base64编码类
 */

public class Base64Encoder {
	private byte[] source;//装着待加密的byte数组
	private int length;
	private int blockCount;//按3Byte分组(最后一组可能不足3Byte,但之后也要原样输出)
	private int paddingCount;
	private int length2;//补位后的长度

	public Base64Encoder(byte[] s)//初始化
	{
		source = s;
		length = s.length;
		// Example: 5 bytes give 5 % 3 = 2, so paddingCount = 1, blockCount = 2 and length2 = 6; 6
		// bytes give no padding and 2 blocks; an empty array gives 0 blocks and an empty result.
		if ((length % 3) == 0) {
			paddingCount = 0;
			blockCount = (length / 3);
		} else {
			paddingCount = 3 - (length % 3);
			blockCount = (length + paddingCount) / 3;
		}
		length2 = length + paddingCount;
	}

	/*Base64编码，编码表的选择是可以自己替换的。*/
	public final char[] GetEncoded(String codetable) {
		//进行补位运算
		byte[] source2 = new byte[length2];
		// Bytes past the input are zero, so the extra 6-bit values from a short final block encode
		// only zero bits.
		for (int i = 0; i < length2; i++) {
			if (i < length) {
				source2[i] = source[i];
			} else {
				source2[i] = 0;
			}
		}

		//进行编码运算
		byte b1, b2, b3, b4, temp;
		byte[] buf = new byte[blockCount * 4]; //编码后字节组，值范围为无符号6Bit(0-63)
		char[] buf2 = new char[blockCount * 4]; //编码后字符组
		for (int i = 0; i < blockCount; i++) {
			//得到每一个三字节,第二字节和第三字节无值的情况下默认填充0
			b1 = source2[i * 3];
			b2 = source2[i * 3 + 1];
			b3 = source2[i * 3 + 2];
			//计算单元(每3位) 一共4个字节,前两位补0,然后与0x3f(0011,1111) 相与
			b4 = (byte)(b1 & 0xFC);//取前6位 ==> 1111 1100
			// Masking with 0xFF before shifting prevents sign extension: a byte with its top bit
			// set would otherwise keep its high bits and land outside 0-63.
			b4 = (byte)((b4 & 0xFF) >> 2);//向右移动两位 ==> 0011 1111
			buf[i * 4] = b4;

			temp = (byte)(b1 & 0x03);//取b1 的后两位 ==> 0000 0011
			temp = (byte)(temp << 4);//向左移动4位  ==> 0011 0000

			b4 = (byte)(b2 & 0xF0);//取后4位  ==> 1111 0000
			b4 = (byte)((b4 & 0xFF) >> 4);//向右 4 位  ==> 0000 1111
			// The two parts occupy disjoint bits, so the sum equals a bitwise OR and stays within
			// 0-63.
			b4 = (byte)(b4 + temp); //b2后4位与b1后两位相加 ==> 0011 11
			buf[i * 4 + 1] = b4;

			temp = (byte)(b2 & 0x0F);//取b2的后4位 ==> 0000 1111
			temp = (byte)(temp << 2);

			b4 = (byte)(b3 & 0xC0);//取b3的前两位
			b4 = (byte)((b4 & 0xFF) >> 6);//向右 6 位
			b4 = (byte)(b4 + temp);
			buf[i * 4 + 2] = b4;

			b4 = (byte)(b3 & 0x3F);//取后六位
			buf[i * 4 + 3] = b4;
		}

		//进行编码表替换
		char[] codetable1 = codetable.toCharArray(); //把编码表字符串转成数组
		// Each value 0-63 indexes the table directly, so the table needs at least 64 characters.
		for (int i = 0; i < blockCount * 4; i++) {
			buf2[i] = sixbitToChar(buf[i], codetable1);
		}
		//处理补位
		switch (paddingCount) {
		// One padded byte replaces only the last character and two replace the last two; these
		// positions held only zero-fill bits.
		case 1:
			buf2[blockCount * 4 - 1] = '=';
			break;
		case 2:
			buf2[blockCount * 4 - 1] = '=';
			buf2[blockCount * 4 - 2] = '=';
			break;
		}
		return buf2;
	}

	//输入0-63的数字,输出编码表中的字符
	private char sixbitToChar(byte sixbitByte, char[] codeTable) {
		// Every value built above lies in 0-63, so in this class the space fallback is never
		// reached.
		return (sixbitByte >=0 && sixbitByte <= 63)?codeTable[sixbitByte]:' ';
	}

}
