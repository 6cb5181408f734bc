package net.sytador.qsm.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.sytador.qlibrary.contents.ContentsManager;
import net.sytador.qsm.activity.MainActivity;
import net.sytador.qsm.activity.WebActivity;

public class SchemeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String schemeData = intent.getStringExtra("scheme_info_param");

        if(!TextUtils.isEmpty(schemeData)) {
            new SchemeController() {
                @Override
                public void _execute(String type, String url, String callback) {
                    runSchemeForExecute(context, schemeData, type, url, callback);
                }
            }.init(schemeData);
        }
    }

    private boolean isMainActivityRunning(Context con) {
        return QsmUtils.isActivityRunning(con, con.getPackageName(), MainActivity.class.getName());
    }

    //최상위 엑티비티가 웹액티비티인지 확인
    private boolean isWebActivityTop(Context con) {
        return isTopActivity(con, WebActivity.class.getName());
    }

    /**
     * 해당 엑티비티가 최상위 엑티비티 인지 확인함
     *
     * @param con
     * @return
     */
    private boolean isTopActivity(Context con, String act) {
        return QsmUtils.isTopActivityRunning(con, con.getPackageName(), act);
    }

    private void runSchemeForExecute(Context con, String url, String type) { //스킴에 WEB 정보가 없는 경우
        if( isMainActivityRunning(con) ) {
            if(!"keep".equalsIgnoreCase(type) ) runScheme(con, url);
        } else runScheme(con, url);
    }

    /**
     * QSM App 에서 실행될때
     *
     * @param con
     * @param url
     */
    private void runSchemeForExecute(Context con, String url, String type, String webUrl, String tab) {
        // 스킴에 WEB 주소 정보가 담겨 들어온 경우
        if( isMainActivityRunning(con) ) { //QSM App Alive Check
            if( !TextUtils.isEmpty(webUrl) ) { //Parameter Check
                if( QsmPrefLogin.getInstance(con).isLoginState() ) { //로그인 여부 체크
                    if ( !QsmPrefLogin.getInstance(con).isSSMLogin() ) {
                        if ( QsmPreference.getInstance(con).getCurrentSiteCode().equalsIgnoreCase(QsmUtils.getTargetNation(con, webUrl))) {
                            QsmUtils.startWebActivitySingleTop(con, webUrl);
                        } else {//다른 국가일때 해당 국가 앱을 메인화면에 띄움
                            runScheme(con, url);
                        }
                    } else {
                        if ( QsmPreference.getInstance(con).getCurrentSiteCode().equalsIgnoreCase(QsmUtils.getTargetNation(con, webUrl))) {
                            QsmUtils.startWebActivitySingleTop(con, webUrl);
                        } else {//다른 국가일때 해당 국가 앱을 메인화면에 띄움
                            runScheme(con, url);
                        }
                    }
                } else {
                    if( QsmPreference.getInstance(con).getCurrentSiteCode().equalsIgnoreCase(QsmUtils.getTargetNation(con, webUrl)) ) {
                        //로그아웃 상태에서는 해당 국가인지만 체크
                        QsmUtils.startWebActivitySingleTop(con, webUrl);
                    } else { //로그아웃상태로 다른국가로 이동시에는 메인화면에 띄움
                        runScheme(con, url);
                    }
                }
            } else {
                runSchemeForExecute(con, url, type);
            }
        } else runScheme(con, url);
    }

    /**
     * 스킴에 WEB 주소 정보가 담겨 들어온 경우
     *
     * @param con
     * @param url
     */
    private void runSchemeWeb(Context con, String url, String webUrl) {
        if( !TextUtils.isEmpty(url) ) {
            if( isMainActivityRunning(con) ) {//MainActivity가 실행중일 경우
                Intent i = new Intent(con, MainActivity.class);
                // mainActivity 안에서 아래 value 값으로 prase
                i.putExtra("scheme_info_param", url);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                con.startActivity(i);
            } else if( ContentsManager.getInstance().isContestsInstalled() ) {//컨텐츠 설치 여부 체크
                Intent intent = new Intent(con, WebActivity.class);
                intent.putExtra("scheme_info_param_web", webUrl);

                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                con.startActivity(intent);
            } else {
                Intent intent = new Intent(con, MainActivity.class);
                // mainActivity 안에서 아래 value 값으로 prase
                intent.putExtra("scheme_info_param", url);

                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                con.startActivity(intent);
            }
        }
    }

    /**
     * 스킴 실행시
     *
     * @param con
     * @param url
     */
    private void runScheme(Context con, String url) {

        if( !TextUtils.isEmpty(url) ) {
            if( isMainActivityRunning(con) ) {//MainActivity가 실행중일 경우
                Intent i = new Intent(con, MainActivity.class);
                // mainActivity 안에서 아래 value 값으로 prase
                i.putExtra("scheme_info_param", url);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
                con.startActivity(i);

            } else if( ContentsManager.getInstance().isContestsInstalled() ) {//컨텐츠 설치 여부 체크
                Intent intent = new Intent(con, MainActivity.class);
                // mainActivity 안에서 아래 value 값으로 prase
                intent.putExtra("scheme_info_param", url);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                con.startActivity(intent);

            } else {
                Intent intent = new Intent(con, MainActivity.class);
                // mainActivity 안에서 아래 value 값으로 prase
                intent.putExtra("scheme_info_param", url);

                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                con.startActivity(intent);
            }
        }
    }
}
