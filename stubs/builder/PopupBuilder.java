// Stand-in for the push SDK's in-app popup and token modules (not served by any registry): only the members this app calls.
package builder;

import options.PopupEffect;
import options.PopupEnterAnimation;
import options.PopupExitAnimation;
import options.PopupPosition;
import options.PopupSize;

/** How in-app popups are shown; the settings are only kept. */
public class PopupBuilder {
    private PopupPosition position;
    private PopupEnterAnimation enterAnimation;
    private PopupExitAnimation exitAnimation;
    private PopupEffect backgroundEffect;
    private PopupSize size;
    private boolean cancelable = true;
    private long duration;

    public PopupBuilder setPosition(PopupPosition position) {
        this.position = position;
        return this;
    }

    public PopupBuilder setEnterAnimation(PopupEnterAnimation animation) {
        this.enterAnimation = animation;
        return this;
    }

    public PopupBuilder setExitAnimation(PopupExitAnimation animation) {
        this.exitAnimation = animation;
        return this;
    }

    public PopupBuilder setBackgroundEffect(PopupEffect effect) {
        this.backgroundEffect = effect;
        return this;
    }

    public PopupBuilder setSize(PopupSize size) {
        this.size = size;
        return this;
    }

    public PopupBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PopupBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }
}
