/*
 * Four values, one per screen direction, with no data attached.
 */
package com.rentenix.browseralam.activity;

/**
 * The way a fling on the tab button went.
 */
enum SlideDirection {
    UP, DOWN, LEFT, RIGHT
}
