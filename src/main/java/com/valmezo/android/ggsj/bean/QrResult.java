/*
 * Response carrying only the URL of a QR code.
 */
package com.valmezo.android.ggsj.bean;

public class QrResult extends BaseInfo {

    private String qrUrl;

    public String getQrUrl() {
        return qrUrl;
    }
}
