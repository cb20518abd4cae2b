package app.immutable

/**
 * Read-only [Collection] marker shared by the immutable list and set types.
 */
public interface ImmutableCollection<out E> : Collection<E> {
}
