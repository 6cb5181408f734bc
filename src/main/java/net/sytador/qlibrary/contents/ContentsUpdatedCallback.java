/*
 * Holds, through plain getters and setters only, the pieces of one deferred contents load: a
 * callback object, the contents name, data file name, gender and current version, a result type, a
 * Class object and the listener to call. It has no logic and checks nothing; each field stays null
 * until it is set.
 */
package net.sytador.qlibrary.contents;

import net.sytador.qlibrary.contents.ContentsManager.ContentsManagerResultType;

/**
 * A load request waiting for its contents' update to finish.
 */
public class ContentsUpdatedCallback {
    /**
     * Typed only as Object, so what it holds depends entirely on the code that reads it back.
     */
    private Object callbackObj;
    private String contentsName;
    private String contentsDataFileName;
    private String gender;
    private String currentVersion;
    /**
     * The field and both accessors are spelled reusultType, and callers must use that spelling.
     */
    private ContentsManagerResultType reusultType;
    /**
     * Any Class is accepted; nothing here ties it to the other fields.
     */
    private Class<?> classType;
    private OnContentsManagerListener listener;

    public Object getCallbackObj() {
        return callbackObj;
    }

    public void setCallbackObj(Object callbackObj) {
        this.callbackObj = callbackObj;
    }

    public String getContentsName() {
        return contentsName;
    }

    public void setContentsName(String contentsName) {
        this.contentsName = contentsName;
    }

    public String getContentsDataFileName() {
        return contentsDataFileName;
    }

    public void setContentsDataFileName(String contentsDataFileName) {
        this.contentsDataFileName = contentsDataFileName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public ContentsManagerResultType getReusultType() {
        return reusultType;
    }

    public void setReusultType(ContentsManagerResultType reusultType) {
        this.reusultType = reusultType;
    }

    public Class<?> getClassType() {
        return classType;
    }

    public void setClassType(Class<?> classType) {
        this.classType = classType;
    }

    public OnContentsManagerListener getListener() {
        return listener;
    }

    public void setListener(OnContentsManagerListener listener) {
        this.listener = listener;
    }
}
