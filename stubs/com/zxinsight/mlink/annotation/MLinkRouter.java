/*
 * Stand-in for MagicWindow's MLinkRouter: marks the screen that the given link keys open.
 */
package com.zxinsight.mlink.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface MLinkRouter {

    String[] keys();
}
