/*
 * Bundles the settings for the contents manager and is built through the nested Builder. The
 * Builder constructor takes the required values: context, API URL, key, app code and Volley
 * request queue. Optional values are then chained: directory names, version file name, sync
 * interval, user agent, profile fields and an error listener. build copies every field into a new
 * configuration. After that, only the open API URL can change, through updateOpenApiURL. Some of
 * the string constants also serve as SharedPreferences file and key names in
 * ContentsPreferenceManager.
 */
package net.sytador.qlibrary.contents;

import android.content.Context;

import com.android.volley.RequestQueue;

public class ContentsManagerConfiguration {

    /**
     * Gender code values D and N; sytadorGender keeps whatever string the caller passes and is not
     * checked against these.
     */
    public static final String CONTNETS_GENDER_DEFALT = "D";
    public static final String CONTENTS_GENDER_NORMAL = "N";

    public static final String CONTENTS_DEFAULT_DIRECTORY = "ContentsNew";
    public static final String CONTENTS_DEFAULT_FILE_NAME = "Contents";

    public static final String CONTENTS_MULTILANG_JSON_NAME = "ContentsMultiLangJson";

    /**
     * Default version-info file name; it is private, so callers can replace it only through
     * Builder.contentsVersionFileName.
     */
    private static final String CONTENTS_INFO_JSON_FILE_NAME = "qshop-and_version.json";

    /**
     * These five names are used as SharedPreferences file names by ContentsPreferenceManager, and
     * SERVER_VERSION_CHECK_TIME is also the key stored inside its own file.
     */
    public static final String SERVER_CONTETNS_VERSION = "server_contents_version";
    public static final String LOCAL_CONTENTS_VERSION = "local_contents_version";
    public static final String CONTENTS_FILE_CHECKSUM = "contents_file_checksum";
    public static final String LOCAL_CONTENTS_DIR_NAME = "local_contents_dir_name";
    public static final String SERVER_VERSION_CHECK_TIME = "server_version_check_time";

    /**
     * 60 * 1000 = 60000 milliseconds, the one-minute interval the Builder uses unless
     * contentsVersionSyncTime is called.
     */
    private static final long CONTENTS_VERSION_SYNC_TIME = (60 * 1000); // default 1 minute

    public static final String CONTENTS_DIR_PREFIX = "N.N.";

    private Context appContext;
    private String openApiURL;
    private String apiKey;
    private String appCode;
    private RequestQueue requestQueue;

    private String contentsVerMethodName;
    private String contentsDirName;
    private String contentsVersionFileName;
    private long contentsVersionSyncTime;
    private String userAgent;
    private String sytadorGender;
    private String isAdult;
    private String idfa;
    private String loginKeyValue;
    private String defaultContentsDir;
    private OnContentsDownCopyErrorListener contentsDownCopyErrorListener;

    /**
     * Private, so instances come only from Builder.build; each Builder field is copied, so calling
     * Builder setters after build does not change a configuration already built.
     */
    private ContentsManagerConfiguration(Builder builder) {
        this.appContext = builder.appContext;
        this.openApiURL = builder.openApiURL;
        this.apiKey = builder.apiKey;
        this.appCode = builder.appCode;
        this.requestQueue = builder.requestQueue;

        this.sytadorGender = builder.sytadorGender;
        this.idfa = builder.idfa;
        this.loginKeyValue = builder.loginKeyValue;
        this.isAdult = builder.isAdult;

        this.contentsDirName = builder.contentsDirName;
        this.contentsVersionFileName = builder.contentsVersionFileName;
        this.contentsVersionSyncTime = builder.contentsVersionSyncTime;

        this.contentsVerMethodName = builder.contentsVerMethodName;
        this.defaultContentsDir = builder.defaultContentsDir;
        this.contentsDownCopyErrorListener = builder.contentsDownCopyErrorListener;

        this.userAgent = builder.userAgent;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getOpenApiURL() {
        return openApiURL;
    }

    /**
     * The only setter on the built configuration, so the API URL can be swapped without rebuilding
     * while every other setting stays as built.
     */
    public void updateOpenApiURL(String url) {
        this.openApiURL = url;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getGender() {
        return sytadorGender;
    }

    public String getLoginKeyValue() {
        return loginKeyValue;
    }

    public String getIsAdult() {
        return isAdult;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getContentsDirName() {
        return contentsDirName;
    }

    public String getContentsVersionFileName() {
        return contentsVersionFileName;
    }

    public long getContentsVersionSyncTime() {
        return contentsVersionSyncTime;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getContentsVersionMethodName() {
        return contentsVerMethodName;
    }

    public String getContentsDefaultDirectory() {
        return defaultContentsDir;
    }

    public OnContentsDownCopyErrorListener getContentsDownCopyErrorListener() {
        return contentsDownCopyErrorListener;
    }

    public static class Builder {
        /**
         * Required values, set once by the constructor and final, so chained setters cannot
         * replace them.
         */
        private final Context appContext;
        private final String openApiURL;
        private final String apiKey;
        private final String appCode;
        private final RequestQueue requestQueue;

        private String contentsVerMethodName;
        /**
         * Defaults used when no setter is called: the ContentsNew directory, the bundled version
         * file name, the one-minute sync time, and empty strings for user agent and default
         * directory; profile fields, method name and listener stay null.
         */
        private String contentsDirName = ContentsManagerConfiguration.CONTENTS_DEFAULT_DIRECTORY;
        private String contentsVersionFileName = ContentsManagerConfiguration.CONTENTS_INFO_JSON_FILE_NAME;
        private long contentsVersionSyncTime = ContentsManagerConfiguration.CONTENTS_VERSION_SYNC_TIME;
        private String userAgent = "";
        private String sytadorGender;
        private String isAdult;
        private String idfa;
        private String loginKeyValue;
        private String defaultContentsDir = "";
        private OnContentsDownCopyErrorListener contentsDownCopyErrorListener;


        /**
         * The codeName argument is stored as apiKey, which is what getApiKey later returns.
         */
        public Builder(Context context, String openApiURL, String codeName, String appCode, RequestQueue requestQueue) {
            this.appContext = context;
            this.openApiURL = openApiURL;
            this.apiKey = codeName;
            this.appCode = appCode;
            this.requestQueue = requestQueue;
        }

        public Builder contentsDirName(String contentsDirName) {
            this.contentsDirName = contentsDirName;
            return this;
        }

        public Builder contentsVersionFileName(String contentsVersionFileName) {
            this.contentsVersionFileName = contentsVersionFileName;
            return this;
        }

        /**
         * Takes an int and widens it into the long field, so an interval above Integer.MAX_VALUE
         * milliseconds, about 24.8 days, cannot be set here.
         */
        public Builder contentsVersionSyncTime(int contentsVersionSyncTime) {
            this.contentsVersionSyncTime = contentsVersionSyncTime;
            return this;
        }

        public Builder contentsVersionMethodName(String contentsVerMethodName) {
            this.contentsVerMethodName = contentsVerMethodName;
            return this;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder sytadorGender(String sytadorGender) {
            this.sytadorGender = sytadorGender;
            return this;
        }

        public Builder loginKeyValue(String loginKey) {
            this.loginKeyValue = loginKey;
            return this;
        }

        public Builder isAdult(String isAdult) {
            this.isAdult = isAdult;
            return this;
        }

        public Builder idfa(String idfa) {
            this.idfa = idfa;
            return this;
        }

        /**
         * Without this call, getContentsDefaultDirectory returns the empty string rather than
         * null.
         */
        public Builder setDefaultContentsDir(String contentsDefaultDir) {
            this.defaultContentsDir = contentsDefaultDir;
            return this;
        }

        public Builder setOnContentsDownCopyErrorListener(OnContentsDownCopyErrorListener onContentsDownCopyErrorListener) {
            this.contentsDownCopyErrorListener = onContentsDownCopyErrorListener;
            return this;
        }

        /**
         * Each call builds a new configuration from the Builder's current values, so one Builder
         * can produce several configurations.
         */
        public ContentsManagerConfiguration build() {
            return new ContentsManagerConfiguration(this);
        }
    }
}
