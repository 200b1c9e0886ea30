// Stand-in for requery's SQLiteOpenHelper (sqlite-android), which no registry serves: opens the
// database through androidx.sqlite's framework helper (android.database.sqlite) and hands its
// create and upgrade steps to the subclass.
package io.requery.android.database.sqlite;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Opens the database through androidx's framework helper. Unlike requery's class, it ignores the
 * factory argument and hands subclasses a SupportSQLiteDatabase, not requery's SQLiteDatabase.
 */
public abstract class SQLiteOpenHelper {
    private final SupportSQLiteOpenHelper helper;

    public SQLiteOpenHelper(Context context, String name, Object factory, int version) {
        helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name)
                        .callback(new SupportSQLiteOpenHelper.Callback(version) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                SQLiteOpenHelper.this.onCreate(db);
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                SQLiteOpenHelper.this.onUpgrade(db, oldVersion, newVersion);
                            }
                        }).build());
    }

    public SupportSQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public abstract void onCreate(SupportSQLiteDatabase db);

    public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);
}
