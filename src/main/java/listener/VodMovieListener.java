package listener;

/**
 * Registered with VodDataManager.addVodMovieListener to hear about CR VOD movie loads; no present
 * caller invokes a callback on it.
 */
public interface VodMovieListener {
}
