/*
 * Declares the controls a player UI offers: attaching a player and an anchor view, enabling input,
 * and showing or hiding, optionally with a timeout.
 */
package app.player;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放器控制的接口
 */
public interface MediaControllerInterface {
    void setMediaPlayer(MediaController.MediaPlayerControl mediaPlayerControl);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show(int timeout);

    void show();

    boolean isShowing();

    void hide();
}
