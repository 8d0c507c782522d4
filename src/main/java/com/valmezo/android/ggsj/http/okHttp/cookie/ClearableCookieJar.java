package com.valmezo.android.ggsj.http.okHttp.cookie;

import okhttp3.CookieJar;

/**
 * OkHttp 使用的 CookieJar
 */
public interface ClearableCookieJar extends CookieJar {
}
