/*
 * Lets a row model carry its own leanback Presenter, typed by T.
 */
package com.models.vod.datas;

import androidx.leanback.widget.Presenter;

public interface IPresenterRow<T extends Presenter> {

  T getPresenter();

  void setPresenter(T presenter);
}
