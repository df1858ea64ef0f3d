package com.jetbrains.K.x;

/** A licence server request that was refused or could not be made; its message says why. */
public class L extends Exception {
}
