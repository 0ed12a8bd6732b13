/*
 * Event sink that Reporter sends start and user events to.
 */
package com.q1.sdk.report;

import com.q1.sdk.entity.EventParams;

public interface IBcReporter {

    void trackUserEvent(EventParams event);

    void trackStartEvent(EventParams event); // not user event
}
