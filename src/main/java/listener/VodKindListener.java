package listener;

/**
 * Registered with VodDataManager.addVodKindListener to hear about CR VOD kind loads; no present
 * caller invokes a callback on it.
 */
public interface VodKindListener {
}
