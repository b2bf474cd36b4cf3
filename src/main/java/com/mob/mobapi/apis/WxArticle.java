/*
 * Fetches article categories and searches the articles in one category page by page.
 * searchArticleList packs cid, page and size into an Object array with ACTION_SEARCH. The a
 * override unpacks them in that order, and requestSearch clamps the paging values before adding
 * them as string pairs.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class WxArticle extends API {
    public final static String NAME = "WxArticle";

    public static final int ACTION_CATEGORY = 1;

    public static final int ACTION_SEARCH = 2;

    public void queryCategory(APICallback callback) {
        a("/wx/article/category/query", ACTION_CATEGORY, callback);
    }

    public void searchArticleList(String cid, int page, int size, APICallback callback) {
        Object[] objs = new Object[3];
        objs[0] = cid;
        objs[1] = page;
        objs[2] = size;
        a("/wx/article/search", ACTION_SEARCH, callback, objs);
    }

    @Override
    protected boolean a(int action, APICallback callback, Object... params) {
        switch (action) {
            case ACTION_CATEGORY:
                requestCategory(callback);
                return true;
            case ACTION_SEARCH:
                String cid = (String) params[0];
                // The Integer casts rely on the page and size slots set by searchArticleList.
                int page = (Integer) params[1];
                int size = (Integer) params[2];
                requestSearch(cid, page, size, callback);
                return true;
        }
        return false;
    }

    private void requestCategory(APICallback callback) {
        a("/wx/article/category/query", ACTION_CATEGORY, a(), callback);
    }

    /**
     * A page below 1 becomes 1 and a size below 1 becomes 20, so page -1 and size 0 go out as "1"
     * and "20"; the default size here differs from the 10 used in TiKu.
     */
    private void requestSearch(String cid, int page, int size, APICallback callback) {
        if (page < 1) {
            page = 1;
        }

        if (size < 1) {
            size = 20;
        }

        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("cid", cid));
        pairs.add(new KVPair<String>("page", String.valueOf(page)));
        pairs.add(new KVPair<String>("size", String.valueOf(size)));
        a("/wx/article/search", ACTION_SEARCH, pairs, callback);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
