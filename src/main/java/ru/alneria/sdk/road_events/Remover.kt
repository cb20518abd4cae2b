/*
 * Native handle whose remove() asks native code to remove an event and returns a future
 * ActionResult.
 */
package ru.alneria.sdk.road_events

import ru.alneria.sdk.Future
import ru.alneria.sdk.NativeObject

class Remover(nativePtr: Long) : NativeObject(nativePtr) {
  external fun remove(): Future<ActionResult>

  companion object
}
