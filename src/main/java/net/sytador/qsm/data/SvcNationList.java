/*
 * Holds the service nations, each a NationInfo pairing a nation code with its origin flag, display
 * name, availability, domain label and Android resource IDs. The constructor builds resource names
 * from the lowercased code and looks up one string ID and two drawable IDs through ResourceUtil
 * with the application context. It also picks the domain from a fixed code table. The setters let
 * callers fill in the name and flags afterwards.
 */
package net.sytador.qsm.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.sytador.qlibrary.utils.ResourceUtil;
import net.sytador.qsm.QsmApplication;

/**
 * Extending ArrayList keeps NationInfo in the class signature, which lets Gson read a JSON array
 * straight into this type.
 */
public class SvcNationList extends ArrayList<SvcNationList.NationInfo> {

    public static class NationInfo {
        /**
         * These names are completed with the lowercased nation code. For example, "MY" gives
         * svc_nation_name_my, qsm_img_nation_my_n and qsm_img_nation_my_d.
         */
        private static final String NATION_NAME_RES_PREFIX = "svc_nation_name_";
        private static final String NATION_IMAGE_N_FORMAT = "qsm_img_nation_%s_n";
        private static final String NATION_IMAGE_D_FORMAT = "qsm_img_nation_%s_d";

        @SerializedName("NationCode")
        private String nationCode;
        @SerializedName("NationName")
        private String nationName;
        private String domain;
        @SerializedName("IsOriginNation")
        private boolean isOriginNation;
        private boolean ableSvcNation;

        /**
         * seq is the position passed to the constructor; nothing in this class changes it
         * afterwards.
         */
        private int seq = 0;
        private int normalImgResID;
        private int disableImgResID;
        private int nationNameResID;

        /**
         * Changes only the code: the domain and the three resource IDs stay those derived from the
         * constructor's code.
         */
        public void setNationCode(String nationCode) {
            this.nationCode = nationCode;
        }

        public void setNationName(String nationName) {
            this.nationName = nationName;
        }

        public void setOriginNation(boolean originNation) {
            isOriginNation = originNation;
        }

        public void setAbleSvcNation(boolean ableSvcNation) {
            this.ableSvcNation = ableSvcNation;
        }

        /**
         * nationCode must be non-null, because the resource lookups call toLowerCase on it. The
         * display name starts empty and service availability starts true until the setters change
         * them.
         */
        public NationInfo(int seq, String nationCode, boolean isOriginNation) {
            this.seq = seq;
            this.nationCode = nationCode;
            this.isOriginNation = isOriginNation;
            nationName = "";
            ableSvcNation = true;

            // The three resource IDs and the domain are computed only here. Any other way of
            // creating an instance leaves them 0 or null.
            normalImgResID = getNationNormalImageResID(nationCode);
            disableImgResID = getNationDisableImageResID(nationCode);
            nationNameResID = getNationNameResID(nationCode);
            domain = getNationDomain(nationCode);
        }

        private int getNationNameResID(String nationCode) {
            // For "ID" this builds svc_nation_name_id and asks ResourceUtil for a string resource
            // of that name.
            String resID = NATION_NAME_RES_PREFIX + nationCode.toLowerCase();
            return ResourceUtil.getResourceIdFromString(QsmApplication.sAppContext, "string", resID);
        }

        private int getNationNormalImageResID(String nationCode) {
            String resID = String.format(NATION_IMAGE_N_FORMAT, nationCode.toLowerCase());
            return ResourceUtil.getResourceIdFromString(QsmApplication.sAppContext, "drawable", resID);
        }

        private int getNationDisableImageResID(String nationCode) {
            String resID = String.format(NATION_IMAGE_D_FORMAT, nationCode.toLowerCase());
            return ResourceUtil.getResourceIdFromString(QsmApplication.sAppContext, "drawable", resID);
        }

        private String getNationDomain(String nationCode) {
            // Matching ignores case, so "sg" and "Sg" give the same result as "SG". Any code not
            // listed falls back to the same value as SG.
            if ("SG".equalsIgnoreCase(nationCode)) {
                return "Qoo10.sg";
            } else if ("US".equalsIgnoreCase(nationCode)) {
                return "Qoo10.com";
            } else if ("MY".equalsIgnoreCase(nationCode)) {
                return "Qoo10.my";
            } else if ("ID".equalsIgnoreCase(nationCode)) {
                return "Qoo10.co.id";
            } else if ("CN".equalsIgnoreCase(nationCode)) {
                return "M18.com";
            } else if ("M18".equalsIgnoreCase(nationCode)) {
                return "M18";
            } else if ("QB".equalsIgnoreCase(nationCode)) {
                return "Quube.net";
            } else if ("IN".equalsIgnoreCase(nationCode)) {
                return "Qoo10.in";
            } else {
                return "Qoo10.sg";
            }
        }

        /**
         * Uses the same table as getNationDomain except that the SG and US entries gain a region
         * suffix in parentheses. It reads its argument rather than this instance's code, so it can
         * label any code.
         */
        public String getNationDomainWithAsia(String nationCode) {
            if ("SG".equalsIgnoreCase(nationCode)) {
                return "Qoo10.sg (Asia)";
            } else if ("US".equalsIgnoreCase(nationCode)) {
                return "Qoo10.com (Global)";
            } else if ("MY".equalsIgnoreCase(nationCode)) {
                return "Qoo10.my";
            } else if ("ID".equalsIgnoreCase(nationCode)) {
                return "Qoo10.co.id";
            } else if ("CN".equalsIgnoreCase(nationCode)) {
                return "M18.com";
            } else if ("M18".equalsIgnoreCase(nationCode)) {
                return "M18";
            } else if ("QB".equalsIgnoreCase(nationCode)) {
                return "Quube.net";
            } else if ("IN".equalsIgnoreCase(nationCode)) {
                return "Qoo10.in";
            } else {
                return "Qoo10.sg";
            }
        }

        public String getNationCode() {
            return nationCode;
        }

        public String getNationName() {
            return nationName;
        }

        public String getNationDomain() {
            return domain;
        }

        public boolean isOriginNation() {
            return isOriginNation;
        }

        public boolean isAbleSvcNation() {
            return ableSvcNation;
        }

        public int getSeq() {
            return seq;
        }

        public int getNormalImgResID() {
            return normalImgResID;
        }

        public int getDisableImgResID() {
            return disableImgResID;
        }

        public int getNationNameResID() {
            return nationNameResID;
        }
    }
}
