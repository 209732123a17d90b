/*
 * Holds int resource ids for three array resources as compile-time constants, so code can name
 * each one by field.
 */
package com.rendara;

public final class R$array {
  public static final int key_need_check_update_packages=0x7f030011;

  public static final int key_need_check_update_tips=0x7f030012;

  public static final int relative_apps=0x7f030023;

  private R$array() {}
}
