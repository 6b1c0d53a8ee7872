/*
 * Holds the Kafka client settings that Spring binds from kafkaservice.properties under the kafka
 * prefix. They are grouped in one nested object that both the factory and the producer service
 * read.
 */
package com.vmware.nsx.sa.common.kafka;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.annotation.PropertySources;
import org.springframework.stereotype.Component;

/**
 * Kafka configuration properties class.
 */
@Component
@PropertySources({ @PropertySource("classpath:kafkaservice.properties") })
@ConfigurationProperties(prefix = "kafka")
@ToString
public class KafkaConfigurationProperties {

    // The field is final, created eagerly and has no setter, so binding fills this instance
    // through its setters rather than replacing it.
    @Getter
    private final KafkaProducerConsumer kafkaProducerConsumer = new KafkaProducerConsumer();

    @Getter
    @Setter
    @ToString
    public static class KafkaProducerConsumer {

        private String bootStrapServers;

        private String clientId;

        private String keySerializerClass;

        private String valueSerializerClass;

        private String securityProtocol;

        private String sslTruststoreType;

        private String sslTruststoreLocation;

        private String sslTruststorePassword;

        private String sslKeystoreType;

        private String sslKeystoreLocation;

        private String sslKeystorePassword;

        private String sslKeyPassword;

        private String sslEndpointIdentificationAlgorithm;

        private String sslEnabledProtocols;

        private String eventsProcessorTopic;

        /**
         * Sets how many milliseconds sendMessage waits for each publish. As a primitive it stays 0
         * when unbound, and a zero wait fails any send that is not already complete.
         */
        private long sendMsgTimeout;
    }
}
