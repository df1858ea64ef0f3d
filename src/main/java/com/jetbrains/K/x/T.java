package com.jetbrains.K.x;

/**
 * An account the sign-in service knows on this machine, as listed by AccountSession.listAccounts and
 * shown by LoginPanel. Its members are only reached through keyed calls.
 */
public final class T {
}
