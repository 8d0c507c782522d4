/*
 * Prepares bitmaps for printing: resizeImage scales them, and format_K_dither16x16 turns ARGB
 * pixels into one byte per dot by comparing gray levels with a tiled 16x16 threshold matrix.
 */
package com.valmezo.android.ggsj.utils;

import android.graphics.Bitmap;

/**
 * 打印图片处理：缩放、16x16 有序抖动转黑白点阵
 */
public class ImageProcessing {

    /**
     * 16x16 Bayer 抖动阈值矩阵，取值 0~255
     */
    private static final int[][] DITHER_16X16 = createBayer16();

    /**
     * Doubles the matrix four times (n = 1, 2, 4, 8). Each step multiplies old entries by 4 and
     * adds 0, 2, 3, 1 across the quadrants, so every value 0 to 255 appears once.
     */
    private static int[][] createBayer16() {
        int[][] m = {{0}};
        for (int n = 1; n < 16; n *= 2) {
            int[][] next = new int[n * 2][n * 2];
            for (int y = 0; y < n; y++) {
                for (int x = 0; x < n; x++) {
                    int v = m[y][x] * 4;
                    next[y][x] = v;
                    next[y][x + n] = v + 2;
                    next[y + n][x] = v + 3;
                    next[y + n][x + n] = v + 1;
                }
            }
            m = next;
        }
        return m;
    }

    /**
     * 缩放图片到指定宽高
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 把 ARGB 像素按 16x16 有序抖动转换为黑白点，data 中每个像素一个字节：1 为黑点，0 为白点。
     * 透明像素按白色处理。
     */
    public static void format_K_dither16x16(int[] orgpixels, int xsize, int ysize, byte[] despixels) {
        int k = 0;
        for (int y = 0; y < ysize; y++) {
            for (int x = 0; x < xsize; x++) {
                int pixel = orgpixels[k];
                int alpha = (pixel >>> 24) & 0xff;
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                int gray = (r * 299 + g * 587 + b * 114) / 1000;
                // 与白色按透明度混合
                gray = (gray * alpha + 255 * (255 - alpha)) / 255;
                // Scaling by 256/255 lifts gray 255 to 256, above every threshold, so white never
                // prints, while gray 0 never exceeds even threshold 0 and always prints black.
                despixels[k] = (byte) (gray * 256 / 255 > DITHER_16X16[y & 15][x & 15] ? 0 : 1);
                k++;
            }
        }
    }
}
