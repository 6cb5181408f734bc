/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 */
package com.gprinter.command;

public class GpUtils {

    /** The command bytes as the service takes them. */
    public static byte[] ByteTo_byte(byte[] bytes) {
        return bytes.clone();
    }
}
