package com.hihonor.smartiot.data.scenes.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.BoutiqueDictionary;

import java.util.List;

/**
 * 魔术匣字典映射
 *
 */
@Dao
public interface BoutiqueDictionaryDao {
    /**
     * 根据键查询映射
     *
     * @param key 键
     * @return 魔术匣实体
     */
    @Query("SELECT * FROM boutiqueDictionary WHERE boutiqueKey = (:key)")
    BoutiqueDictionary findByKey(String key);

    /**
     * 插入或更新魔术匣字典数据
     *
     * @param boutiqueDictionaries 魔术匣字典数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<BoutiqueDictionary> boutiqueDictionaries);
}
