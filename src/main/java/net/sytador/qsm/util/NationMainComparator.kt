package net.sytador.qsm.util

import java.util.Comparator

// Puts the main nation code first; all other codes keep their order
class NationMainComparator(private val mainNationCode: String) : Comparator<String> {

    /**
     * A null code counts as an empty string. The match is case-sensitive, since ignoreCase is
     * false.
     */
    override fun compare(o1: String?, o2: String?): Int {
        val s = o1 ?: ""
        val e = o2 ?: ""

        return when {
            s.equals(mainNationCode, false) -> -1
            e.equals(mainNationCode, false) -> 1
            else -> 0
        }
    }
}
