/*
 * Fixed integer ids for two views, assigned once when the class initializes.
 */
package com.melmeria;

public final class R$id {
	private R$id() {}
	public static final int voice_dialog_text_v;
	public static final int voice_dialog_wave_v;

	static {
		voice_dialog_text_v = 2131363053;
		voice_dialog_wave_v = 2131363054;
	}
}
