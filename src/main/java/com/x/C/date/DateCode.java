/*
 * Turns a Date into an integer key by formatting it with a pattern built once at class setup and
 * parsing the resulting digits. A static counter is shared between calls: getCheck reads it, and
 * parseDateKey stores the incremented check only when the feature flag is on.
 */
package com.x.C.date;

import com.x.common.config.FeatureFlags;
import com.x.core.pipeline.error.ProcessException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateCode {

    /**
     * Formatting uses the US locale, and Integer.valueOf needs the formatted text to be all
     * digits, or a NumberFormatException escapes. Example: class setup sets the counter to 86, so
     * getCheck gives 0, and with the flag on the counter becomes 1.
     */
    public static int parseDateKey(Date date, long timeStamp) {
        int check = getCheck();
        try {
            SimpleDateFormat sdf
                    = new SimpleDateFormat(datePattern, Locale.US); // to give date in simple format
            String todaysDate = sdf.format(date);
            Integer todaysDateInt = Integer.valueOf(todaysDate);

            if (FeatureFlags.isEnabled()) {
                check++;
                setCounter(check);
            }

            return todaysDateInt;
        } catch (ProcessException e) {
            throw propagate(e);
        }
    }

    private static int counter;

    public static void setCounter(int counter) {
        DateCode.counter = counter;
    }

    public static int getCounter() {
        return counter;
    }

    private static final String datePattern;

    public static int getCheck() {
        int cnt = getCounter();
        try {
            if (cnt == 0) {
                return 56;
            }
            return 0;
        } catch (ProcessException e) {
            throw propagate(e);
        }
    }

    /**
     * Returns the same exception so callers can write throw propagate(e).
     */
    private static ProcessException propagate(ProcessException e) {
        return e;
    }

    static {
        if (getCounter() == 0)
            setCounter(86);
        // decodes the date pattern
        char[] ch = "".toCharArray();
        int len = ch.length;
        int i = 0;
        while (i < len) {
            char xm = 44;
            switch (i % 7) {
                case 0:
                    xm = 5;
                    break;
                case 1:
                    xm = 81;
                    break;
                case 2:
                    xm = 92;
                    break;
                case 3:
                    xm = 125;
                    break;
                case 4:
                    xm = 107;
                    break;
                case 5:
                    xm = 56;
                    break;
                default:
                    xm = 44;
            }
            // Each character is XORed with 125 XOR a key chosen by its index mod 7.
            ch[i] = (char) (ch[i] ^ (125 ^ xm));
            i++;
        }
        datePattern = new String(ch).intern();
    }
}
