/*
 * A one-method callback that reports each new download speed reading as text.
 */
package com.rendara.interfaces;

/**
 * Receives the current download speed, already formatted for display.
 */
public interface OnSpeedListener {
    void onSpeed(String speed);
}
