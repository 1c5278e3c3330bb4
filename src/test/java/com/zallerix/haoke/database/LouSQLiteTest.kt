package com.zallerix.haoke.database

import android.app.Application
import com.zallerix.haoke.home.fragment.model.CityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LouSQLiteTest {

    @Test
    fun countiesAreStoredAndSearchedByNameOrLetter() {
        LouSQLite.getInstance(RuntimeEnvironment.getApplication(), MyCallBack())
        val rows = listOf(
                CityModel().apply { id = 110101; countyname = "东城区"; firstchar = "D" },
                CityModel().apply { id = 310101; countyname = "黄浦区"; firstchar = "H" })
        LouSQLite.insert2(MyCallBack.TABLE_COUNTY, rows)

        val byName = LouSQLite.query<CityModel>(MyCallBack.TABLE_COUNTY,
                "select * from hkcounty where county_name like ?", arrayOf("%黄浦%"))
        assertEquals(listOf(310101), byName.map { it.id })
        val byLetter = LouSQLite.query<CityModel>(MyCallBack.TABLE_COUNTY,
                "select * from hkcounty where county_firstchar like ?", arrayOf("%D%"))
        assertEquals(listOf("东城区"), byLetter.map { it.countyname })
    }
}
