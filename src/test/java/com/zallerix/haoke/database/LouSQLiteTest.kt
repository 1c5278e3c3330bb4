/*
 * Waits until App has filled the city and county tables of LouSQLite, then runs the same kind of
 * parameterised LIKE and equality queries the county search uses and checks the ids and names the
 * rows map to. The rows lambda reads a whole table, so the await passes only once both tables hold
 * at least one row.
 */
package com.zallerix.haoke.database

import com.zallerix.haoke.Screens
import com.zallerix.haoke.home.fragment.model.CityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The city storage as App fills it from the assets, and the county search CityActivity runs on it. */
@RunWith(RobolectricTestRunner::class)
class LouSQLiteTest {

    @Test
    fun appStoresCitiesAndCountiesAndFindsCountiesByNameOrLetter() {
        val rows = { table: String -> LouSQLite.query<CityModel>(table, "select * from $table", null) }
        Screens.await { rows(MyCallBack.TABLE_NAME_CITY).isNotEmpty() && rows(MyCallBack.TABLE_COUNTY).isNotEmpty() }

        val beijing = LouSQLite.query<CityModel>(MyCallBack.TABLE_NAME_CITY,
                "select * from haoke where city_name = ?", arrayOf("北京市"))
        // distinct() collapses repeated rows, so this checks that every row named 北京市 carries
        // 110100, not that exactly one row matches.
        assertEquals(listOf(110100), beijing.map { it.id }.distinct())
        val byName = LouSQLite.query<CityModel>(MyCallBack.TABLE_COUNTY,
                "select * from hkcounty where county_name like ?", arrayOf("%黄浦%"))
        assertEquals(listOf(310101), byName.map { it.id }.distinct())
        val byLetter = LouSQLite.query<CityModel>(MyCallBack.TABLE_COUNTY,
                "select * from hkcounty where county_firstchar like ?", arrayOf("%H%"))
        assertEquals(true, byLetter.map { it.countyname }.contains("黄浦区"))
    }
}
