/*
 * Mutable holder for one row of a details list: key and value text, a type among TYPE_IMG,
 * TYPE_TEXT and TYPE_IMG_TEXT, an optional drawable and typeface, and a status.
 */
package com.models.vod.datas;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class DetailsRvItem {

  private String key;

  private String val;

  /**
   * Defaults to 2 unless the five-argument constructor or setStatus supplies one.
   */
  private int status = 2;

  /**
   * Expected to be one of the TYPE_ constants below, though neither constructor nor setter checks
   * it.
   */
  private int type;

  public final static int TYPE_IMG = 0;

  public final static int TYPE_TEXT = 1;

  public final static int TYPE_IMG_TEXT = 2;

  private Drawable img;

  /**
   * No constructor takes a typeface, so this is null until setFont is called.
   */
  private Typeface font;

  public DetailsRvItem() { }

  public DetailsRvItem(String key, String val, int type, Drawable img) {
    this.key = key;
    this.val = val;
    this.type = type;
    this.img = img;
  }

  public DetailsRvItem(String key, String val, int type, Drawable img, int status) {
    this.key = key;
    this.val = val;
    this.type = type;
    this.img = img;
    this.status = status;
  }

  public Typeface getFont() {
    return font;
  }

  public Drawable getImg() {
    return img;
  }

  public String getKey() {
    return key;
  }

  public int getStatus() {
    return status;
  }

  public int getType() {
    return type;
  }

  public String getVal() {
    return val;
  }

  public void setFont(Typeface font) {
    this.font = font;
  }

  public void setImg(Drawable img) {
    this.img = img;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setVal(String val) {
    this.val = val;
  }
}
