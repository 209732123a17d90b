/*
 * Fixed integer ids for two dimension resources, assigned in the static block rather than inline.
 */
package com.melmeria;

public final class R$dimen {
	private R$dimen() {}
	public static final int voice_dialog_height;
	public static final int voice_dialog_text_size;

	static {
		voice_dialog_height = 2131166427;
		voice_dialog_text_size = 2131166428;
	}
}
