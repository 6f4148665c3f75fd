// Stand-in for the LitePal ORM library (the real one is not served here): objects are kept as Gson JSON rows in one SQLite file.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE litepal_objects (id INTEGER PRIMARY KEY AUTOINCREMENT, cls TEXT NOT NULL, json TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    // 按插入顺序返回该类的全部对象，从不返回 null
    public static <T> List<T> findAll(Class<T> type) {
        List<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        Cursor c = getDatabase().query("litepal_objects", new String[]{"id", "json"}, "cls = ?",
                new String[]{type.getName()}, null, null, "id");
        try {
            Field idField = LitePalSupport.class.getDeclaredField("baseObjId");
            idField.setAccessible(true);
            while (c.moveToNext()) {
                T obj = gson.fromJson(c.getString(1), type);
                if (obj instanceof LitePalSupport) idField.setLong(obj, c.getLong(0));
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public static int deleteAll(Class<?> type) {
        return getDatabase().delete("litepal_objects", "cls = ?", new String[]{type.getName()});
    }
}
