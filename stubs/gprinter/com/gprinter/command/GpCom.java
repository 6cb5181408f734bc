/*
 * Stand-in for the printer maker's SDK (com.gprinter), which no package registry serves: only
 * the members this app calls, written from their callers.
 */
package com.gprinter.command;

public class GpCom {

    /** Results of the print service's calls; they travel as their ordinal, SUCCESS being 0. */
    public enum ERROR_CODE {
        SUCCESS, FAILED, DEVICE_ALREADY_OPEN
    }

    public static String getErrorText(ERROR_CODE code) {
        switch (code) {
            case SUCCESS:
                return "Success";
            case DEVICE_ALREADY_OPEN:
                return "The printer is already connected";
            default:
                return "Printing failed";
        }
    }
}
