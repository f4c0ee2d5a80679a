/*
 * Instances print as their simple class name and hash by that name.
 */
package descriptors

public abstract class ClassNameBase {
    final override fun hashCode(): Int = toString().hashCode()
    final override fun toString(): String = this::class.simpleName!!
}
