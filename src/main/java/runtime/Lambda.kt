package runtime

import java.io.Serializable

public abstract class Lambda<out R>(arity: Int) :
  FunctionBase<R>, Serializable {
  /**
   * Text form comes from renderLambdaToString, not the default object string.
   */
  override fun toString() = renderLambdaToString(this)
}
