/*
 * Carries the signed-in user's profile and seller details as Gson fills them from snake_case keys.
 * Most getters return the raw field, but several normalise on the way out. The grade, image path,
 * email, name and gender getters turn null or empty into "", the Y/N style flags become booleans,
 * and getSvcNations URL-decodes and splits a pipe-separated list.
 */
package net.sytador.qsm.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoginInfoData {

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("sub_id")
    private String subId;

    @SerializedName("member_kind")
    private String memberKind;

    @SerializedName("seller_gr")
    private String sellerGrade;

    @SerializedName("buyer_gr")
    private String grade;

    @SerializedName("svc_nations")
    private String svcNations;

    @SerializedName("org_svc_nation")
    private String svcNation;

    @SerializedName("svc_nations_050")
    private String svcNations050;

    @SerializedName("svc_nations_110")
    private String svcNations110;

    @SerializedName("qstore_domain")
    private String qstoreDomain;

    @SerializedName("prime_club_yn")
    private String isPrimeClub;

    @SerializedName("cust_img_path")
    private String profileImgPath;

    @SerializedName("email")
    private String userEmail;

    @SerializedName("cust_nm")
    private String userName;

    @SerializedName("gender")
    private String gender;

    /**
     * A primitive boolean, so a missing key leaves it false rather than null.
     */
    @SerializedName("is_adult")
    private boolean isAdult;

    @SerializedName("seller_shop_title")
    private String sellerShopTitle;

    @SerializedName("login_where")
    private String loginWhere;

    @SerializedName("vendor_kind")
    private String vendorKind;

    @SerializedName("vendor_cd")
    private String vendorCode;

    @SerializedName("branch_cd")
    private String branchCode;

    @SerializedName("seller_shop_url")
    private String sellerShopUrl;

    @SerializedName("is_eticket_branch_login")
    private String isETicketBranch;

    public LoginInfoData() {
    }

    public String getSvcNation() {
        return svcNation;
    }

    /**
     * Decodes svcNations110 as UTF-8 URL text and splits it on a literal pipe. For example,
     * "A%7CB" decodes to "A|B" and yields ["A", "B"], and split drops any trailing empty item.
     * Null or empty input, or the encoding exception, returns null, so callers must check for
     * null.
     */
    public String[] getSvcNations() {
        if (!TextUtils.isEmpty(svcNations110)) {
            try {
                return URLDecoder.decode(svcNations110, "UTF-8").split("\\|");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never returns null: a missing or empty grade becomes "", so callers can compare it without a
     * null check.
     */
    public String getUserGrade() {
        return TextUtils.isEmpty(grade) ? "" : grade;
    }

    /**
     * Everything except exactly "N" counts as a member, including a null memberKind when the key
     * is absent.
     */
    public boolean isMember() {
        return !"N".equals(memberKind);
    }

    /**
     * True only when the flag is exactly "Y"; null or any other text gives false.
     */
    public boolean isPrimeClubUser() {
        if ("Y".equals(isPrimeClub)) {
            return true;
        } else {
            return false;
        }
    }

    public String getProfileImgPath() {
        return TextUtils.isEmpty(profileImgPath) ? "" : profileImgPath;
    }

    public String getUserEmail() {
        return TextUtils.isEmpty(userEmail) ? "" : userEmail;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public String getGender() {
        return TextUtils.isEmpty(gender) ? "" : gender;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public String getSellerShopTitle() {
        return sellerShopTitle;
    }

    public String getSubId() {
        return subId;
    }

    public String getLoginWhere() {
        return loginWhere;
    }

    public String getVendorKind() {
        return vendorKind;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getETicketYN() {
        return isETicketBranch;
    }

    public String getSellerShopUrl() {
        return sellerShopUrl;
    }


}
