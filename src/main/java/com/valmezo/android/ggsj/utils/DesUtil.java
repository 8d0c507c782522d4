/*
 * Reuses the print package's DES cipher unchanged, passing the key to its constructor.
 */
package com.valmezo.android.ggsj.utils;

/**
 * DES 加解密，utils 包内使用；实现与打印模块的 DesUtil 相同
 */
public class DesUtil extends com.valmezo.android.ggsj.print.utils.DesUtil {

    public DesUtil(String strKey) {
        super(strKey);
    }
}
