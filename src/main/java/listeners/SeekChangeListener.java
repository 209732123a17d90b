package listeners;

import android.widget.SeekBar;

/**
 * The listener type MSeekBar takes: a seek bar listener that MSeekBar also reports key-stepped seeks to.
 */
public interface SeekChangeListener extends SeekBar.OnSeekBarChangeListener {
}
