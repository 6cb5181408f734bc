/*
 * Drawer layout whose gravity-based openDrawer opens the side menu only while the stored login
 * state is true; when logged out, such calls are ignored without notice.
 */
package net.sytador.qsm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import net.sytador.qsm.util.QsmPrefLogin;

public class QsmDrawerLayout extends DrawerLayout {

    public QsmDrawerLayout(Context context) {
        super(context);
    }

    public QsmDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QsmDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void openDrawer(int gravity) {
        // 로그인일때만 사이드메뉴 열기
        if (QsmPrefLogin.getInstance(getContext()).isLoginState()) {
            super.openDrawer(gravity);
        }
    }
}
