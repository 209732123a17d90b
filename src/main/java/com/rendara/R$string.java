/*
 * Holds int resource ids for string resources as static final constants, so code can refer to a
 * string by field name instead of a raw number. The class only carries values: no method reads or
 * changes them, and no instance can be created.
 */
package com.rendara;

public final class R$string {
  /**
   * Each field is a constant variable, so the Java compiler copies its value into every class that
   * reads it. Changing a value here takes effect in a caller only after that caller is recompiled.
   */
  public static final int act=0x7f11001c;

  public static final int action_pause=0x7f11001e;

  public static final int action_stop=0x7f11001f;

  public static final int app_inited=0x7f110024;

  public static final int app_language=0x7f110025;

  public static final int cache_api_hosts=0x7f110039;

  public static final int cache_data_hosts=0x7f11003a;

  public static final int cache_img_urls=0x7f11003b;

  public static final int cache_spec_api_hosts=0x7f11003c;

  public static final int cache_vod_hosts=0x7f11003d;

  public static final int contact_key=0x7f11004f;

  public static final int dns_auto=0x7f110090;

  public static final int dns_started=0x7f110091;

  public static final int err_503=0x7f11009d;

  public static final int feedback=0x7f1100bb;

  public static final int feedback_bad=0x7f1100bc;

  public static final int feedback_ok=0x7f1100bd;

  public static final int feedback_start_tips=0x7f1100be;

  public static final int google_translation_def_simplified_chinese_lang=0x7f1100c8;

  public static final int google_translation_def_traditional_chinese_lang=0x7f1100ca;

  public static final int http_headers_userid=0x7f1100f0;

  public static final int http_headers_usertoken=0x7f1100f1;

  public static final int http_headers_xapikey=0x7f1100f2;

  public static final int net_bad=0x7f1102b5;

  public static final int no_act_tips=0x7f1102bb;

  public static final int notice_duration=0x7f1102bf;

  public static final int notice_text=0x7f1102c0;

  public static final int notification_channel_default=0x7f1102c1;

  public static final int notification_channel_default_description=0x7f1102c2;

  public static final int notification_channel_hiddenicon=0x7f1102c3;

  public static final int notification_channel_hiddenicon_description=0x7f1102c4;

  public static final int pay_success=0x7f1102d3;

  public static final int self_check_update_tips=0x7f110308;

  public static final int uaddr=0x7f11036f;

  public static final int uip=0x7f110370;

  /**
   * Private so no instance can be created; every member is static.
   */
  private R$string() {}
}
