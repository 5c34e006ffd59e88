/*
 * Completion hook; EmptyCallback and FadeOutCallback supply its two actions.
 */
package com.rentenix.browseralam.activity;

interface Callback {
    void onComplete();
}
