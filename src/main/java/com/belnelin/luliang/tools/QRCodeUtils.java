package com.belnelin.luliang.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具类，创建二维码图片
 */
public class QRCodeUtils {
	/**
	 * 生成方格二维码（QR_CODE）
	 * 
	 * @param content
	 *            编码内容
	 * @param widthPix
	 *            图片宽度
	 * @param heightPix
	 *            图片高度
	 * @return 二维码图片，失败时为 null
	 */
	@Nullable
	public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix) {
		// Defaults: UTF-8, the highest correction level H, a margin of 2, black on white.
		return createQRCodeBitmap(content, widthPix, heightPix, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
	}

	/**
	 * 生成方格二维码（QR_CODE）
	 * 
	 * @param content
	 *            编码内容
	 * @param widthPix
	 *            图片宽度
	 * @param heightPix
	 *            图片高度
	 * @param character_set
	 *            编码方式（一般使用UTF-8）
	 * @param error_correction
	 *            容错率 L：7% M:15% Q:25% H:35%
	 * @param margin
	 *            空白边距（二维码与边框的空白区域）
	 * @param color_black
	 *            黑色色块
	 * @param color_white
	 *            白色色块
	 * @return 二维码图片，失败时为 null
	 */
	@Nullable
	public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, @Nullable String character_set, @Nullable String error_correction,
			@Nullable String margin, @ColorInt int color_black, @ColorInt int color_white) {
		// 字符串内容判空
		if (TextUtils.isEmpty(content)) {
			return null;
		}

		// 宽和高>0
		if (widthPix <= 0 || heightPix <= 0) {
			return null;
		}

		try {
			/** 1.设置二维码相关配置 */
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			// 字符转码格式设置
			if (!TextUtils.isEmpty(character_set)) {
				hst.put(EncodeHintType.CHARACTER_SET, character_set);
			}
			// 容错率设置
			if (!TextUtils.isEmpty(error_correction)) {
				hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
			}
			// 空白边距设置
			if (!TextUtils.isEmpty(margin)) {
				hst.put(EncodeHintType.MARGIN, margin);
			}

			/** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

			/** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
			int[] pixels = new int[widthPix * heightPix];
			// Pixels are stored row by row: in a 200-wide image, point (5, 2) lands at index
			// 2*200+5 = 405.
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						// 判断是否为黑块，部分位矩阵为true
						pixels[y * widthPix + x] = color_black;
					} else {
						pixels[y * widthPix + x] = color_white;
					}
				}
			}

			/** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值，并返回Bitmap对象 */
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			// The stride is widthPix because pixels was filled in rows of exactly that length.
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
