package com.hihonor.smartiot.data.device.databese;

import androidx.room.Dao;

import com.hihonor.smartiot.data.device.databese.po.HomeInfoPo;

import java.util.List;

/**
 * The Room implementation is obtained from the database's homeDao().
 */
@Dao
public interface HomeDao {
    int deleteAll();

    List<Long> insert(List<HomeInfoPo> list);

    List<HomeInfoPo> queryAll();

    /**
     * isDefaultHome is stored as TEXT.
     */
    List<HomeInfoPo> queryByDefaultHome(String str);
}
