package com.jetbrains.K.x;

/**
 * The sign-in provider AccountSession obtains before an authorization (its endpoints, client id and
 * redirect address); it is obtained and read only through keyed calls.
 */
public final class Y {
}
