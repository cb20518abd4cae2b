package app.immutable

/**
 * Read-only [Set] that is also an [ImmutableCollection].
 */
public interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
