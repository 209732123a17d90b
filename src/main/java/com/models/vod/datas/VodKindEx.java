/*
 * Describes one content kind for a list row: a display name, a key name, a JSON field name and
 * value pair, layout settings and the leanback Presenter that renders it. status and oldSatus act
 * as a two-slot toggle that wrapStatus swaps, and equality depends on showName alone.
 */
package com.models.vod.datas;

import android.text.TextUtils;

import androidx.leanback.widget.Presenter;

/**
 * Implements IPresenterRow as a raw type, so getPresenter and setPresenter use Presenter directly.
 */
public class VodKindEx implements IPresenterRow {

  /**
   * Defaults to 0 unless a constructor or setStatus sets it.
   */
  private int status;

  /**
   * Starts at 2; wrapStatus swaps it with status, e.g. built with state 1 gives status 1, oldSatus
   * 2, one swap gives 2 and 1, and a second swap restores 1 and 2.
   */
  private int oldSatus = 2;

  /**
   * Defaults to 1; isRefreshBg is true only when this is 2.
   */
  private int contentLayoutType = 1;

  private int presenterLayoutId;

  private String showName;

  private String keyName;

  private String jsonFieldName;

  private String jsonFieldValue;

  private Presenter presenter;

  public void wrapStatus() {
    int tmp = oldSatus;
    oldSatus = status;
    status = tmp;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof VodKindEx) {
      VodKindEx another = (VodKindEx) o;
      return !TextUtils.isEmpty(showName) && showName.equals(another.showName);
    } else {
      return super.equals(o);
    }
  }

  public int getContentLayoutType() {
    return contentLayoutType;
  }

  public String getJsonFieldName() {
    return jsonFieldName;
  }

  public String getJsonFieldValue() {
    return jsonFieldValue;
  }

  public String getKeyName() {
    return keyName;
  }

  public int getOldSatus() {
    return oldSatus;
  }

  @Override
  public Presenter getPresenter() {
    return presenter;
  }

  public int getPresenterLayoutId() {
    return presenterLayoutId;
  }

  public String getShowName() {
    return showName;
  }

  public int getStatus() {
    return status;
  }

  public boolean isRefreshBg() {
    return contentLayoutType == 2;
  }

  public void setContentLayoutType(int contentLayoutType) {
    this.contentLayoutType = contentLayoutType;
  }

  public void setJsonFieldName(String jsonFieldName) {
    this.jsonFieldName = jsonFieldName;
  }

  public void setJsonFieldValue(String jsonFieldValue) {
    this.jsonFieldValue = jsonFieldValue;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public void setOldSatus(int oldSatus) {
    this.oldSatus = oldSatus;
  }

  @Override
  public void setPresenter(Presenter presenter) {
    this.presenter = presenter;
  }

  public void setPresenterLayoutId(int presenterLayoutId) {
    this.presenterLayoutId = presenterLayoutId;
  }

  public void setShowName(String showName) {
    this.showName = showName;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public String toString() {
    // Lists every field except the presenter.
    StringBuilder sb = new StringBuilder();
    sb.append("VodKindEx{")
            .append("status=").append(status)
            .append(", oldSatus=").append(oldSatus)
            .append(", contentLayoutType=").append(contentLayoutType)
            .append(", presenterLayoutId=").append(presenterLayoutId)
            .append(", showName='").append(showName).append('\'')
            .append(", keyName='").append(keyName).append('\'')
            .append(", jsonFieldName='").append(jsonFieldName).append('\'')
            .append(", jsonFieldValue='").append(jsonFieldValue).append('\'')
            .append('}');
    return sb.toString();
  }

  public VodKindEx() { }

  /**
   * keyName stays null and contentLayoutType keeps its default of 1.
   */
  public VodKindEx(String showName, String jsonFieldName, String jsonFieldValue, int state) {
    this.showName = showName;
    this.jsonFieldName = jsonFieldName;
    this.jsonFieldValue = jsonFieldValue;
    this.status = state;
  }

  /**
   * Sets every field except the presenter layout ID, the presenter and oldSatus, which keeps its
   * default of 2.
   */
  public VodKindEx(String keyName, String showName, String jsonFieldName, String jsonFieldValue, int state, int contentLayoutType) {
    this.keyName = keyName;
    this.showName = showName;
    this.jsonFieldName = jsonFieldName;
    this.jsonFieldValue = jsonFieldValue;
    this.status = state;
    this.contentLayoutType = contentLayoutType;
  }
}
