package com.jetbrains.ls.responses;

/** The code a licence server response carries. */
public enum ResponseCode {
    OK
}
