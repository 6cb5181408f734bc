/*
 * Mutable holder, filled through setters and handed to a listener, for one loaded file's raw text,
 * file name, path, directory, contents name and version, a listener call count, a version flag and
 * a gender. Nothing is checked or derived here; each field stays null, 0 or false until it is set.
 */
package net.sytador.qlibrary.contents;

/**
 * What ContentsManager hands a listener for one loaded contents file.
 */
public class ContentsLoadData {
    private String rawString;
    private String contentsFileName;
    private String contentsPath;
    private String contentsDir;
    private String contentsName;
    private String contentsVersion;
    private int listenerCallCount;
    private boolean newVersion;
    /**
     * Gender is a free string; no set of allowed values is enforced.
     */
    private String gender;

    public String getRawString() {
        return rawString;
    }

    public void setRawString(String rawString) {
        this.rawString = rawString;
    }

    public String getContentsFileName() {
        return contentsFileName;
    }

    public void setContentsFileName(String contentsFileName) {
        this.contentsFileName = contentsFileName;
    }

    /** The path of the contents file. */
    public String getContentsPath() {
        return contentsPath;
    }

    public void setContentsPath(String contentsPath) {
        this.contentsPath = contentsPath;
    }

    /** The contents directory, ending with "/". */
    public String getContentsDir() {
        return contentsDir;
    }

    /**
     * No trailing "/" is added here, so the caller must pass it for the getter's promise to hold.
     */
    public void setContentsDir(String contentsDir) {
        this.contentsDir = contentsDir;
    }

    public String getContentsName() {
        return contentsName;
    }

    public void setContentsName(String contentsName) {
        this.contentsName = contentsName;
    }

    public String getContentsVersion() {
        return contentsVersion;
    }

    public void setContentsVersion(String contentsVersion) {
        this.contentsVersion = contentsVersion;
    }

    public int getListenerCallCount() {
        return listenerCallCount;
    }

    public void setListenerCallCount(int listenerCallCount) {
        this.listenerCallCount = listenerCallCount;
    }

    /**
     * Reads the flag that setNewVersion writes; the getter and setter use different names for the
     * same field.
     */
    public boolean isLastVersionContents() {
        return newVersion;
    }

    public void setNewVersion(boolean newVersion) {
        this.newVersion = newVersion;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
