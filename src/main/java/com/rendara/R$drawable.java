/*
 * Holds int resource ids for two drawable resources as compile-time constants.
 */
package com.rendara;

public final class R$drawable {
  public static final int ic_stat_pause=0x7f080146;

  public static final int ic_stat_stop=0x7f080147;

  private R$drawable() {}
}
