/*
 * Defines a source of random bits whose companion object is itself a Random, so Random.nextBits()
 * delegates to one platform default instance created when the companion is initialised.
 */
package random

import platform.PlatformRandomFactory
import java.io.Serializable

//Random是一个抽象类 在单例的初始化block里面创建了一个Random的实现
public abstract class Random {

    public abstract fun nextBits(): Int

    public companion object Default : Random(), Serializable {
        private val platformDefault: Random = PlatformRandomFactory.createDefault()
        public override  fun nextBits(): Int = platformDefault.nextBits()
    }
}
