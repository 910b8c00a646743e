package com.hihonor.hmf.orb.tbis;

/**
 * 数据转换协议。
 */
public interface TextCodec {

    /**
     * 转换为String类型文本。
     *
     * @return String类型文本
     */
    @Override
    String toString();

    /**
     * 写入键值对
     *
     * @param key   键
     * @param value 值
     */
    void put(String key, Object value);

    /**
     * 编码值
     *
     * @param value 值
     */
    String encode(Object value);

}
