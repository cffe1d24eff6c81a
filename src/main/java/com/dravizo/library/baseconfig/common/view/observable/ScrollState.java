package com.dravizo.library.baseconfig.common.view.observable;

/**
 * Which way a scroll went between a touch going down and coming up.
 */
public enum ScrollState {
    /** Not moved. */
    STOP,
    /** Content moved up: the list scrolled down. */
    UP,
    /** Content moved down: the list scrolled up. */
    DOWN
}
