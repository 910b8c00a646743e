package com.hihonor.smartiot.fusiondesktop.framework.database.device;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 设备信息数据库操作
 */
@Dao
public interface DeviceDao {
    /**
     * 插入设备信息
     *
     * @param deviceInfo 设备信息
     * @return 长整型值
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(DeviceInfoPo deviceInfo);

    /**
     * 插入多个设备信息
     *
     * @param deviceInfoList 设备信息列表
     * @return 长整型值列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<DeviceInfoPo> deviceInfoList);

    /**
     * 通过设备id删除设备信息
     *
     * @param devId  设备id
     * @return 整型值
     */
    @Query("DELETE FROM deviceInfo WHERE deviceId = (:devId)")
    int deleteById(String devId);

    /**
     * 通过设备id查询设备信息
     *
     * @param devId  设备id
     * @return 设备数据存储对象
     */
    @Query("SELECT * FROM deviceInfo WHERE deviceId = (:devId)")
    DeviceInfoPo query(String devId);

    /**
     * 通过节点id查询设备信息
     *
     * @param nodeId  节点id
     * @return 设备数据存储对象
     */
    @Query("SELECT * FROM deviceInfo WHERE nodeId = (:nodeId)")
    DeviceInfoPo queryByNodeId(String nodeId);

    /**
     * 通过设备id列表查询设备信息
     *
     * @param devIdList  设备id列表
     * @return 设备数据存储对象列表
     */
    @Query("SELECT * FROM deviceInfo WHERE deviceId IN (:devIdList)")
    List<DeviceInfoPo> query(List<String> devIdList);

    /**
     * 判断数据库是否可用
     *
     * @return 设备数据存储对象
     */
    @Query("SELECT * FROM deviceInfo LIMIT 0,1")
    DeviceInfoPo verifyDatabase();

    /**
     * 删除一条数据
     *
     * @param deviceInfo  设备详细信息
     * @return 整型值
     */
    @Delete()
    int delete(DeviceInfoPo deviceInfo);

    /**
     * 删除所有数据
     *
     * @return 整型值
     */
    @Query("DELETE FROM deviceInfo")
    int deleteAll();

    /**
     * 通过产品id查询设备信息
     *
     * @param prdId 产品id
     * @return 设备数据存储对象列表
     */
    @Query("SELECT * FROM deviceInfo WHERE productId = (:prdId)")
    List<DeviceInfoPo> queryByPrdId(String prdId);

    /**
     * 通过产品id列表查询设备信息
     *
     * @param prdIdList 产品id列表
     * @return 设备数据存储对象列表
     */
    @Query("SELECT * FROM deviceInfo WHERE productId IN (:prdIdList)")
    List<DeviceInfoPo> queryByPrdId(List<String> prdIdList);

    /**
     * 查询全部设备信息
     *
     * @return 设备数据存储对象列表
     */
    @Query("SELECT * FROM deviceInfo")
    List<DeviceInfoPo> queryAll();
}
