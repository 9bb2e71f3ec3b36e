package org.cocos2dx.cpp.xieyi;

/** Receives the button that closed an FXAlertDialog: true for the ok button, false for the other. */
public interface FXCallback {
    void onResult(boolean result);
}
