/*
 * Supplies the underlying java.util.Random by reading it from implStorage on every access rather
 * than holding one instance.
 */
package random

public class ThreadLocalFallbackRandom : AbstractPlatformRandom() {

    override val impl: java.util.Random get() {
        return implStorage.get()
    }

    private val implStorage = RandomStorage()
}
