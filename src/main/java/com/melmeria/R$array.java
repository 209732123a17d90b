/*
 * Fixed integer ids for two array resources, read through platform resource lookups.
 */
package com.melmeria;

public final class R$array {
	private R$array() {}
	public static final int voice_set_title_arr = 2130903102;
	public static final int voice_set_val_arr = 2130903103;
}
