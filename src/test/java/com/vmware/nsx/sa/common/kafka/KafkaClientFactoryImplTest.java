/*
 * Checks that the SSL truststore location set on the configuration reaches the producer that
 * KafkaClientFactoryImpl builds. Both tests share one SSL configuration that differs only in the
 * location: a path with no file must make newProducer throw, and an empty location must still
 * yield a producer.
 */
package com.vmware.nsx.sa.common.kafka;

import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.common.KafkaException;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.jupiter.api.Test;

class KafkaClientFactoryImplTest {

    /**
     * Every setting except the truststore location is fixed, so that location alone decides
     * whether newProducer succeeds.
     */
    private static KafkaClientFactoryImpl sslFactory(String truststoreLocation) {
        KafkaConfigurationProperties properties = new KafkaConfigurationProperties();
        KafkaConfigurationProperties.KafkaProducerConsumer settings = properties.getKafkaProducerConsumer();
        settings.setBootStrapServers("localhost:9092");
        settings.setClientId("factory-test");
        settings.setKeySerializerClass(ByteArraySerializer.class.getName());
        settings.setValueSerializerClass(ByteArraySerializer.class.getName());
        settings.setSecurityProtocol("SSL");
        settings.setSslTruststoreLocation(truststoreLocation);
        return new KafkaClientFactoryImpl(properties);
    }

    @Test
    void setSslTruststoreLocationReachesTheClient() {
        // The client tries to load a file that does not exist, so it throws a KafkaException.
        assertThatThrownBy(() -> sslFactory("no/such/truststore.jks").newProducer())
            .isInstanceOf(KafkaException.class);
    }

    @Test
    void emptySslTruststoreLocationIsLeftOut() {
        Producer producer = sslFactory("").newProducer();
        assertNotNull(producer);
        // Closing releases the resources the producer has opened.
        producer.close();
    }
}
