/*
 * Trigger payload, typed "pushSceneExecute", that carries an int status and a sub-business code
 * string.
 */
package com.hihonor.smartiot.data.scenes.net.dto.trigger;

public class PushSceneExecuteTriggerDto extends AbstractTrigger {
    /**
     * Primitive, so a payload without a status reads as 0.
     */
    private int status;

    private String subBusinessCode;

    {
        setType("pushSceneExecute");
    }

    public int getStatus() {
        return status;
    }

    public String getSubBusinessCode() {
        return subBusinessCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubBusinessCode(String subBusinessCode) {
        this.subBusinessCode = subBusinessCode;
    }
}
