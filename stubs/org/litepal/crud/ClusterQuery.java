/*
 * Stand-in for LitePal's ClusterQuery (see org.litepal.LitePal): a query built by DataSupport's
 * where and order, run by find or findFirst.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    String where;

    String[] whereArgs;

    String orderBy;

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, null);
    }

    /**
     * The first row in the query's order, or null when none matches.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> models = find(modelClass, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    private <T> List<T> find(Class<T> modelClass, String limit) {
        List<T> models = new ArrayList<>();
        Cursor cursor = DataSupport.table(modelClass)
                .query(modelClass.getSimpleName(), null, where, whereArgs, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : DataSupport.columns(modelClass)) {
                    field.set(model, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }
}
