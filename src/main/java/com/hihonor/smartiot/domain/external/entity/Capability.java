/*
 * Gson model of a device capability description: a flat list of abilities plus a list of supported
 * scenes. Each scene is gated by a minimum version code and a switch key and value, and carries
 * its own abilities. @SerializedName binds every field to its JSON key. A key missing from the
 * JSON leaves the field at its Java default, so lists start null, version 0 and switchValue false.
 * The outer getters turn a null list into an empty one, while the scene's ability getter does not.
 * Abilities compare by value over all four fields, so they can be matched across lists or kept in
 * hash sets.
 */
package com.hihonor.smartiot.domain.external.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Capability {
    @SerializedName("abilitiesList")
    private List<Ability> abilitiesList;

    @SerializedName("supportSceneList")
    private List<SupportScene> supportSceneList;

    /**
     * Returns Collections.emptyList() when unset, and that list rejects add and remove, so callers
     * that need to modify must copy it. A list that was set is returned as is, so edits through it
     * change this object.
     */
    public List<Ability> getAbilitiesList() {
        return abilitiesList == null ? Collections.emptyList() : abilitiesList;
    }

    public void setAbilitiesList(List<Ability> abilitiesList) {
        this.abilitiesList = abilitiesList;
    }

    /**
     * Same null-to-empty rule as getAbilitiesList: an absent scene list reads as an empty,
     * unmodifiable list.
     */
    public List<SupportScene> getSupportSceneList() {
        return supportSceneList == null ? Collections.emptyList() : supportSceneList;
    }

    public void setSupportSceneList(List<SupportScene> supportSceneList) {
        this.supportSceneList = supportSceneList;
    }

    /**
     * Ability Node
     */
    public static class Ability {
        /**
         * Ability Name
         */
        @SerializedName("name")
        private String name;

        /**
         * Ability Sub Type
         */
        @SerializedName("subType")
        private String subType;

        /**
         * Ability Business Type
         */
        @SerializedName("businessType")
        private String businessType;

        /**
         * Ability Version
         */
        @SerializedName("version")
        private int version;

        @Override
        public boolean equals(Object object) {
            // Null and exact class are checked first, so a subclass instance is never equal to an
            // Ability. The identity check after that only skips the field comparison.
            if ((object == null) || (getClass() != object.getClass())) {
                return false;
            }

            if (this == object) {
                return true;
            }

            Ability obj = (Ability) object;
            // Compares all four fields, with Objects.equals letting null strings match each other;
            // two Abilities that both have a null subType and are otherwise identical are equal.
            return this.version == obj.version && Objects.equals(this.name, obj.name)
                && Objects.equals(this.subType, obj.subType) && Objects.equals(this.businessType, obj.businessType);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Hashes the same four fields that equals compares, so equal Abilities land in the same
         * hash bucket; change both methods together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(name, subType, businessType, version);
        }
    }

    /**
     * Support Scenes
     */
    public static class SupportScene {
        /**
         * Magic Home MinVersionCode
         */
        @SerializedName("magicHomeMinVersionCode")
        private long magicHomeMinVersionCode;

        /**
         * Support Scene SubBusinessCode
         */
        @SerializedName("subBusinessCode")
        private String subBusinessCode;

        /**
         * Support Scene Switch Key
         */
        @SerializedName("switchKey")
        private String switchKey;

        /**
         * Support Scene Switch Value
         */
        @SerializedName("switchValue")
        private boolean switchValue;

        /**
         * Object Support Scene Abilities
         */
        @SerializedName("abilitiesList")
        private List<Ability> abilitiesList;

        public long getMagicHomeMinVersionCode() {
            return magicHomeMinVersionCode;
        }

        public void setMagicHomeMinVersionCode(long magicHomeMinVersionCode) {
            this.magicHomeMinVersionCode = magicHomeMinVersionCode;
        }

        public String getSubBusinessCode() {
            return subBusinessCode;
        }

        public void setSubBusinessCode(String subBusinessCode) {
            this.subBusinessCode = subBusinessCode;
        }

        /**
         * Unlike the outer getter, this returns null when the JSON had no abilitiesList for this
         * scene, so callers must check for null.
         */
        public List<Ability> getAbilitiesList() {
            return abilitiesList;
        }

        public void setAbilitiesList(List<Ability> abilitiesList) {
            this.abilitiesList = abilitiesList;
        }

        public String getSwitchKey() {
            return switchKey;
        }

        public void setSwitchKey(String switchKey) {
            this.switchKey = switchKey;
        }

        public boolean isSwitchValue() {
            return switchValue;
        }

        public void setSwitchValue(boolean switchValue) {
            this.switchValue = switchValue;
        }
    }
}
