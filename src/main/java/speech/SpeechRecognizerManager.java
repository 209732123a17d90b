/*
 * Keeps one speech recognizer setup for the whole app and fans its callbacks out to any number of
 * SpeechListener objects. EpgLoadTask creates the recognizer and sets this object as its listener,
 * so every recognizer event arrives here first. This class tracks whether listening is under way,
 * keeps the last final results, and forwards each event to the listeners in registration order.
 * The recognizer intent is built once and reused, so language changes persist.
 */
package speech;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * The one speech recognizer of the app. It is the recognizer's listener and passes every event on
 * to the registered SpeechListeners (the voice dialogs). The recognizer itself is made on the main
 * thread by EpgLoadTask; setLanguage sets the language the next listening uses.
 */
public final class SpeechRecognizerManager implements RecognitionListener {
    public static SpeechRecognizerManager instance;
    public static SpeechListener resultListener;

    public SpeechRecognizer speechRecognizer;
    public final Intent recognizerIntent;
    public ArrayList<String> results;
    public final ArrayList<SpeechListener> listeners = new ArrayList<>();
    /**
     * True from onReadyForSpeech until the end of speech, an error or final results; partial
     * results leave it as is.
     */
    public boolean listening;

    public SpeechRecognizerManager() {
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model and partial results are set once here; EXTRA_PARTIAL_RESULTS is what
        // makes onPartialResults fire while listening.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
    }

    public static SpeechRecognizerManager getInstance() {
        if (instance == null) {
            synchronized (SpeechRecognizerManager.class) {
                if (instance == null) {
                    instance = new SpeechRecognizerManager();
                }
            }
        }
        return instance;
    }

    public void setLanguage(String language) {
        // putExtra replaces any language set before, so only the latest call counts.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        listening = true;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRmsChanged(rmsdB);
        }
    }

    /**
     * Raw audio buffers, like the extra events below, are not forwarded.
     */
    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        listening = false;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        // The error code is dropped; listeners only learn that recognition failed.
        listening = false;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onError();
        }
    }

    @Override
    public void onResults(Bundle bundle) {
        listening = false;
        // Final results are kept in results for later reads; partial ones are forwarded but not
        // stored.
        results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onResults2(results);
        }
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        ArrayList<String> partial = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPartialResults(partial);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * The callbacks the voice dialogs implement; onResults2 gets the final list and onError
     * carries no code.
     */
    public interface SpeechListener {
        void onReadyForSpeech(Bundle params);

        void onBeginningOfSpeech();

        void onEndOfSpeech();

        void onRmsChanged(float rms);

        void onResults2(ArrayList<String> results);

        void onPartialResults(ArrayList<String> results);

        void onError();
    }
}
