/*
 * Keeps the latest user agreement (type 1) and privacy policy (type 2) in static fields. The
 * version the user accepted is stored in the "agreement_file_name" preferences. setBean fills the
 * fields, and getBean hands one out only when its version is non-empty. saveAgreeStatus stores or
 * removes the accepted version, and checkIsAgree compares that stored version with the held one:
 * -2 means nothing is stored, -1 means consent is older than the held version, and 1 means
 * accepted. hasCheckAgree only asks whether anything was stored, and getAgreeFromHtml reads a
 * bundled HTML copy from assets.
 */
package com.ms.sdk.plugin.login.ledou.util;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.compiler.utils.TextUtils;
import com.ms.sdk.base.utils.SPUtils;
import com.ms.sdk.plugin.login.ledou.bean.AgreementBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AgreementUtil {
    private static final String TAG = "d5g-AgreementUtil";

    /**
     * Static and shared across the process; both stay null until setBean supplies a bean of that
     * type.
     */
    private static AgreementBean UserAgreementBean ;//用户协议
    private static AgreementBean PrivacyPolicyBean ;// 隐私协议

    public static void setBean(AgreementBean agreementBean){
        if(agreementBean==null){
            return;
        }
        // A later bean of the same type replaces the earlier one; types other than 1 or 2 are
        // logged but not kept.
        if(agreementBean.type == 1){
            UserAgreementBean = agreementBean;
        }else if(agreementBean.type == 2){
            PrivacyPolicyBean = agreementBean;
        }
        MSLog.i(TAG,"setBean: "+agreementBean);
    }
    public static AgreementBean getBean(int type){

        AgreementBean agreementBean = null;
        // A held bean with an empty version is treated as absent, so the result is null.
        if(type == 1 && UserAgreementBean!=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())){
            agreementBean = UserAgreementBean;
        } else if (type == 2 &&  PrivacyPolicyBean!=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())) {
            agreementBean = PrivacyPolicyBean;
        }
        MSLog.i(TAG,"getBean: "+agreementBean);

        return agreementBean;
    }

    /**
     * 保存用户协议
     * @param type ：1-用户协议，2-隐私政策
     * @param isAgree
     */
    public static void saveAgreeStatus(int type, boolean isAgree){
        try {
            SPUtils spUtils = SPUtils.getInstance("agreement_file_name");
            if(type==1){
                if(isAgree){
                    if(UserAgreementBean!=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())){
                        spUtils.put("user_agreement_version_value",UserAgreementBean.getVersion());
                    }else{
                        // With no known version, "0.0" is stored. It differs from the "0" default,
                        // so hasCheckAgree reports true, but once a bean with version "1.0"
                        // arrives, checkIsAgree compares 0.0 with 1.0 and returns -1.
                        spUtils.put("user_agreement_version_value","0.0");
                    }
                }else{
                    // Removing the key makes later reads fall back to "0", so checkIsAgree returns
                    // -2 again.
                    spUtils.remove("user_agreement_version_value");
                }
                MSLog.i(TAG,"saveAgreeStatus getVersion: "+(UserAgreementBean==null?null:UserAgreementBean.getVersion())+" type: "+type+" isAgree:"+isAgree);
            }else if(type==2){

                if(isAgree){
                    if(PrivacyPolicyBean!=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())){
                        spUtils.put("private_agreement_version_value",PrivacyPolicyBean.getVersion());
                    }else{
                        spUtils.put("private_agreement_version_value","0.0");
                    }
                }else{
                    spUtils.remove("private_agreement_version_value");
                }
                MSLog.i(TAG,"saveAgreeStatus getVersion: "+(PrivacyPolicyBean==null?null:PrivacyPolicyBean.getVersion())+" type: "+type+" isAgree:"+isAgree);
            }
        } catch (Exception e) {
            // Failures are only logged; nothing is rethrown.
            MSLog.i(TAG,"saveAgreeStatus e: "+e.getMessage());
        }
    }

    /**
     * 检测用户协议接口：
     * @param type
     *      1．用户协议
     *      2．隐私政策
     * @return
     *      -2 第一次进入游戏
     *      -1    1、有新协议版本	2、用户协议状态重置
     *      1用户已同意协议
     */
    public static int checkIsAgree(int type){
        try {
            SPUtils spUtils = SPUtils.getInstance("agreement_file_name");
            if(type == 1){
                String agreeVersion = spUtils.getString("user_agreement_version_value", "0");
                // "0" is the default for a missing key, so a user who never agreed, or whose
                // consent was removed, gets -2.
                if("0".equals(agreeVersion)){
                    MSLog.i(TAG,"checkIsAgree first, agreeVersion: "+agreeVersion+"  ");
                    return -2;// 第一次进入游戏
                }
                boolean isAgree = false;
                // With no held version to compare against, any stored consent counts as accepted.
                if(UserAgreementBean!=null && !TextUtils.isEmpty(UserAgreementBean.getVersion())){
                    MSLog.i(TAG,"checkIsAgree agreeVersion: "+agreeVersion+"  new:"+UserAgreementBean.getVersion());
                    // Versions are compared part by part, so "1.10" is above "1.9". A part that is
                    // not a number ends in the catch and yields 1.
                    isAgree = compareVersion(agreeVersion, UserAgreementBean.getVersion()) >= 0;
                    //false 表示需要更新，是一个有新版本的协议
                    return isAgree?1:-1;
                }else{
                    MSLog.i(TAG,"checkIsAgree userAgreement is null");
                    return 1;
                }

            }else if(type == 2){
                String agreeVersion = spUtils.getString("private_agreement_version_value", "0");
                if("0".equals(agreeVersion)){
                    MSLog.i(TAG,"checkIsAgree first, privacy agreeVersion: "+agreeVersion+"  ");
                    return -2;// 第一次进入游戏
                }

                boolean isAgree = false;
                if(PrivacyPolicyBean!=null && !TextUtils.isEmpty(PrivacyPolicyBean.getVersion())){
                    MSLog.i(TAG,"checkIsAgree privacy agreeVersion: "+agreeVersion+"  new:"+PrivacyPolicyBean.getVersion());
                    // A stored version above the held one also counts as accepted: stored "1.3"
                    // against held "1.2" gives a positive result and so 1.
                    isAgree = compareVersion(agreeVersion, PrivacyPolicyBean.getVersion()) >= 0;
                    //false 表示需要更新，是一个有新版本的协议
                    return isAgree?1:-1;
                }else{
                    MSLog.i(TAG,"checkIsAgree privacy is null");
                    return 1;
                }
            }

        } catch (Exception e) {
            // Preference errors and a NumberFormatException from compareVersion both end here and
            // fall through to returning 1.
            MSLog.i(TAG,"checkIsAgree e: "+e.getMessage());
        }
        MSLog.i(TAG,"checkIsAgree false: "+type);
        // Types other than 1 or 2 also get 1.
        return 1;
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0, so "2" equals
     * "2.0".
     */
    private static int compareVersion(String agreed, String current) {
        String[] a = agreed.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Parts are parsed as long, and a missing part counts as 0: "1.2.3" against "1.2"
            // compares 3 with 0 in the third step and returns 1.
            int diff = Long.compare(i < a.length ? Long.parseLong(a[i]) : 0, i < b.length ? Long.parseLong(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * 是否已勾选过
     * @param type
     * @return
     *      false 首次使用
     *      true 已勾选加使用
     */
    public static boolean hasCheckAgree(int type) {
        try {
            SPUtils spUtils = SPUtils.getInstance("agreement_file_name");
            if(type == 1){
                String agreeVersion = spUtils.getString("user_agreement_version_value", "0");
                // Only an empty or "0" value counts as never checked; the "0.0" placeholder from
                // saveAgreeStatus counts as checked.
                if(TextUtils.isEmpty(agreeVersion) || "0".equals(agreeVersion)){
                    // 首次使用
                    return false;
                }else{
                    // 已勾选加使用
                    return true;
                }
            }else if(type == 2){
                String agreeVersion = spUtils.getString("private_agreement_version_value", "0");
                if(TextUtils.isEmpty(agreeVersion) || "0".equals(agreeVersion)){
                    // 首次使用
                    return false;
                }else{
                    // 已勾选加使用
                    return true;
                }
            }
        } catch (Exception e) {
            // Errors answer true, as does any type other than 1 or 2 at the end.
            MSLog.i(TAG,"hasCheckAgree e: "+e.getMessage());
            // 默认已勾选加使用
            return true;
        }
        return true;
    }

    /**
     * The agreement of that type shipped with the app, assets/msld/agreement/<type>.html; "" when
     * there is none.
     */
    public static String getAgreeFromHtml(Context context, int type) {
        // For type 2 the asset path is "msld/agreement/2.html". A missing file raises an
        // IOException, which yields "". The stream is closed by try-with-resources on every path.
        try (InputStream in = context.getAssets().open("msld/agreement/" + type + ".html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once, after all bytes are collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            MSLog.i(TAG, "getAgreeFromHtml e: " + e.getMessage());
            return "";
        }
    }
}
