package com.vmware.nsx.sa.common.kafka;

import org.apache.kafka.clients.producer.Producer;

/**
 * Interface implemented by kafka client factory class.
 */
public interface KafkaClientFactory {

    /**
     * Each call returns a new producer, which the caller must close.
     */
    Producer newProducer();

}
