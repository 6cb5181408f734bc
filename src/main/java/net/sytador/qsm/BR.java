/*
 * Two int constants, 0 for _all and 1 for viewmodel.
 */
package net.sytador.qsm;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
