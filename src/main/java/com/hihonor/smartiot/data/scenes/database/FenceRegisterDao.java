package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;

/**
 * 描述：地理围栏的注册数据库
 *
 */
@Dao
public interface FenceRegisterDao {
}
