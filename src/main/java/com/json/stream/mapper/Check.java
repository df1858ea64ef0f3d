package com.json.stream.mapper;

import java.util.Date;

/**
 * Asks {@link LicenseValidator#resolve} for the notice due for the product {@code code}: null when the licence
 * covers it quietly, else the notification to show (displayName names the product in it).
 */
public record Check(String code, String displayName, Date releaseDate) {
}
