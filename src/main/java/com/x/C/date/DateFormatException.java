/*
 * Checked exception with only a no-argument constructor, so it carries no message or cause.
 */
package com.x.C.date;

public class DateFormatException extends Exception {
    public DateFormatException() {
        super();
    }
}
