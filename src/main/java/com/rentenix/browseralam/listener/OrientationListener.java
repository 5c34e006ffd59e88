/*
 * Single callback a view implements to redo its layout after rotation.
 */
package com.rentenix.browseralam.listener;

/**
 * Told when the screen has turned, to lay its views out again.
 */
public interface OrientationListener {
    void onOrientationChanged();
}
