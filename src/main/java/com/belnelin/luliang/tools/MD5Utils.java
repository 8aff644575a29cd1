/*
 * Returns the MD5 digest of a string's default-charset bytes as 32 lowercase hex characters, or ""
 * for null or empty input.
 */
package com.belnelin.luliang.tools;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	public static String md5(String text) {
		// 判断文本内容是否为空
		if (TextUtils.isEmpty(text)) {

			return "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(text.getBytes());// 字节 ---> MD5运算
			byte[] messages = digest.digest();// 16 byte
			StringBuffer stringBuffer = new StringBuffer();
			for (byte message : messages) {
				// & 0xff turns a signed byte such as -1 into 255, which prints as ff.
				int number = message & 0xff;// 转成int整型
				String hexStr = Integer.toHexString(number);
				// A value below 16, such as 10, gives "a", which is padded to "0a" so each byte
				// takes two characters.
				if (hexStr.length() == 1) {
					stringBuffer.append("0" + hexStr);
				} else {
					stringBuffer.append(hexStr);
				}
			}
			return stringBuffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

}
