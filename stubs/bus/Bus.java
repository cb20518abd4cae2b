// Stand-in for the phone-verification SDK's message bus (not served by any registry): only what
// this app refers to.
package bus;

/** Message bus of the verification SDK. */
public interface Bus {
    void post(Object message);
}
