package bindingcallbacks

/** A binding callback that does nothing with the binding it is given. */
fun <T> getNoOpListener(): (T) -> Unit = {}
