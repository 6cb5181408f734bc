/*
 * Wraps an android.net.Uri parsed from a string and adds null-tolerant accessors plus query and
 * fragment editing. The parsed URI is mutable state. addParameter, removeParameter and addAnchor
 * replace it with a rebuilt copy and return it, so later getters see the edited URI, while
 * getOrgStrUri still returns the input string. With empty input nothing is parsed and the getters
 * fall back to "" or -1. Getters that forward to Uri can still return null for absent parts.
 */
package net.sytador.qlibrary.utils;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class UriHelper {
    private Uri mUri;
    private String mOrgStrUri;

    public UriHelper(String strUri) {
        // Stays as given for getOrgStrUri, even after later edits.
        mOrgStrUri = strUri;
        if (!TextUtils.isEmpty(strUri)) {
            try {
                mUri = Uri.parse(mOrgStrUri);
            } catch (Exception e) {
                mUri = null;
                e.printStackTrace();
            }
        }
    }

    public String getOrgStrUri() {
        return mOrgStrUri;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getProtocol() {
        return mUri != null ? mUri.getScheme() : "";
    }

    public String getHost() {
        return mUri != null ? mUri.getHost() : "";
    }

    public int getPort() {
        // -1 both when nothing was parsed and when the URI names no port.
        return mUri != null ? mUri.getPort() : -1;
    }

    @SuppressWarnings("unused")
    public int getDefaultPort() {
        int defaultPort = -1;
        if (mUri != null) {
            try {
                // java.net.URL supplies the scheme's standard port, such as 443 for https. Schemes
                // it does not know raise MalformedURLException and leave the result at -1.
                defaultPort = new URL(mUri.toString()).getDefaultPort();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return defaultPort;
    }

    public String getPath() {
        return mUri != null ? mUri.getPath() : "";
    }

    public String getParametersString() {
        return mUri != null ? mUri.getQuery() : "";
    }

    public String getAnchor() {
        return mUri != null ? mUri.getFragment() : "";
    }

    public Set<String> getParametersSet() {
        if (mUri != null) {
            // getQueryParameterNames arrived in API 11, so older releases use the local copy
            // below. Returns null, not an empty set, when nothing was parsed.
            if (Build.VERSION.SDK_INT >= 11) {
                return mUri.getQueryParameterNames();
            } else {
                return getQueryParameterNames(mUri);
            }
        }
        return null;
    }

    /**
     * Splits the encoded query on '&' and takes each name up to its '=' or the pair's end. For
     * "a=1&b&c=3" the passes read "a", then "b" (its '=' search finds the later one and is
     * clamped), then "c". An empty query yields one empty name.
     */
    private Set<String> getQueryParameterNames(Uri uri) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past the next '&' belongs to a later pair, so this name runs to the end
            // of its own pair.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    public String getParamterValue(String key, String defualtValue) {
        // Falls back to the default only for an unparsed URI or an empty key; a missing key yields
        // null from getQueryParameter. getParameterWithDefaultValue checks hasKey first and so
        // returns the default in that case.
        return (mUri != null && !TextUtils.isEmpty(key)) ? mUri.getQueryParameter(key) : defualtValue;
    }

    public String getParameterWithDefaultValue(String key, String defaultValue){
        return hasKey(key) ? mUri.getQueryParameter(key) : defaultValue;
    }

    public boolean hasKey(String key) {
        // isHierarchical is tested before getQueryParameter, which throws for opaque URIs. The
        // short-circuit order keeps that call from being reached for them.
        return (mUri != null && mUri.getQuery() != null && !TextUtils.isEmpty(key) && mUri.isHierarchical() && mUri.getQueryParameter(key) != null);
    }

    public HashMap<String, String> getParametersMap() {
        // Keys keep their case and values are decoded; for a repeated key, getQueryParameter gives
        // its first value. An opaque URI makes the name lookup throw, which the catch turns into
        // an empty map.
        HashMap<String, String> parameterMap = new HashMap<>();
        if (mUri != null) {
            Set<String> keyList;
            String key;
            String value;
            try {
                keyList = getParametersSet();
                for (String aKeyList : keyList) {
                    key = aKeyList;
                    value = getParamterValue(key, "");
                    parameterMap.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parameterMap;
    }

    public Uri addParameter(String key, String value, boolean newValueInsertFlag)
    {
        if (mUri != null) {
            // An existing key is replaced only when newValueInsertFlag is set. The replacement
            // goes through updateParameter, which moves the key to the end of the query.
            boolean hasKey = hasKey(key);
            Uri.Builder builder = mUri.buildUpon();
            if (hasKey) {
                if (newValueInsertFlag) {
                    updateParameter(key, value);
                }
            } else {
                mUri = builder.appendQueryParameter(key, value).build();
            }
        }
        return mUri;
    }

    // 키값이 있으면 해당 값을 변경
    private Uri updateParameter(String key, String value)
    {
        if (mUri != null && !TextUtils.isEmpty(key)) {
            // Removing first keeps the key from appearing twice after the append.
            removeParameter(key);
            mUri = mUri.buildUpon().appendQueryParameter(key, value).build();
        }
        return mUri;
    }

    // 입력받은 키값을 파라미터에서 없앤다.
    public Uri removeParameter(String searchKey)
    {
        if (mUri != null && !TextUtils.isEmpty(searchKey)) {
            Uri.Builder builder = mUri.buildUpon();

            // Names and values are read before the query is cleared, since both come from the
            // current URI. The other keys are then re-appended in their original order, with a
            // repeated key reduced to its first value. Example: "?a=1&b=2&a=3" with "b" removed
            // becomes "?a=1".
            Set<String> parameterSet = getParametersSet();
            HashMap<String, String> parameterMap = getParametersMap();

            if (Build.VERSION.SDK_INT >= 11) {
                mUri = builder.clearQuery().build();
            } else {
                builder = clearQuery();
                mUri = builder.build();
            }

            try {
                for (String key : parameterSet) {
                    if (!key.equals(searchKey)) {
                        String value = parameterMap.get(key);
                        builder.appendQueryParameter(key, value).build();
                    }
                }
                mUri = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUri;
    }

    public Uri.Builder clearQuery() {
        // Needs a parsed URI; copies every part except the query.
        return new Uri.Builder().scheme(mUri.getScheme()).path(mUri.getPath()).authority(mUri.getAuthority()).fragment(mUri.getFragment());
    }

    // 뒤에 anchor 달기
    @SuppressWarnings("SameParameterValue")
    public Uri addAnchor(String anchor, boolean newAnchorInsertFlag) {
        // An empty anchor is ignored, and an existing anchor is replaced only when
        // newAnchorInsertFlag is true.
        if (mUri != null && !TextUtils.isEmpty(anchor) && (TextUtils.isEmpty(getAnchor()) || newAnchorInsertFlag)) {
            mUri = mUri.buildUpon().fragment(anchor).build();
        }
        return mUri;
    }

    // 애너키가 있는데, 현재 애너키와 동일 여부 확인
    @SuppressWarnings("unused")
    public boolean hasAnchor(String anchor) {
        if (mUri != null) {
            String strAnchor = mUri.getFragment();
            // Exact, case-sensitive comparison with the decoded fragment; an absent or empty
            // fragment never matches.
            return !TextUtils.isEmpty(strAnchor) && strAnchor.equals(anchor);
        }
        return false;
    }
}
