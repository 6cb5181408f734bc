/*
 * Uploads one local file as a multipart POST and reports either a download address or an error to
 * a ResultListener. uploadFile builds the request URL from a configurable host plus the query that
 * getParams assembles, including a key decrypted through CryptDES, and sends the file under
 * "attachFile". The plain-text reply is split into key:value pairs, and its "path" value is
 * appended to a fixed image host before onSuccess is called. After any answer from the server,
 * success or failure, the local file is deleted.
 */
package net.sytador.qsm.util;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import net.sytador.qlibrary.crypto.CryptDES;

public class FileUploader {

    /**
     * Request timeout in milliseconds (20000 is 20 seconds), applied to the AsyncHttpClient before
     * posting.
     */
    private final int TIME_OUT_MS = 20000;
    private Context mContext;
    private File mUploadFile;

    public interface ResultListener {

        void onSuccess(String downloadUrl);

        void onFail(String msg);
    }

    public FileUploader(Context con, File uploadFile) throws Exception {
        if (uploadFile == null) {
            throw new Exception("Upload file can not be null!");
        }

        mContext = con;
        mUploadFile = uploadFile;
    }

    /**
     * Only the path string is checked here; a path to a missing file is accepted and fails later,
     * when the file is attached in uploadFile.
     */
    public FileUploader(Context con, String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            throw new Exception("Upload file can not be null!");
        }

        mContext = con;
        mUploadFile = new File(path);
    }

    public void uploadFile(final ResultListener listener) {
        // The upload host is a setting ("uploadHost"), so that a test server can stand in for it.
        String paramsUrl = QsmPreference.getInstance(mContext).getString("uploadHost", "https://files.upload-host.example") + "//GMKT.INC.FileUpload/Upload.aspx" + getParams();

        AsyncHttpClient httpClient = new AsyncHttpClient();
        String userAgent = QsmUtils.getCustomUserAgent(mContext);
        httpClient.setUserAgent(userAgent);
        httpClient.setTimeout(TIME_OUT_MS);
        RequestParams params = new RequestParams();
        try {
            // If the file can't be opened, the listener is told of the failure and nothing is
            // posted.
            params.put("attachFile", mUploadFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(e.getMessage());
            }
            return;
        }

        httpClient.post(paramsUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String responseString) {
                // A null body reaches no listener. A non-null body without a "path" entry
                // reaches onFail.
                if (null != responseString) {
                    // Example: a reply "path:/x/y.jpg,size:10" maps path to "/x/y.jpg", so the
                    // listener receives the image host followed by /x/y.jpg.
                    HashMap<String, String> returnMap = parsingReviewImageUploadResult(responseString);
                    if (listener != null && returnMap != null) {
                        if (returnMap.get("path") == null) {
                            listener.onFail(responseString);
                        } else {
                            String downloadUrl = "http://images.download-host.example"
                                    + returnMap.get("path");
                            listener.onSuccess(downloadUrl);
                        }
                    }

                }
                // The file is removed even when the reply was null or no listener was given, so
                // the caller cannot upload the same File again.
                deleteFile();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (listener != null) {
                    listener.onFail(content);
                }
                deleteFile();
            }
        });
    }

    private void deleteFile() {
        if (mUploadFile.exists()) {
            mUploadFile.delete();
        }
    }

    /**
     * Splits the reply on commas, then each piece on colons, and keeps only pieces that yield
     * exactly two parts; "time:12:30" gives three parts and is dropped, as is a piece with no
     * colon. A later duplicate key overwrites an earlier one, and when nothing matches the map is
     * empty, not null.
     */
    private HashMap<String, String> parsingReviewImageUploadResult(String strReturn) {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        if (null != strReturn) {
            String[] results = strReturn.split(",");
            if (results != null) {
                for (String temp : results) {
                    if (temp != null) {
                        String[] tempSplit = temp.split(":");
                        if (tempSplit != null && tempSplit.length == 2) {
                            resultMap.put(tempSplit[0], tempSplit[1]);
                        }
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * Builds the query string that follows the upload path. size is the file length in bytes
     * (File.length gives 0 for a missing file), and only the folder and key values are
     * URL-encoded, so the backslashes in the folder become %5C.
     */
    private String getParams() {
        String size = "size=" + mUploadFile.length();
        String floder = "&folder=" + encodeString("GMKT.IMG\\qsm\\delivery_proof");
        String key = "key=" + encodeString(getDesKey());
        return "?" + size + "&ext=image" + floder + "&date=daily&basepath=dpimage_upload" +
                "&callback=&width=0&height=0&quality=100&allsizeResize=N&extent=N&" + key + "&filename=" +
                "&commitYn=Y&regId=&id=nPaintUploadWing&upload_channel=QSM&result_flag=STRING";
    }

    /**
     * Every Java platform must support UTF-8, so the empty-string fallback is not reached in
     * practice.
     */
    private String encodeString(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Decrypts the upload key through CryptDES using the app context; any exception is printed and
     * leaves the key parameter empty.
     */
    public String getDesKey() {
        try {
            return CryptDES.decrypt(mContext, "qtalkimg");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
