// Stand-in for the vendor framework's status bar capsule / always-on-display data holder.
package com.hihonor.android.app;

import android.graphics.drawable.Icon;

public class CapsuleData {
    public String statusBarTemplate;
    public String[] mainContent;
    public String[] subContent;
    public ExtraData extraData;
    public int brandColor;
    public String iconName;
    public Icon icon;

    public void setStatusBarTemplate(String template) {
        statusBarTemplate = template;
    }

    public void setMainContent(String[] content) {
        mainContent = content;
    }

    public void setSubContent(String[] content) {
        subContent = content;
    }

    public void setExtraData(ExtraData data) {
        extraData = data;
    }

    public void setBrandColor(int color) {
        brandColor = color;
    }

    public void setIcon(String name, Icon icon) {
        iconName = name;
        this.icon = icon;
    }

    public static class ExtraData {
        public StatusBarData statusBarData;
        public AodData aodData;

        public void setStatusBarData(StatusBarData data) {
            statusBarData = data;
        }

        public void setAodData(AodData data) {
            aodData = data;
        }
    }

    public static class StatusBarData {
        public String businessName;

        public void setBusinessName(String name) {
            businessName = name;
        }
    }

    public static class AodData {
        public String illustration;
        public String background;

        /**
         * This stub keeps only the name; the icon is dropped here and in setBackground, whereas
         * setIcon stores both.
         */
        public void setIllustration(String name, Icon icon) {
            illustration = name;
        }

        public void setBackground(String name, Icon icon) {
            background = name;
        }
    }
}
