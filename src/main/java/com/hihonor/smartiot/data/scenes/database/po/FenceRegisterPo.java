/*
 * Maps the fenceRegister Room table, one row per pairing of a fence type with a registrant. The
 * two columns together form the primary key, so neither one alone has to be unique.
 */
package com.hihonor.smartiot.data.scenes.database.po;

import androidx.annotation.Keep;
import androidx.room.Entity;

import org.jetbrains.annotations.NotNull;

@Keep
@Entity(tableName = "fenceRegister", primaryKeys = { "fenceType", "registrant" })
public class FenceRegisterPo {
    @NotNull
    private String fenceType;

    @NotNull
    private String registrant;

    // The parameter names match the field names, which lets Room build rows through this
    // constructor.
    public FenceRegisterPo(String fenceType, String registrant) {
        this.fenceType = fenceType;
        this.registrant = registrant;
    }

    public String getFenceType() {
        return fenceType;
    }

    public String getRegistrant() {
        return registrant;
    }

    public void setFenceType(String fenceType) {
        this.fenceType = fenceType;
    }

    public void setRegistrant(String registrant) {
        this.registrant = registrant;
    }
}
