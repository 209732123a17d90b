package com.models.vod.datas;

import androidx.leanback.widget.z;

/**
 * Row data that keeps its own presenter object of type T.
 */
public interface IPresenterRow<T extends z> {

  T getPresenter();

  void setPresenter(T presenter);
}
