package com.json.stream;

/**
 * What a licence task asks for: the product and who asks for it.
 */
public interface LicenseRequest {
}
