/*
 * Declares an empty public class with no fields or methods.
 */
package net.sytador.qsm;

public class DataBindingTriggerClass {
}
