/*
 * Implements the domain PushMessageCache on top of the push message DAO wrapper, converting
 * between the domain PushMessageDeviceCloud and the stored PushMessageDeviceCloudPo. Reads go
 * through queryLastMessage or query and are mapped with toCloud; writes are mapped with toPo and
 * then inserted. Both converters copy the same five fields: message id, content, time, notify id
 * and notify type.
 */
package com.hihonor.smartiot.data.push;

import com.hihonor.smartiot.data.push.po.PushMessageDeviceCloudPo;
import com.hihonor.smartiot.data.push.wrapper.PushMessageDeviceCloudDaoWrapper;
import com.hihonor.smartiot.domain.push.PushMessageCache;
import com.hihonor.smartiot.domain.push.PushMessageDeviceCloud;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * cache impl
 *
 */
public class PushMessageCacheImpl implements PushMessageCache {
    public final PushMessageDeviceCloudDaoWrapper dao;

    public PushMessageCacheImpl() {
        dao = PushMessageDeviceCloudDaoWrapper.getInstance();
    }

    /**
     * Returns what the wrapper yields for size; a null result becomes an empty list and null rows
     * are dropped, so three rows with one null give two messages.
     */
    @Override
    public List<PushMessageDeviceCloud> getMessages(int size) {
        Collection<PushMessageDeviceCloudPo> lastMessage = dao.queryLastMessage(size);
        if (lastMessage == null) {
            return Collections.emptyList();
        }
        return lastMessage
            .stream()
            .filter(Objects::nonNull)
            .map(this::toCloud)
            .collect(Collectors.toList());
    }

    @Override
    public PushMessageDeviceCloud getMessage(String id) {
        PushMessageDeviceCloudPo pushMessageDeviceCloudPo = dao.query(id);
        if (pushMessageDeviceCloudPo == null) {
            return null;
        }
        return toCloud(pushMessageDeviceCloudPo);
    }

    @Override
    public boolean addMessage(PushMessageDeviceCloud messageDeviceCloud) {
        // Any nonzero insert result counts as success, so only a returned 0 reports failure.
        return dao.insert(toPo(messageDeviceCloud)) != 0;
    }

    /**
     * Builds a new Po from the five shared fields; id is not set here, so the value written is
     * whatever a new Po holds.
     */
    public final PushMessageDeviceCloudPo toPo(PushMessageDeviceCloud messageDeviceCloud) {
        PushMessageDeviceCloudPo pushMessageDeviceCloudPo = new PushMessageDeviceCloudPo();
        pushMessageDeviceCloudPo.setMsgId(messageDeviceCloud.getMsgId());
        pushMessageDeviceCloudPo.setContent(messageDeviceCloud.getContent());
        pushMessageDeviceCloudPo.setMsgTime(messageDeviceCloud.getMsgTime());
        pushMessageDeviceCloudPo.setNotifyID(messageDeviceCloud.getNotifyID());
        pushMessageDeviceCloudPo.setNotifyType(messageDeviceCloud.getNotifyType());
        return pushMessageDeviceCloudPo;
    }

    /**
     * Reverse of toPo over the same five fields; a null argument would throw, which getMessages
     * and getMessage avoid by filtering or checking first.
     */
    public final PushMessageDeviceCloud toCloud(PushMessageDeviceCloudPo messageDeviceCloudPo) {
        PushMessageDeviceCloud pushMessageDeviceCloud = new PushMessageDeviceCloud();
        pushMessageDeviceCloud.setMsgId(messageDeviceCloudPo.getMsgId());
        pushMessageDeviceCloud.setContent(messageDeviceCloudPo.getContent());
        pushMessageDeviceCloud.setMsgTime(messageDeviceCloudPo.getMsgTime());
        pushMessageDeviceCloud.setNotifyID(messageDeviceCloudPo.getNotifyID());
        pushMessageDeviceCloud.setNotifyType(messageDeviceCloudPo.getNotifyType());
        return pushMessageDeviceCloud;
    }
}
