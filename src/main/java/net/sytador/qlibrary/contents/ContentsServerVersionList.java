/*
 * Gson model of the contents version reply, where the list under "d" holds one name string and one
 * version string per contents.
 */
package net.sytador.qlibrary.contents;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The GetContentsVersion reply: {"d": [{"contents_nm": ..., "contents_version": ...}, ...]}.
 */
public class ContentsServerVersionList {
    /**
     * If the reply has no "d" key, Gson leaves this null, so getData can return null.
     */
    @SerializedName("d")
    private List<ContentsServerVersion> data;

    public List<ContentsServerVersion> getData() {
        return data;
    }

    /**
     * Static, so Gson can create each entry without an outer instance.
     */
    public static class ContentsServerVersion {
        @SerializedName("contents_nm")
        private String contentsName;
        @SerializedName("contents_version")
        private String version;

        public String getContentsName() {
            return contentsName;
        }

        public String getVersion() {
            return version;
        }
    }
}
