/*
 * Checked exception that can wrap a cause, plus a static int array shared across the process.
 */
package com.x.C.state;

public class StateException extends Exception {

    public StateException() {
        super();
    }

    public StateException(Throwable cause) {
        super(cause);
    }

    private static int[] buffer;

    public static void setBuffer(int[] buffer) {
        StateException.buffer = buffer;
    }

    public static int[] getBuffer() {
        return buffer;
    }

    static {
        // Class setup gives the buffer a zeroed three-element array; setBuffer can later replace
        // it with any array, including null.
        if (getBuffer() == null)
            setBuffer(new int[3]);
    }
}
