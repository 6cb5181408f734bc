/*
 * Push alarm dialog, identical to its parent, under a separate activity class.
 */
package net.sytador.qsm.activity;

public class PushAlarmDialogActivityThemeBlack extends PushAlarmDialogActivity {

}
