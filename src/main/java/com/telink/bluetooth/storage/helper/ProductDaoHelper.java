/*
 * Helper over the Product table. Its constructor takes the ProductDao from DatabaseHelper's
 * session, and its hasKey counts rows whose Id equals the given key.
 */
package com.telink.bluetooth.storage.helper;

import com.telink.bluetooth.storage.DatabaseHelper;
import com.telink.bluetooth.storage.dao.ProductDao;
import com.telink.bluetooth.storage.entity.Product;

import de.greenrobot.dao.query.QueryBuilder;

public class ProductDaoHelper extends AbsDaoHelper<Product, String> {

    private static ProductDaoHelper mThis;

    private ProductDaoHelper() {
        super(DatabaseHelper.getDaoSession().getProductDao());
    }

    private static ProductDaoHelper getInstance() {
        if (mThis == null) {
            synchronized (ProductDaoHelper.class) {
                if (mThis == null) {
                    mThis = new ProductDaoHelper();
                }
            }
        }
        return mThis;
    }

    @Override
    public boolean hasKey(String key) {
        QueryBuilder<Product> builder = mDao.queryBuilder();
        builder.where(ProductDao.Properties.Id.eq(key));
        // A count query answers the check, so no Product entity is loaded or cached.
        return builder.buildCount().count() > 0;
    }
}
