/*
 * Integer identifiers for two XML resources; instantiation is blocked.
 */
package com.renbevia;

public final class R$xml {
    public static final int network_security_config = 2132082688;
    public static final int path_files = 2132082689;

    private R$xml() {
    }
}
