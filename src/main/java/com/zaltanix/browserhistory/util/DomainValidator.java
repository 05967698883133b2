/*
 * Checks a string against the host-name pattern and an overall limit of 253 characters.
 */
package com.zaltanix.browserhistory.util;

import java.util.regex.Pattern;

/**
 * A host name: dot-joined labels of letters, digits and inner hyphens, 1 to 63 characters each,
 * at least two labels, the last of letters only; no scheme, port, path or space.
 */
public class DomainValidator {

    private static final Pattern DOMAIN =
            Pattern.compile("([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{1,63}");

    public static boolean isValid(String domain) {
        // Length is tested first. "example.org" passes, "localhost" fails because it has no dot,
        // and a null string throws.
        return domain.length() <= 253 && DOMAIN.matcher(domain).matches();
    }
}
