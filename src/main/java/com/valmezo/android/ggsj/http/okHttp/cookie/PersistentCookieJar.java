/*
 * Requests are answered only from the in-memory cache. Storage is touched in three places: to seed
 * the cache in the constructor, to add persistent cookies, and to drop expired ones. Both methods
 * are synchronized because OkHttp may call the jar from several threads while they share one
 * HashSet.
 */
package com.valmezo.android.ggsj.http.okHttp.cookie;

import com.valmezo.android.ggsj.http.okHttp.cookie.cache.SetCookieCache;
import com.valmezo.android.ggsj.http.okHttp.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存缓存全部 cookie，持久 cookie（带过期时间的）另存到 SharedPreferences，
 * 进程重启后从中恢复；过期的 cookie 在取用时删除。
 */
public class PersistentCookieJar implements ClearableCookieJar {
    private SetCookieCache cache;
    private SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistentCookies = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Session cookies, which have no expiry, stay in memory only and are lost when the
            // process restarts.
            if (cookie.persistent()) {
                persistentCookies.add(cookie);
            }
        }
        persistor.saveAll(persistentCookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookiesToRemove = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie currentCookie = it.next();
            // A cookie with expiresAt 1000 that is checked at time 2000 is dropped from both cache
            // and storage, even when it does not match this url.
            if (currentCookie.expiresAt() < System.currentTimeMillis()) {
                cookiesToRemove.add(currentCookie);
                it.remove();
            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }
        persistor.removeAll(cookiesToRemove);
        return validCookies;
    }
}
