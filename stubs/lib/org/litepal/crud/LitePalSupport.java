// Stand-in for LitePal's LitePalSupport (the real library is not served here): saves the object as Gson JSON via org.litepal.LitePal's database.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.io.Serializable;

public class LitePalSupport implements Serializable {

    // 数据库行 id（transient：Gson 和序列化都忽略它），LitePal.findAll 通过反射设置
    private transient long baseObjId;

    // 已保存过则更新该行，否则插入新行
    public boolean saveOrUpdate() {
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = new ContentValues();
        values.put("cls", getClass().getName());
        values.put("json", new Gson().toJson(this));
        if (baseObjId > 0 && db.update("litepal_objects", values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = db.insert("litepal_objects", null, values);
        return baseObjId > 0;
    }
}
