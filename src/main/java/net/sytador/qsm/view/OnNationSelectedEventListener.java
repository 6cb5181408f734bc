package net.sytador.qsm.view;

import android.app.Dialog;

/**
 * Receives the dialog that made the choice, e.g. to dismiss it, along with the chosen site code.
 */
public interface OnNationSelectedEventListener {
    /**
     * 국가 선택 완료 이벤트
     * @param dialog
     * @param selectedSiteCode 선택된 국가 코드
     */
    void onSelected(Dialog dialog, String selectedSiteCode);
}
