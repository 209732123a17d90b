/*
 * Fixed integer id of one layout resource, assigned during class initialization.
 */
package com.melmeria;

public final class R$layout {
	private R$layout() {}
	public static final int voice_dialog_layout;

	static {
		voice_dialog_layout = 2131558722;
	}
}
