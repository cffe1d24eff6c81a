package com.common.core.listener;

import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.helper.ValueHolder;

/**
 * A screen that takes the app's EventBus events: keyed updates and the value it starts with.
 */
public interface EventBusSubscriber {

    /**
     * Called for each keyed update; the starting value comes through eventBusInit.
     */
    void eventBusHandler(KeyValue keyValue);

    void eventBusInit(ValueHolder valueHolder);
}
