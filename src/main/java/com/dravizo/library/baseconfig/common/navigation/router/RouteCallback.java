package com.dravizo.library.baseconfig.common.navigation.router;

/**
 * Handed to ActivityRouter.startActivity with a route key; its callers pass none.
 */
public interface RouteCallback {
}
