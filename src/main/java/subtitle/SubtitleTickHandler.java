/*
 * Handles each tick message 2184. While the player is playing, it binary-searches the controller's
 * subtitle list for the entry that covers the playback position. It then posts the result, or
 * null, through the reused SubtitleChangeTask and schedules the next tick. The delay is 100 ms by
 * default, or the time left until the found subtitle ends. With no player or a paused player it
 * skips the search and ticks again after 100 ms, so the loop stops only when the handler is null
 * or an exception is thrown.
 */
package subtitle;

import android.os.Handler;
import android.os.Message;

import app.executor.TaskExecutor;

import java.util.List;

import subtitle2.Subtitle;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class SubtitleTickHandler implements Handler.Callback {
    public final SubtitleController controller;

    public SubtitleTickHandler(SubtitleController subtitleController) {
        controller = subtitleController;
    }

    @Override
    public final boolean handleMessage(Message message) {
        long sleepTime = 100;
        SubtitleController controller = this.controller;
        try {
            IMediaPlayer player = controller.player;
            // A paused or absent player skips the lookup and the report, leaving the default 100
            // ms delay.
            if (player != null && player.isPlaying()) {
                long position = controller.player.getCurrentPosition();
                Subtitle current = null;
                List<Subtitle> subtitles = controller.subtitles;
                if (subtitles != null && !subtitles.isEmpty()) {
                    int index = 0;
                    int count = subtitles.size() - 1;

                    // Binary search for the subtitle shown at the current position.
                    while (index <= count) {
                        int middle = (index + count) / 2;
                        Subtitle subtitle = subtitles.get(middle);

                        if (position < subtitle.start.millis) {
                            // An entry whose end lies before its start also matches.
                            if (position > subtitle.end.millis) {
                                current = subtitle;
                                break;
                            }
                            // The position lies before this entry, so the search continues in the
                            // lower half.
                            count = middle - 1;
                        } else if (position > subtitle.end.millis) {
                            if (position < subtitle.start.millis) {
                                current = subtitle;
                                break;
                            }
                            // The position lies after this entry, so the search continues in the
                            // upper half.
                            index = middle + 1;
                        } else if (position >= subtitle.start.millis && position <= subtitle.end.millis) {
                            // current >= start && current <= end ? its a match
                            current = subtitle;
                            break;
                        }
                    }
                }

                // Post a task that reports the current subtitle.
                if (controller.changeTask == null) {
                    // The task captures the listener present at creation; a listener set
                    // afterwards does not reach this existing task.
                    controller.changeTask = new SubtitleChangeTask(controller.changeListener);
                }
                SubtitleChangeTask task = controller.changeTask;
                // The subtitle field is overwritten each tick and is null when no entry covers the
                // position.
                task.subtitle = current;
                TaskExecutor.getInstance().post(task);

                if (current != null) {
                    // For example, at position 12,000 ms with the entry ending at 14,500 ms, the
                    // next tick comes 2,500 ms later; at the exact end it is 0.
                    sleepTime = current.end.millis - position;
                }
            }
            // An exception above skips this reschedule, and a null handler also ends the loop.
            Handler handler = controller.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2184, sleepTime);
            }
        } catch (Exception e) {
        }
        return true;
    }
}
