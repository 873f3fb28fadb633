/*
 * Maps an app-configuration JSON reply into nested objects through Gson's @SerializedName keys.
 * The root holds one ConfigurationApplicationResponse, which splits into ConfigurationEntries
 * (alert text, update and rating flags, version data) and MetaData (a request id). Callers walk
 * down the getters from the root, and any level is null when its key is missing from the JSON. Key
 * casing differs between levels, so each annotation must match the server's spelling exactly.
 */
package com.lannevel.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAppVersionResponse {

    @SerializedName("ConfigurationApplicationResponse")
    @Expose
    private ConfigurationApplicationResponse configurationApplicationResponse;

    public ConfigurationApplicationResponse getConfigurationApplicationResponse() {
        return configurationApplicationResponse;
    }

    /**
     * Non-static inner class, so every instance belongs to an enclosing GetAppVersionResponse. The
     * key "configurationEntries" is camel-case here, while "MetaData" starts with a capital
     * letter.
     */
    public class ConfigurationApplicationResponse {

        @SerializedName("configurationEntries")
        @Expose
        private ConfigurationEntries configurationEntries;
        @SerializedName("MetaData")
        @Expose
        private MetaData metaData;

        public ConfigurationEntries getConfigurationEntries() {
            return configurationEntries;
        }

        public MetaData getMetaData() {
            return metaData;
        }
        public class MetaData {

            @SerializedName("requestId")
            @Expose
            private String requestId;

            public String getRequestId() {
                return requestId;
            }
        }

        /**
         * Flat set of settings with mixed types: forceUpdate and resetAlertSeen are read as ints,
         * but useMobileData and showRating stay strings, so callers must compare those two as
         * text.
         */
        public class ConfigurationEntries {

            @SerializedName("alert")
            @Expose
            private String alert = "";
            @SerializedName("msg")
            @Expose
            private String msg;
            @SerializedName("alert_action")
            @Expose
            private String alertAction = "";
            @SerializedName("force_update")
            @Expose
            private int forceUpdate;
            @SerializedName("use_mobile_data")
            @Expose
            private String useMobileData;
            @SerializedName("reset_alert_seen")
            @Expose
            private int resetAlertSeen = 0;
            /**
             * Initialized to an empty array, so a freshly constructed instance holds zero versions
             * rather than null.
             */
            @SerializedName("upgrade_critical_versions")
            @Expose
            private int[] upgradeCriticalVersions = new int[0];
            @SerializedName("ver")
            @Expose
            private String ver;
            @SerializedName("show_rating")
            @Expose
            private String showRating;

            public String getAlert() {
                return alert;
            }

            public String getAlertAction() {
                return alertAction;
            }

            public int getForceUpdate() {
                return forceUpdate;
            }

            public String getMsg() {
                return msg;
            }

            public int getResetAlertSeen() {
                return resetAlertSeen;
            }

            public String getShowRating() {
                return showRating;
            }

            /**
             * Returns the stored array itself, so changing its elements changes what later callers
             * of this getter see.
             */
            public int[] getUpgradeCriticalVersions() {
                return upgradeCriticalVersions;
            }

            public String getUseMobileData() {
                return useMobileData;
            }

            public String getVer() {
                return ver;
            }

        }
    }
}
