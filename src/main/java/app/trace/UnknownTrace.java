/*
 * A single shared placeholder trace whose text adds a hint line from AuthFlow.
 */
package app.trace;

enum UnknownTrace implements TraceSource {
    INSTANCE;

    @Override
    public String describe() {
        return "\tat unknown source\n\t\t" + AuthFlow.unknownSourceHint();
    }
}
