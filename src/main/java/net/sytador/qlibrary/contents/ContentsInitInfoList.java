/*
 * Gson-mappable list of contents descriptors, each giving a contents name, file name, download
 * URL, server version and local version under snake_case JSON keys. Because the class extends
 * ArrayList, a JSON array deserializes straight into this type. The checksum field has no
 * SerializedName annotation, so Gson maps it only under its own field name, and code sets it
 * through setContentsFileCheckSum.
 */
package net.sytador.qlibrary.contents;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContentsInitInfoList extends ArrayList<ContentsInitInfoList.ContentsInitInfo> {

    /**
     * ArrayList is Serializable, and a fixed value keeps serialized forms compatible as long as
     * this number is left unchanged.
     */
    private static final long serialVersionUID = 6951834199576118145L;

    public static class ContentsInitInfo {
        @SerializedName("contents_nm")
        private String contentsName;
        @SerializedName("contents_file_nm")
        private String contentsFileName;
        @SerializedName("contents_file_url")
        private String contentFileUrl;
        @SerializedName("contents_version")
        private String contentsVersion;
        @SerializedName("local_version")
        private String contentLocalVersion;

        private String contentsFileCheckSum;

        public void setContentsFileCheckSum(String checkSum) {
            contentsFileCheckSum = checkSum;
        }

        public String getContentsFileCheckSum() {
            return contentsFileCheckSum;
        }

        public String getContentsName() {
            return this.contentsName;
        }

        public void setContentsName(String contentsName) {
            this.contentsName = contentsName;
        }

        public String getContentsFileName() {
            return this.contentsFileName;
        }

        public void setContentsFileName(String cFileName) {
            this.contentsFileName = cFileName;
        }

        public String getContentFileUrl() {
            return this.contentFileUrl;
        }

        public void setContentFileUrl(String fileUrl) {
            this.contentFileUrl = fileUrl;
        }

        public String getContentsVersion() {
            return this.contentsVersion;
        }

        public void setContentsVersion(String contentVersion) {
            this.contentsVersion = contentVersion;
        }

        /**
         * Despite the lowercase l in these accessor names, they read and write
         * contentLocalVersion, the field bound to the local_version JSON key.
         */
        public String getContentlocalVersion() {
            return this.contentLocalVersion;
        }

        public void setContentlocalVersion(String contentlocalVersion) {
            this.contentLocalVersion = contentlocalVersion;
        }

        /**
         * Joins the fields with newlines for debugging output; string concatenation turns any
         * unset field into the text null instead of throwing.
         */
        @Override
        public String toString() {
            return contentsName + "\n"
                    + contentsFileName + "\n"
                    + contentFileUrl + "\n"
                    + contentsVersion + "\n"
                    + contentFileUrl + "\n\n"
                    + contentLocalVersion + "\n\n"
                    + contentsFileCheckSum + "\n";
        }
    }
}
