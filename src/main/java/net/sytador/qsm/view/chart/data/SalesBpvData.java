/*
 * Holds one dated sales value and returns it truncated toward zero, so 12.9 gives 12.
 */
package net.sytador.qsm.view.chart.data;

public class SalesBpvData {

    private double bpv;
    private String date;

    public SalesBpvData(String date, double bpv) {
        this.date = date;
        this.bpv = bpv;
    }

    public int getBpv() {
        return (int) bpv;
    }
}
