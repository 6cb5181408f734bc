package net.sytador.qlibrary.biometric;

import java.util.ArrayList;

/**
 * A named subclass keeps CustBiometricsData visible as the element type at runtime through
 * getGenericSuperclass.
 */
public class CustBiometricsList extends ArrayList<CustBiometricsData> {
    /**
     * 리스트 인덱스에 해당하는 데이터를 가져온다. 범위를 벗어나면 null.
     *
     * @param position 리스트 인덱스
     * @return data
     */
    public CustBiometricsData getData(int position) {
        CustBiometricsData custBiometricsData = null;
        if (position >= 0 && this.size() > position) {
            custBiometricsData = this.get(position);
        }
        return custBiometricsData;
    }
}
