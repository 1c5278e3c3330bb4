/*
 * Holds the column names MyCallBack uses to build and map the city and county tables.
 */
package com.zallerix.haoke.database

import android.provider.BaseColumns

/**
 * 城市/区县表的列名
 */
class PhraseEntry: BaseColumns{

    companion object {
        val _ID = "id"
        val CITY_ID = "city_id"
        val CITY_NAME = "city_name"
        val CITY_FIRSTVCHAR = "city_firstchar"

        val COUNTY_NAME = "county_name"
        val COUNTY_FIRSTVCHAR = "county_firstchar"
    }
}
