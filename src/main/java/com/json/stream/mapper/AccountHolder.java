package com.json.stream.mapper;

import com.x.notify.Account;

import org.jetbrains.annotations.Nullable;

/**
 * An account the sign-in service authorised, in the form AccountSession keeps it between runs:
 * its user id, token and revocation key, one a line.
 */
public final class AccountHolder {
    private final Account account;

    public AccountHolder(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    public String toStored() {
        return orEmpty(account.getUserId()) + '\n' + orEmpty(account.getToken()) + '\n' + orEmpty(account.getAuthKey());
    }

    /** The account of a stored form, or null when there is none or it is not one. */
    @Nullable
    public static Account fromStored(@Nullable String stored) {
        if (stored == null) {
            return null;
        }
        String[] lines = stored.split("\n", -1);
        if (lines.length != 3) {
            return null;
        }
        return new Account(orNull(lines[0]), orNull(lines[1]), orNull(lines[2]));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String orNull(String value) {
        return value.isEmpty() ? null : value;
    }
}
