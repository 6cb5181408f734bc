/*
 * Kinds of SSM, chosen by getType from a vendor flag and an e-ticket flag.
 */
package net.sytador.qsm.data

/**
 * SSM 종류
 */
enum class SSMType {
    VENDOR, BRANCH, ETICKET_BRANCH;

    fun isEqualTo(to: String): Boolean {
        return this.toString().equals(to, true)
    }

    companion object {
        @JvmStatic
        fun getType(vendorKind: String?, eticketYN: String?): SSMType {
            // The vendor check runs first, so "v" with "Y" gives VENDOR; comparisons ignore case,
            // and nulls fall to BRANCH.
            return when {
                "V".equals(vendorKind, true) -> VENDOR
                "Y".equals(eticketYN, true) -> ETICKET_BRANCH
                else -> BRANCH
            }
        }
    }
}
