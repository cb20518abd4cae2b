package ru.alneria.sdk.map

/**
 * This class is used to cancel occurred event.
 */
public class CancelEvent : Event {
  /**
   * Wraps an existing native handle; the public constructor below asks native code to create a
   * fresh one.
   */
  internal constructor(nativePtr: Long) : super(nativePtr)

  /**
   * _constructor returns the native handle for a new event, which the Event base class then holds.
   */
  public constructor() : this(_constructor())

  private companion object {
    @JvmStatic
    external fun _constructor(): Long
  }
}
