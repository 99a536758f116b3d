package com.rallalio.supervise.dialog.callback;

/**
 * Button callbacks of NoVipTipsDialog: left (cancel) and right (sure) button.
 */
public interface DialogClickListener {
    void onLeftIsClick();

    void onRightIsClick();
}
