/*
 * Backs an Rx observable that sets up the shared speech recognizer and reports whether speech
 * recognition exists on the device. On subscribe it asks the platform for availability. Only when
 * recognition is available and the manager holds no recognizer yet, it creates one from the
 * application context and wires the manager in as its listener. It then emits the availability
 * flag and completes.
 */
package epg;

import android.app.Activity;
import android.speech.SpeechRecognizer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import speech.SpeechRecognizerManager;

/**
 * Makes the speech recognizer of the manager; subscribed on the main thread, where the framework
 * requires it to be made. Emits TRUE when the device offers recognition, FALSE otherwise.
 */
public final class EpgLoadTask implements ObservableOnSubscribe {
    public final SpeechRecognizerManager manager;
    public final Activity activity;
    public final int kind;

    public EpgLoadTask(SpeechRecognizerManager manager, Activity activity, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        boolean available = SpeechRecognizer.isRecognitionAvailable(activity);
        if (available && manager.speechRecognizer == null) {
            SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity.getApplicationContext());
            recognizer.setRecognitionListener(manager);
            manager.speechRecognizer = recognizer;
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(available);
            emitter.onComplete();
        }
    }
}
