/*
 * The topic reference is fixed when the event is built and returned as is by getTopic; a null
 * topic is stored without a check.
 */
package com.ralnelin.mmdplay.event;

import com.ralnelin.mmdplay.model.beans.sns.SnsTopicListResult;

/**
 * Carries the topic picked in the topic list.
 */
public class ChooseTopicEvent {
    private final SnsTopicListResult.SnsTopicItem topic;

    public ChooseTopicEvent(SnsTopicListResult.SnsTopicItem topic) {
        this.topic = topic;
    }

    public SnsTopicListResult.SnsTopicItem getTopic() {
        return topic;
    }
}
