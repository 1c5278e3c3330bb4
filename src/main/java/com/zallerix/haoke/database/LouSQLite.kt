/*
 * Wraps one SQLite database whose name, version, table-creation SQL, upgrade step and entity
 * mapping all come from a callback given to getInstance. getInstance must run before any companion
 * method, because each one dereferences INSTANCE with !!. Every companion method opens the
 * database, does its work and closes it in finally, so each call reopens it. The companion methods
 * are synchronized on the companion object, so only one runs at a time. The write methods run
 * inside a transaction, and both FindData overloads read only the city table.
 */
package com.zallerix.haoke.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.zallerix.base.utils.KLog
import com.zallerix.haoke.home.fragment.model.CityModel

/**
 * 城市数据库
 */
class LouSQLite private constructor(context: Context,
                                    private val callBack: ICallBack)
    : SQLiteOpenHelper(context, callBack.databaseName, null, callBack.version) {

    /**
     * Runs each statement from createTablesSQL in list order when the database file is first
     * created; an empty list creates no tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val list: List<String> = callBack.createTablesSQL()
        for (tableSql in list) {
            db.execSQL(tableSql)
            KLog.v("数据库创建成功")
        }
    }

    /**
     * Upgrades are handed entirely to the callback; nothing here drops or recreates tables.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        callBack.onUpgrade(sqLiteDatabase, oldVersion, newVersion)
    }

    /**
     * Supplies everything specific to this database: the name and version read by the constructor,
     * the creation and upgrade SQL, and the mapping between entities and rows in both directions.
     */
    interface ICallBack {

        val databaseName: String

        val version: Int

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)

        /**
         * Fills values with the columns for entity in tableName; the callers reuse one
         * ContentValues and clear it after each row.
         */
        fun <T> assignValuesByEntity(tableName: String, entity: T, values: ContentValues)

        /**
         * Builds an object from the cursor's current row; the result is declared as CityModel for
         * every table, and callers cast it to T.
         */
        fun <T> newEntityByCursor(tableName: String, cursor: Cursor): CityModel

        fun createTablesSQL(): List<String>

    }

    companion object {

        /**
         * Set on the first getInstance call and reused after that; later calls ignore their
         * context and callback.
         */
        private var INSTANCE: LouSQLite? = null

        /**
         * The outer null check skips locking once the helper exists. The inner check stops two
         * threads that both saw null from each building a helper.
         */
        fun getInstance(context: Context, callBack: ICallBack): LouSQLite {
            if (INSTANCE == null) {
                synchronized(LouSQLite::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = LouSQLite(context, callBack)
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * 插入数据
         * @param tableName
         * @param entity
         * @param <T>
         */
        @Synchronized
        fun <T> insert(tableName: String, entity: T) {
            // Unlike the list overload, this one does not catch exceptions. A failure propagates
            // after finally ends the transaction without marking it successful, so the row is
            // rolled back.
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()

            try {
                val values = ContentValues()
                INSTANCE!!.callBack.assignValuesByEntity(tableName, entity, values)

                db.insert(tableName, null, values)
                values.clear()

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }

        /**
         * One transaction covers the whole list: any failure rolls back every row, and the error
         * is only logged, not rethrown.
         */
        // One caller at a time: each of these ends by closing the one shared database.
        @Synchronized
        fun <T> insert(tableName: String, entities: List<T>) {
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()
            try {
                // One ContentValues is reused for the whole batch and cleared after each insert,
                // so columns from one entity do not carry into the next.
                val values = ContentValues()
                for (entity in entities) {
                    INSTANCE!!.callBack.assignValuesByEntity(tableName, entity, values)
                    db.insert(tableName, null, values)
                    values.clear()
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                KLog.v(e)
            } finally {
                db.endTransaction()
                db.close()
            }
        }

        /**
         * Skips the callback and casts each entity to CityModel, writing its id, county name and
         * first character. Any other type throws ClassCastException, which is logged, and the
         * whole batch rolls back.
         */
        @Synchronized
        fun <T> insertCounties(tableName: String, entities: List<T>) {
            val sqLiteDatabase = INSTANCE!!.writableDatabase
            sqLiteDatabase.beginTransaction()
            try {
                val contentValues = ContentValues()
                for (entity in entities) {
                    contentValues.put(PhraseEntry.CITY_ID, (entity as CityModel).id)
                    contentValues.put(PhraseEntry.COUNTY_NAME, entity.countyname)
                    contentValues.put(PhraseEntry.COUNTY_FIRSTVCHAR, entity.firstchar)
                    sqLiteDatabase.insert(tableName, null, contentValues)
                    contentValues.clear()
                }
                sqLiteDatabase.setTransactionSuccessful()

            } catch (e: Exception) {
                KLog.v(e)
            } finally {
                sqLiteDatabase.endTransaction()
                sqLiteDatabase.close()
            }
        }

        /**
         * 更新数据
         * @param tableName
         * @param entity
         * @param <T>
         */
        @Synchronized
        fun <T> update(tableName: String, entity: T, whereClause: String, whereArgs: Array<String>) {
            // Every row matching whereClause gets the same values. As with the single insert, an
            // exception propagates and the change is rolled back.
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()

            try {
                val values = ContentValues()
                INSTANCE!!.callBack.assignValuesByEntity(tableName, entity, values)

                db.update(tableName, values, whereClause, whereArgs)
                values.clear()

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }

        /**
         * 根据id获取对应数据
         *
         * @param id
         * @param <T>
         * @return
         */
        @Synchronized
        fun <T> FindData(id: Int): T? {
            var t: T? = null
            val db = INSTANCE!!.writableDatabase
            // A transaction is begun although nothing is written. It is ended without being marked
            // successful.
            db.beginTransaction()
            // Always reads the city table by _id, whatever tables the callback defines; only the
            // first row is mapped, and null means no match.
            val cursor = db.query(MyCallBack.TABLE_NAME_CITY, null, "_id=?", arrayOf(id.toString()), null, null, null)
            try {
                if (cursor.moveToNext()) {
                    t = INSTANCE!!.callBack.newEntityByCursor<T>(MyCallBack.TABLE_NAME_CITY, cursor) as T?
                }
            } finally {
                cursor.close()
                db.endTransaction()
                db.close()
            }
            return t
        }

        @Synchronized
        fun <T> FindData(name: String): T? {
            var t: T? = null
            KLog.v(name)
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()
            // Distinct query filtered on the city name and grouped by the cities column. Only the
            // first resulting row is mapped, so null means no row has that name.
            val cursor = db.query(true, MyCallBack.TABLE_NAME_CITY, null, PhraseEntry.CITY_NAME + "=?", arrayOf(name), "cities", null, null, null, null)
            KLog.v(cursor)

            try {
                if (cursor.moveToNext()) {
                    t = INSTANCE!!.callBack.newEntityByCursor<T>(MyCallBack.TABLE_NAME_CITY, cursor) as T?
                }
            } finally {
                cursor.close()
                db.endTransaction()
                db.close()
            }
            return t
        }

        /**
         * 查询数据（全部）
         */
        @Synchronized
        fun <T> query(tableName: String, queryStr: String, whereArgs: Array<String>?): ArrayList<T> {

            val database = INSTANCE!!.readableDatabase
            if (database != null) {
                // Polls every 10 ms while any thread holds the database lock. An interrupt is only
                // printed, and the loop keeps waiting.
                while (database.isDbLockedByOtherThreads || database.isDbLockedByCurrentThread) {
                    try {
                        Thread.sleep(10)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
                val cursor = database.rawQuery(queryStr, whereArgs)
                try {
                    // The list is sized from the row count up front, so it does not grow while it
                    // is being filled.
                    val resultList = ArrayList<T>(cursor.getCount())
                    if (cursor.moveToFirst()) {
                        do {
                            val bean = INSTANCE!!.callBack.newEntityByCursor<T>(tableName, cursor) as T?
                            if (bean != null) {
                                resultList.add(bean)
                            }
                        } while (cursor.moveToNext())
                    }
                    // Returning from inside try still runs finally, which closes the cursor and
                    // the database before the caller gets the list.
                    return resultList
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor.close()
                    database.close()
                }
            }
            // Reached only when mapping threw or the database was null, so the caller gets an
            // empty list instead of an error.
            return ArrayList(0)

        }

        /**
         * 清空表中数据
         * @param tableName
         */
        @Synchronized
        fun deleteFrom(tableName: String) {

            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()

            try {
                // Removes every row but keeps the table itself. tableName is concatenated into the
                // SQL, not bound as an argument.
                db.execSQL("DELETE FROM " + tableName)

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }

        }

        /**
         * 删除表中数据
         * @param tableName
         * @param whereClause
         * @param whereArgs
         */
        @Synchronized
        fun delete(tableName: String, whereClause: String, whereArgs: Array<String>) {
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()

            try {
                // Deletes the rows matching whereClause, with its ? placeholders bound from
                // whereArgs in order.
                db.delete(tableName, whereClause, whereArgs)

                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }

        /**
         * 执行SQL语句
         */
        @Synchronized
        fun execSQL(sql: String) {
            val db = INSTANCE!!.writableDatabase
            db.beginTransaction()

            try {
                // Any failure skips setTransactionSuccessful, so the statement is rolled back and
                // the exception reaches the caller.
                db.execSQL(sql)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                db.close()
            }
        }
    }

}
