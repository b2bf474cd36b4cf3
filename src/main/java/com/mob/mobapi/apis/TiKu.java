/*
 * Builds paged question-bank queries: two numbered subject lists, a category list and a
 * category-filtered list, each tied to a request path and an action code. Each public method packs
 * its arguments into an Object array in a fixed order and passes it, with its action code, to the
 * inherited a method. The a override here switches on that code, unpacks the array in the same
 * order and calls a private method that clamps the paging values and adds them as string key-value
 * pairs. Changing the array order on one side without the other breaks the casts.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class TiKu extends API {

    public final static String NAME = "TiKu";

    /**
     * Action codes are matched in the a switch below, so each must stay distinct within this
     * class.
     */
    public static final int ACTION_KEMU1 = 1;
    public static final int ACTION_KEMU4 = 2;
    public static final int ACTION_SHITIKU_CATEGORY = 3;
    public static final int ACTION_SHITIKU = 4;

    public void queryKeMu1(int page, int size, APICallback callback) {
        Object[] objs = new Object[2];
        objs[0] = page;
        objs[1] = size;
        a("/tiku/kemu1/query", ACTION_KEMU1, callback, objs);
    }

    public void queryKeMu4(int page, int size, APICallback callback) {
        Object[] objs = new Object[2];
        objs[0] = page;
        objs[1] = size;
        a("/tiku/kemu4/query", ACTION_KEMU4, callback, objs);
    }

    /**
     * Serves both subject lists: a page below 1 becomes 1 and a size below 1 becomes 10, so page 0
     * and size -5 are sent as "1" and "10".
     */
    private void queryKeMuPage(int action, int page, int size, APICallback callback) {
        if (page < 1) {
            page = 1;
        }

        if (size < 1) {
            size = 10;
        }

        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("page", String.valueOf(page)));
        pairs.add(new KVPair<String>("size", String.valueOf(size)));
        // Any action other than ACTION_KEMU1 falls to the kemu4 path.
        if (action == ACTION_KEMU1) {
            a("/tiku/kemu1/query", action, pairs, callback);
        } else {
            a("/tiku/kemu4/query", action, pairs, callback);
        }

    }

    public void queryShiTiKuCategory(APICallback callback) {
        a("/tiku/shitiku/category/query", ACTION_SHITIKU_CATEGORY, callback);
    }

    private void requestShitikuCategory(APICallback callback) {
        ArrayList<KVPair<String>> pairs = a();
        a("/tiku/shitiku/category/query", ACTION_SHITIKU_CATEGORY, pairs, callback);
    }

    public void queryShiTiKu(String cid, int page, int size, APICallback callback) {
        Object[] objs = new Object[3];
        objs[0] = cid;
        objs[1] = page;
        objs[2] = size;
        a("/tiku/shitiku/query", ACTION_SHITIKU, callback, objs);
    }

    private void queryShiTiKuPage(String cid, int page, int size, APICallback callback) {
        if (page < 1) {
            page = 1;
        }

        if (size < 1) {
            size = 10;
        }

        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("cid", cid));
        pairs.add(new KVPair<String>("page", String.valueOf(page)));
        pairs.add(new KVPair<String>("size", String.valueOf(size)));
        a("/tiku/shitiku/query", ACTION_SHITIKU, pairs, callback);

    }

    @Override
    protected boolean a(int action, APICallback callback, Object... params) {
        switch (action) {
            case ACTION_KEMU1:
            case ACTION_KEMU4:
                // These casts assume the Integer order set by the public methods; a null or
                // differently typed slot here throws.
                int page = (Integer) params[0];
                int size = (Integer) params[1];
                queryKeMuPage(action, page, size, callback);
                return true;
            case ACTION_SHITIKU_CATEGORY:
                requestShitikuCategory(callback);
                return true;
            case ACTION_SHITIKU:
                String cid = (String) params[0];
                int shitikuPage = (Integer) params[1];
                int shitikuSize = (Integer) params[2];
                queryShiTiKuPage(cid, shitikuPage, shitikuSize, callback);
                return true;
        }

        return false;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
