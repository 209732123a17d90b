/*
 * Base for function objects that records the arity given at construction and renders itself
 * through Reflection for toString.
 */
package runtime

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda<out R>(override val arity: Int) :
  FunctionBase<R>, Serializable {
  override fun toString() = Reflection.renderLambdaToString(this)
}
