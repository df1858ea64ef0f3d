package com.jetbrains.K.x;

/** What LicenseValidator obtains through a keyed call and hands to its signature check (also keyed). */
public class K {
}
