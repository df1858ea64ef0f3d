package com.jetbrains.K.x;

/** Holds one value; it is read and written through keyed calls only. */
public class xo<T> {

    public xo(T value) {
    }
}
