package com.hihonor.smartiot.data.scenes.database;

import android.annotation.SuppressLint;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.hihonor.smartiot.data.scenes.database.po.ScenePo;

import java.util.List;

/**
 * 描述：场景相关数据库操作
 *
 */
@Dao
public interface SceneDao {
    /**
     * 插入数据
     *
     * @param scenes 数据列表
     * @return 插入的行id列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<ScenePo> scenes);

    /**
     * 查询场景
     *
     * @param sceneId 场景号
     * @return 查询数据
     */
    @Query("SELECT * FROM scene WHERE sceneId = (:sceneId)")
    ScenePo findScene(String sceneId);

    /**
     * 查询场景
     *
     * @param triggerKey 触发键
     * @return 查询数据
     */
    @Query("SELECT * FROM scene WHERE triggerKey in (:triggerKey) and isEnable = 1")
    List<ScenePo> findByScene(String triggerKey);

    /**
     * 查询场景
     *
     * @param sceneIds 场景号
     * @return 查询数据
     */
    @Query("SELECT * FROM scene WHERE sceneId in (:sceneIds)")
    List<ScenePo> query(List<String> sceneIds);

    /**
     * 查询场景
     *
     * @param sceneId 场景号
     * @return 查询数据
     */
    @Query("SELECT * FROM scene WHERE sceneId = :sceneId")
    ScenePo query(String sceneId);

    /**
     * {@link androidx.room.RoomWarnings#CURSOR_MISMATCH} 代表数据库字段与查询字段不一致时候的警告处理
     * 检查线上环境，如果不存在sceneNum字段，则删除数据库
     *
     * @return 无意义
     */
    @SuppressLint({"RoomWarnings.CURSOR_MISMATCH", "RoomWarnings.COLUMN_INFO_TYPE_MISMATCH"})
    @Query("SELECT sceneNum from scene limit 1")
    ScenePo verifyDatabase();

    /**
     * 获取所有的数据查询数量
     *
     * @return 场景数量
     */
    @Query("SELECT count(*) FROM scene")
    int count();

    /**
     * 删除场景
     *
     * @param sceneId 唯一号
     * @return 删除数量
     */
    @Query("DELETE FROM scene WHERE sceneId = (:sceneId)")
    int deleteScene(String sceneId);

    /**
     * 删除分组下的场景
     *
     * @param groupId 分组号
     * @return 删除数量
     */
    @Query("DELETE FROM scene WHERE groupId = (:groupId)")
    int deleteByGroupId(String groupId);

    /**
     * 删除所有场景
     *
     * @return 删除数量
     */
    @Query("DELETE FROM scene")
    int deleteAll();
}
