package misa.com.vn.http.cookie;

import android.content.Context;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * CookieStore cho CookieHandler mặc định, giữ cookie trong bộ nhớ (mất khi tắt ứng dụng)
 */
public class ContextCookieStore implements CookieStore {

    private final CookieStore store = new CookieManager().getCookieStore();

    public ContextCookieStore(Context context) {
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return store.removeAll();
    }
}
