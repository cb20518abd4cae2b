/*
 * Re-exports the app module's R ids under nested holder classes, so code in this package reaches
 * its layouts through Resources2.layout and its views through Resources2.ViewIds rather than
 * through R.
 */
package ru.quasavia.sdk;

import ru.altavan.app.R;

/**
 * Resource ids of the acquiring SDK's layouts and views, as its generated view bindings use them.
 */
public final class Resources2 {
    /**
     * The private constructor keeps the holder from being created; only its static fields are
     * meant to be read.
     */
    private Resources2() {
    }

    /**
     * Each field simply copies the matching R.layout id, so renaming a layout resource must be
     * mirrored here.
     */
    public static final class layout {
        public static final int dialog_cpsdk_payment_finish = R.layout.dialog_cpsdk_payment_finish;
        public static final int dialog_cpsdk_payment_sbp = R.layout.dialog_cpsdk_payment_sbp;
        public static final int dialog_cpsdk_payment_tinkoffpay = R.layout.dialog_cpsdk_payment_tinkoffpay;
        public static final int layout_googlepay_button = R.layout.layout_googlepay_button;
        public static final int popup_cpsdk_save_card_info = R.layout.popup_cpsdk_save_card_info;

        private layout() {
        }
    }

    /**
     * Holds the view ids as R.id defines them, under its own class name.
     */
    public static final class ViewIds {
        public static final int button_finish = R.id.button_finish;
        public static final int compose_view = R.id.compose_view;
        public static final int icon_status = R.id.icon_status;
        public static final int image_drag_handle = R.id.image_drag_handle;
        public static final int text_1 = R.id.text_1;
        public static final int text_description = R.id.text_description;
        public static final int text_status = R.id.text_status;

        private ViewIds() {
        }
    }
}
