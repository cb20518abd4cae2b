package noop

/** A listener that does nothing with what it is given. */
fun <T> getNoOpListener(): (T) -> Unit = {}
