package net.sytador.qlibrary.utils;

/**
 * A customer number encrypted by QKeyStoreManager, with the IV it was encrypted with.
 */
public class EncCustNoData {
    private String custNo;
    private String ivSpec;

    public EncCustNoData(String custNo, String ivSpec) {
        this.custNo = custNo;
        this.ivSpec = ivSpec;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getIvSpec() {
        return ivSpec;
    }
}
