/*
 * Shows a speech-input dialog driven by the shared SpeechRecognizerManager. Constructing it
 * registers the dialog once as a listener, and show restarts recognition. Recognizer callbacks
 * update a wave animation and a text line. Final results go to the text line and to every
 * ResultsListener before the dialog closes, and errors close it too. Closing waits 100 ms, and
 * stopping the dialog ends any active listening.
 */
package app.voice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;

import com.luckyhk.tv.R;
import com.melmeria.views.FloatingTextView;
import com.melmeria.views.WaveView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import speech.SpeechRecognizerManager;

/**
 * 语音弹窗
 */
public final class VoiceDialog extends Dialog implements SpeechRecognizerManager.SpeechListener {
    public WaveView wave_view;
    public FloatingTextView text_view;
    /**
     * Called in insertion order, only for non-empty final result lists.
     */
    public final ArrayList<ResultsListener> listeners = new ArrayList<>(1);

    public VoiceDialog(Context context) {
        super(context, R.style.VoiceDialogStyle);
        SpeechRecognizerManager manager = SpeechRecognizerManager.getInstance();
        // The contains check keeps the dialog from being registered twice in the shared manager's
        // listener list.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_dialog_layout);
        wave_view = findViewById(R.id.voice_dialog_wave_v);
        text_view = findViewById(R.id.voice_dialog_text_v);
        text_view.setText(getContext().getString(R.string.speech_starting));
    }

    public void show() {
        SpeechRecognizerManager manager = SpeechRecognizerManager.getInstance();
        System.currentTimeMillis();
        try {
            // An active session is stopped first so startListening begins a fresh one; any
            // recognizer exception is swallowed and the dialog still shows.
            if (manager.listening) {
                manager.speechRecognizer.stopListening();
            }
            manager.speechRecognizer.startListening(manager.recognizerIntent);
        } catch (Exception e) {
        }
        super.show();
        // resize window
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.voice_dialog_height));
    }

    @Override
    public void dismiss() {
        // super.dismiss runs in doFinally once the empty stream completes after the 100 ms delay,
        // which RxJava schedules on its computation scheduler.
        Observable.empty().delay(100, TimeUnit.MILLISECONDS)
                .doFinally(() -> super.dismiss())
                .subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        SpeechRecognizerManager manager = SpeechRecognizerManager.getInstance();
        // Stops only when the manager reports an active session and holds a recognizer.
        if (manager.listening) {
            SpeechRecognizer recognizer = manager.speechRecognizer;
            if (recognizer != null) {
                recognizer.stopListening();
            }
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        updateText(getContext().getString(R.string.speech_start_talk));
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rms) {
        // rms 5 gives 0.5; rms 12 is capped at 1, and negative values are clamped to 0 on the next
        // line.
        float calculatedVolume = Math.min(rms / 10f, 1f);
        WaveView waveView = wave_view;
        // smooth the volume, then spread it over the bars with the loudest in the middle
        float volume = waveView.volume = Math.max(0f, Math.min(calculatedVolume, 1f)) * 0.7f + waveView.volume * 0.3f;
        // Across 60 bars, the falloff is 1 at bar 30 and 0.2 at bar 0, and the jitter is random in
        // [0.7, 1.3); targetHeights needs at least 60 slots.
        for (int i = 0; i < 60; i++) {
            float falloff = 1f - Math.abs((i - 30f) / 30f) * 0.8f;
            float jitter = waveView.random.nextFloat() * 0.6f + 0.7f;
            waveView.targetHeights[i] = falloff * volume * jitter;
        }
        waveView.invalidate();
    }

    @Override
    public void onResults2(ArrayList<String> results) {
        // Null or empty results skip the text and listeners but still dismiss the dialog.
        if ((results != null ? results.size() : 0) > 0) {
            updateText(results.get(0));
            for (int i = 0, size = listeners.size(); i < size; i++) {
                listeners.get(i).onResults(results);
            }
        }
        dismiss();
    }

    @Override
    public void onPartialResults(ArrayList<String> list) {
        if ((list != null ? list.size() : 0) > 0) {
            // Partial results only update the text and never reach the listeners or close the
            // dialog.
            updateText(list.get(0));
        }
    }

    @Override
    public void onError() {
        dismiss();
    }

    public void updateText(String text) {
        // Null or empty text is ignored, so the previous text stays on screen.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text is set on the main thread scheduler, not the calling thread.
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> text_view.setText(text))
                .subscribe();
    }

    /**
     * Static bridge to Dialog.dismiss that bypasses the 100 ms delayed dismiss.
     */
    public static void callSuperDismiss(VoiceDialog dialog) {
        dialog.superDismiss();
    }

    private void superDismiss() {
        super.dismiss();
    }

    public interface ResultsListener {
        void onResults(List<String> list);
    }

    public static final ArrayMap instances = new ArrayMap<>();
}
