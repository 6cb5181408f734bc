/*
 * Builds a resized image URL by inserting a screen-size token before the file extension. The
 * constructor stores the Context and URL with the defaults VERTICAL, STILL_CUT and FIXED_SIZE.
 * getUrlWithResolution then joins a host-based prefix, the display width or height and a type
 * segment. The Context must be an Activity, because the display size is read through its window
 * manager.
 */
package net.sytador.qlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerResolutionHelper {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int STILL_CUT = 10;
    public static final int FIXED_SIZE = 20;

    private Context mContext;

    private int mOrientation;
    private int mImageType;
    private int mSizeType;

    private String mUrl;


    public BannerResolutionHelper(Context context, String url) {
        mContext = context;
        mUrl = url;
        setOption(VERTICAL, STILL_CUT, FIXED_SIZE);
    }

    public void setOption(int orientation, int imageType, int sizeType) {
        mOrientation = orientation;
        mImageType = imageType;
        mSizeType = sizeType;
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    public void setImageType(int imageType){
        this.mImageType = imageType;
    }

    public void setSizeType(int sizeType){
        this.mSizeType = sizeType;
    }

    /**
     * Only a lowercase jpg, png, gif or bmp extension at the very end matches; otherwise the URL
     * is returned unchanged, including when a query follows the extension. The dot before the
     * extension is replaced by the token, which ends with its own dot. For example, a.jpg on a
     * host without "dp" or "gd", vertical, 1080 px wide, becomes a.s_1080-w-st-fs_s.jpg.
     */
    public String getUrlWithResolution() {
        StringBuilder sb = new StringBuilder(mUrl);

        Pattern p = Pattern.compile("\\.(jpg|png|gif|bmp)$");
        Matcher m = p.matcher(mUrl);

        // Computed before the match check, so the display is read even when nothing is replaced.
        String res = getResolutionExtension();
        if (m.find()) {
            sb.replace(m.start(), m.start() + 1, res);
        }

        return sb.toString();
    }

    private String getResolutionExtension() {
        StringBuilder sb = new StringBuilder("");

        UriHelper uriHelper = new UriHelper(mUrl);
        // These are substring checks on the host. "dp" is tested first, so a host containing both
        // uses the s_ form, as do hosts containing neither; only a host with "gd" and no "dp" gets
        // the g_ form.
        if (uriHelper.getHost().contains("dp")) {
            sb.append(".s_");
            sb.append(getResolution());
            sb.append("-");
            sb.append(getType());
            sb.append("_s.");
        } else if (uriHelper.getHost().contains("gd")) {
            sb.append(".g_");
            sb.append(getResolution());
            sb.append("-");
            sb.append(getType());
            sb.append("_g.");
        } else {
            sb.append(".s_");
            sb.append(getResolution());
            sb.append("-");
            sb.append(getType());
            sb.append("_s.");
        }

        return sb.toString();
    }

    private String getResolution() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Any orientation other than HORIZONTAL uses the width, such as 1080-w; HORIZONTAL uses
        // the height, such as 1920-h.
        if (mOrientation == VERTICAL) {
            return size.x + "-w";
        } else if (mOrientation == HORIZONTAL) {
            return size.y + "-h";
        } else {
            return size.x + "-w";
        }
    }

    /**
     * Both branches of each check append the same text, so this returns "st-fs" for every option
     * value.
     */
    private String getType() {
        StringBuilder sb = new StringBuilder("");

        if (mImageType == STILL_CUT) {
            sb.append("st");
        } else {
            sb.append("st");
        }

        sb.append("-");

        if (mSizeType == FIXED_SIZE) {
            sb.append("fs");
        } else {
            sb.append("fs");
        }

        return sb.toString();
    }
}
