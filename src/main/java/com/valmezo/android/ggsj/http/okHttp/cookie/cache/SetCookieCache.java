/*
 * Keeps cookies wrapped in IdentifiableCookie, whose equals and hashCode decide which entries
 * count as the same cookie.
 */
package com.valmezo.android.ggsj.http.okHttp.cookie.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Cookie;

/**
 * 内存中的 cookie 集合，同名同域同路径的 cookie 只保留最新的一个
 */
public class SetCookieCache implements Iterable<Cookie> {
    private Set<IdentifiableCookie> cookies = new HashSet<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (IdentifiableCookie cookie : IdentifiableCookie.decorateAll(newCookies)) {
            // 先删后加，新的值和过期时间替换旧的
            cookies.remove(cookie);
            // HashSet.add keeps an existing equal element, so without the removal the old cookie
            // would stay.
            cookies.add(cookie);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        final Iterator<IdentifiableCookie> iterator = cookies.iterator();
        return new Iterator<Cookie>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public Cookie next() {
                return iterator.next().getCookie();
            }

            @Override
            public void remove() {
                // Removal passes through to the underlying set, which PersistentCookieJar relies
                // on to drop expired cookies.
                iterator.remove();
            }
        };
    }
}
