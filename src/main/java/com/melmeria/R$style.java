/*
 * Fixed integer id of one style resource, assigned during class initialization.
 */
package com.melmeria;

public final class R$style {
	private R$style() {}
	public static final int VoiceDialogStyle;

	static {
		VoiceDialogStyle = 2131886922;
	}
}
