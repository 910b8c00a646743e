/*
 * Holds one scene as read from the scene detail JSON: its identity, names, status flags, timing
 * and its SubSceneDto list. It has a no-argument constructor and a setter for every field.
 * SceneCloudServiceImpl parses it with Jackson, and SceneMapper turns it into scene business
 * objects. The update time is copied on both set and get, and a missing sub-scene list reads as
 * empty; the other getters return their fields as stored.
 */
package com.hihonor.smartiot.data.scenes.net.dto;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class SceneDto {
    /**
     * 家庭ID
     */
    private String homeId;

    /**
     * 场景id
     */
    private String sceneId;

    /**
     * 场景类型
     */
    private String businessType;

    /**
     * 场景名
     */
    private String name;

    private String shortcut;

    /**
     * 描述
     */
    private String description;

    /**
     * 场景执行时间
     */
    private int autoExecuteTime;

    /**
     * 场景状态
     */
    private String status;

    /**
     * 是否是模板创建的场景
     */
    private Boolean fromTemplate;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 执行人
     */
    private String executor;

    /**
     * Read back from the JSON as a plain string; the requests in SceneCloudServiceImpl set
     * executorId on the raw JsonObject, not through this field.
     */
    private String executorId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 子场景列表
     */
    private List<SubSceneDto> subSceneList;

    /**
     * 模板ID
     */
    private String templateId;

    /**
     * 排序场景用
     */
    private Integer order;

    /**
     * 是否包含手动执行条件
     */
    private Boolean haveHandCondition;

    /**
     * 是否包含自动触发条件
     */
    private Boolean haveAutoCondition;

    /**
     * 场景的条件描述
     */
    private String conditionTitle;

    private String wi;

    /**
     * 场景组合类型
     */
    private String subBusinessType;

    private String subBusinessCode;

    private String subName;

    /**
     * 是否为全模式
     */
    private boolean isFullMode;

    /**
     * Primitive flags like this one read as false when the JSON leaves them out, while the Boolean
     * fields stay null, so absent and false can only be told apart for the boxed ones.
     */
    private boolean hasAdd;

    /**
     * 是否使用推荐名称
     */
    private boolean useRecommendName;

    /**
     * 场景所属时区
     */
    private String timeZone;

    /**
     * Lets the JSON mapper create an empty instance and then fill it in.
     */
    public SceneDto() {
    }

    /**
     * Primitive, so a scene without this value reads as 0.
     */
    public int getAutoExecuteTime() {
        return autoExecuteTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getConditionTitle() {
        return conditionTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getExecutor() {
        return executor;
    }

    public String getExecutorId() {
        return executorId;
    }

    public Boolean getFromTemplate() {
        return fromTemplate;
    }

    public Boolean getHaveAutoCondition() {
        return haveAutoCondition;
    }

    public Boolean getHaveHandCondition() {
        return haveHandCondition;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed, so it is null when no order was given, and code that sorts by it must handle that.
     */
    public Integer getOrder() {
        return order;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getShortcut() {
        return shortcut;
    }

    public String getStatus() {
        return status;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public String getSubBusinessType() {
        return subBusinessType;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * A null list comes back as an immutable empty list, so adding to the result throws
     * UnsupportedOperationException in that case. A non-null list is returned as stored, so
     * changes made through it reach this object.
     */
    public List<SubSceneDto> getSubSceneList() {
        if (subSceneList == null) {
            return Collections.emptyList();
        }
        return subSceneList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * Returns a copy, so callers cannot change the stored time, and null stays null. Example:
     * calling setTime(0) on the result leaves the next getUpdateTime unchanged.
     */
    public Date getUpdateTime() {
        return Optional.ofNullable(updateTime).map(src -> new Date(src.getTime())).orElse(null);
    }

    public String getUserId() {
        return userId;
    }

    public String getWi() {
        return wi;
    }

    public boolean isFullMode() {
        return isFullMode;
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    public boolean isUseRecommendName() {
        return useRecommendName;
    }

    public void setAutoExecuteTime(int autoExecuteTime) {
        this.autoExecuteTime = autoExecuteTime;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setConditionTitle(String conditionTitle) {
        this.conditionTitle = conditionTitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setExecutorId(String executorId) {
        this.executorId = executorId;
    }

    public void setFromTemplate(Boolean fromTemplate) {
        this.fromTemplate = fromTemplate;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setHaveAutoCondition(Boolean haveAutoCondition) {
        this.haveAutoCondition = haveAutoCondition;
    }

    public void setHaveHandCondition(Boolean haveHandCondition) {
        this.haveHandCondition = haveHandCondition;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setIsFullMode(boolean isFullMode) {
        this.isFullMode = isFullMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }

    public void setSubBusinessType(String subBusinessType) {
        this.subBusinessType = subBusinessType;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    /**
     * Stores the list as given, null included; getSubSceneList turns null into an empty list when
     * it is read.
     */
    public void setSubSceneList(List<SubSceneDto> subSceneList) {
        this.subSceneList = subSceneList;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Copies the Date, so later changes to the caller's object do not reach the stored value; null
     * clears the field.
     */
    public void setUpdateTime(Date date) {
        if (Objects.nonNull(date)) {
            this.updateTime = new Date(date.getTime());
        } else {
            this.updateTime = null;
        }
    }

    public void setUseRecommendName(boolean useRecommendName) {
        this.useRecommendName = useRecommendName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWi(String wi) {
        this.wi = wi;
    }
}
