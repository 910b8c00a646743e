/*
 * Room queries over homeInfo: delete every row, insert a list that replaces rows with an existing
 * homeId, read all rows, or read the rows whose text isDefaultHome equals the given value.
 */
package com.hihonor.smartiot.data.device.databese;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;

import java.util.List;

@Dao
public interface HomeDao {
    @Query("DELETE FROM homeInfo")
    int deleteAll();

    @Insert(onConflict = REPLACE)
    List<Long> insert(List<HomeInfoPo> list);

    @Query("SELECT * FROM homeInfo")
    List<HomeInfoPo> queryAll();

    @Query("SELECT * FROM homeInfo WHERE isDefaultHome = (:str)")
    List<HomeInfoPo> queryByDefaultHome(String str);
}
