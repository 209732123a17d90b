/*
 * Integer identifiers for two transition resources, referenced by name.
 */
package com.renbevia;

public final class R$transition {
    public static final int detail_to_movie_anim = 2132017152;
    public static final int movie_to_detail_anim = 2132017171;

    private R$transition() {
    }
}
