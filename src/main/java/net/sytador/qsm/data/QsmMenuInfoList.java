/*
 * Concrete list subclass that keeps the QsmMenuInfo element type, so Gson can read a JSON array
 * into it.
 */
package net.sytador.qsm.data;

import java.util.ArrayList;

public class QsmMenuInfoList extends ArrayList<QsmMenuInfo> {
}
