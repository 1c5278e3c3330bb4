/*
 * Supplies the database name, version, table-creation SQL and row mapping that LouSQLite uses for
 * two tables, one of cities and one of counties, both holding CityModel entities. The table name
 * passed in chooses which columns are written or read, so the same CityModel type serves both
 * tables with different fields filled.
 */
package com.zallerix.haoke.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.zallerix.haoke.home.fragment.model.CityModel

class MyCallBack : LouSQLite.ICallBack {

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "city.db"

        /**
         * Both table names are public so callers can pass them as tableName to the mapping methods
         * below.
         */
        val TABLE_NAME_CITY = "haoke"
        val TABLE_COUNTY = "hkcounty"

        private const val TYPE_TEXT = " TEXT"
        private const val SEP_COMMA = ","

        /**
         * Each table has an auto-increment key column plus three TEXT columns; the county table
         * reuses the city id column name for its link to a city.
         */
        private val TABLE_ADD_CITY = "CREATE TABLE $TABLE_NAME_CITY (" +
                "${PhraseEntry._ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${PhraseEntry.CITY_ID}$TYPE_TEXT$SEP_COMMA" +
                "${PhraseEntry.CITY_NAME}$TYPE_TEXT$SEP_COMMA" +
                "${PhraseEntry.CITY_FIRSTVCHAR}$TYPE_TEXT)"

        private val TABLE_ADD_COUNTY = "CREATE TABLE $TABLE_COUNTY (" +
                "${PhraseEntry._ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "${PhraseEntry.CITY_ID}$TYPE_TEXT$SEP_COMMA" +
                "${PhraseEntry.COUNTY_NAME}$TYPE_TEXT$SEP_COMMA" +
                "${PhraseEntry.COUNTY_FIRSTVCHAR}$TYPE_TEXT)"

    }


    override fun createTablesSQL(): List<String> {
        return listOf(TABLE_ADD_CITY, TABLE_ADD_COUNTY)
    }

    override val databaseName: String get() {
        return DATABASE_NAME
    }

    override val version: Int get() {
        return DATABASE_VERSION
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // When oldVersion is 1 only the city table statement runs, when it is 2 only the county
        // one, and any other value runs nothing.
        when (oldVersion) {
            1 -> {
                db.execSQL(TABLE_ADD_CITY)
            }
            2 -> {
                db.execSQL(TABLE_ADD_COUNTY)
            }
        }
    }

    /**
     * Any tableName other than the two known ones leaves values untouched; for either known one, t
     * is cast to CityModel, which throws ClassCastException for another type.
     */
    override fun <T> assignValuesByEntity(tableName: String, t: T, values: ContentValues) {
        if (tableName == TABLE_NAME_CITY) {
            val bean = t as CityModel
            values.put(PhraseEntry.CITY_ID, bean.id)
            values.put(PhraseEntry.CITY_NAME, bean.name)
            values.put(PhraseEntry.CITY_FIRSTVCHAR, bean.firstchar)
        } else if (tableName == TABLE_COUNTY) {
            val bean = t as CityModel
            values.put(PhraseEntry.CITY_ID, bean.id)
            values.put(PhraseEntry.COUNTY_NAME, bean.countyname)
            values.put(PhraseEntry.COUNTY_FIRSTVCHAR, bean.firstchar)
        }
    }

    /**
     * Whatever T is, the result is a CityModel; for an unknown tableName it comes back with no
     * fields read from the cursor.
     */
    override fun <T> newEntityByCursor(tableName: String, cursor: Cursor): CityModel {
        val city = CityModel()
        if (tableName == TABLE_NAME_CITY) {
            city.id = cursor.getInt(cursor.getColumnIndex(PhraseEntry.CITY_ID))
            city.name = cursor.getString(cursor.getColumnIndex(PhraseEntry.CITY_NAME))
            city.firstchar = cursor.getString(cursor.getColumnIndex(PhraseEntry.CITY_FIRSTVCHAR))
        } else if (tableName == TABLE_COUNTY) {
            city.id = cursor.getInt(cursor.getColumnIndex(PhraseEntry.CITY_ID))
            city.countyname = cursor.getString(cursor.getColumnIndex(PhraseEntry.COUNTY_NAME))
            city.firstchar = cursor.getString(cursor.getColumnIndex(PhraseEntry.COUNTY_FIRSTVCHAR))
        }
        return city
    }

}
