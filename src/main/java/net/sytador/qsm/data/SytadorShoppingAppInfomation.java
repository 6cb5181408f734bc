/*
 * Holds app start-up information parsed by Gson: a cache-reset flag, gender, two intro image
 * values, the app version and an optional nested event description. Every value stays as the raw
 * string from the JSON, including event dates, hide hours and button style, so any parsing or
 * comparison is left to the caller.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

public class SytadorShoppingAppInfomation {
    @SerializedName("IsResetCache")
    private String IsResetCache;
    @SerializedName("Gender")
    private String Gender;
    @SerializedName("IntroImage1")
    private String IntroImage1;
    @SerializedName("IntroImage2")
    private String IntroImage2;
    @SerializedName("AppVersion")
    private String appVersion;
    /**
     * Null when the JSON has no EventInfo object, so callers must check it before reading event
     * fields.
     */
    @SerializedName("EventInfo")
    private SytadorAppEventInfo eventInfo;

    /**
     * Returns the raw flag text rather than a boolean, so callers decide which value means reset;
     * it is null when the key is absent.
     */
    public String IsResetCache() {
        return IsResetCache;
    }

    public String getGender() {
        return Gender;
    }

    public String getIntroImage1() {
        return IntroImage1;
    }

    public String getIntroImage2() {
        return IntroImage2;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * A non-static inner class. Building one outside Gson needs an enclosing
     * SytadorShoppingAppInfomation instance.
     */
    public class SytadorAppEventInfo {
        @SerializedName("event_url")
        private String event_url;
        @SerializedName("event_banner_image_url")
        private String event_banner_image_url;
        @SerializedName("event_close_hide_hour")
        private String event_close_hide_hour;
        @SerializedName("event_close_button_style")
        private String event_close_button_style;
        @SerializedName("event_start_date")
        private String event_start_date;
        @SerializedName("event_end_date")
        private String event_end_date;
        /**
         * The JSON key is spelled event_titl, and the field must keep that exact key to be filled.
         */
        @SerializedName("event_titl")
        private String event_titl;
        @SerializedName("event_desc")
        private String event_desc;

        public String getEventUrl() {
            return event_url;
        }

        public String getEventBannerImageUrl() {
            return event_banner_image_url;
        }

        public String getEventCloseHideHour() {
            return event_close_hide_hour;
        }

        public String getEventCloseButtonStyle() {
            return event_close_button_style;
        }

        public String getEventStartDate() {
            return event_start_date;
        }

        public String getEventEndDate() {
            return event_end_date;
        }

        public String getEventTitl() {
            return event_titl;
        }

        public String getEventDesc() {
            return event_desc;
        }
    }
}
