/*
 * Wraps OkHttp cookies so that collections treat two cookies as the same entry when their name,
 * domain, path, secure flag and host-only flag match, whatever their value or expiry. decorateAll
 * converts a whole collection at once, and getCookie unwraps a single cookie again.
 */
package com.valmezo.android.ggsj.http.okHttp.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Persistent cookie that can be compared through their name/domain/path
 */
@SuppressWarnings("WeakerAccess")
class IdentifiableCookie {
    private Cookie cookie;
    IdentifiableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Keeps the input's iteration order in a list presized to the input count; an empty collection
     * gives an empty list.
     */
    static List<IdentifiableCookie> decorateAll(Collection<Cookie> cookies) {
        List<IdentifiableCookie> identifiableCookies = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            identifiableCookies.add(new IdentifiableCookie(cookie));
        }
        return identifiableCookies;
    }

    Cookie getCookie() {
        return cookie;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IdentifiableCookie)) return false;
        IdentifiableCookie that = (IdentifiableCookie) other;
        return that.cookie.name().equals(this.cookie.name())
                && that.cookie.domain().equals(this.cookie.domain())
                && that.cookie.path().equals(this.cookie.path())
                && that.cookie.secure() == this.cookie.secure()
                && that.cookie.hostOnly() == this.cookie.hostOnly();
    }

    /**
     * Hashes exactly the five fields that equals compares, so equal wrappers always get equal
     * hashes; each boolean adds 0 when true and 1 when false.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + cookie.name().hashCode();
        hash = 31 * hash + cookie.domain().hashCode();
        hash = 31 * hash + cookie.path().hashCode();
        hash = 31 * hash + (cookie.secure() ? 0 : 1);
        hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
