/*
 * Carries a contents checksum mismatch as a checked exception whose four details are set through
 * setters after construction and joined into its message.
 */
package net.sytador.qlibrary.contents;

/**
 * A downloaded contents file whose MD5 is not the one the server sent.
 */
public class SytadorFileCheckSumException extends Exception {
    private String contentsName;
    private String checkVersion;
    private String downloadCheckSum;
    private String serverChecksum;

    public void setContentsName(String contentsName) {
        this.contentsName = contentsName;
    }

    public void setCheckVersion(String checkVersion) {
        this.checkVersion = checkVersion;
    }

    public void setDownloadCheckSum(String downloadCheckSum) {
        this.downloadCheckSum = downloadCheckSum;
    }

    public void setServerChecksum(String serverChecksum) {
        this.serverChecksum = serverChecksum;
    }

    /**
     * Builds the text from the fields on each call, so a field whose setter was never called shows
     * as "null", e.g. "contents null version null: checksum ...".
     */
    @Override
    public String getMessage() {
        return "contents " + contentsName + " version " + checkVersion + ": checksum " + downloadCheckSum
                + " is not the server's " + serverChecksum;
    }
}
