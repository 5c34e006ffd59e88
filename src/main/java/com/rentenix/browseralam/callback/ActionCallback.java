/*
 * One no-argument action that the activity swaps as its views change.
 */
package com.rentenix.browseralam.callback;

/**
 * An action the activity runs on request, such as its back action; the one installed depends on
 * what is open.
 */
public interface ActionCallback {
    void onAction();
}
