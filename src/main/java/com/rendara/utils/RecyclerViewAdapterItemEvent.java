/*
 * One constant per OnAdapterItemListener callback: click, long click, selection and key code.
 */
package com.rendara.utils;

/**
 * The kinds of item events an adapter passes on to its OnAdapterItemListeners.
 */
public enum RecyclerViewAdapterItemEvent {
    CLICK, LONG_CLICK, SELECTED, KEYCODE
}
