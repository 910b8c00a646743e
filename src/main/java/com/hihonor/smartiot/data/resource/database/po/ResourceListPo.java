package com.hihonor.smartiot.data.resource.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * One entry of a resource list (scene_list.json / config_list.json) and the version last taken
 * from it. When isSave is set, url names a file to download rather than content to read.
 */
@Keep
@Entity(tableName = "resourceList")
public class ResourceListPo {
    @PrimaryKey
    @NotNull
    private String id = "";

    private String name;

    private String type;

    private int version;

    private String url;

    private boolean isSave;

    @NotNull
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setId(@NotNull String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSave(boolean save) {
        isSave = save;
    }
}
