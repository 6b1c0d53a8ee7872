/*
 * Builds Kafka producers from the bound configuration bean. newProducer assembles a fresh
 * Properties object on each call, adds the four producer settings first and then whichever
 * security and TLS settings are present, and hands the result to a new KafkaProducer. Settings are
 * read from the configuration at call time, so each producer reflects the values bound at that
 * moment. Every call returns a separate producer, which the caller owns and must close.
 */
package com.vmware.nsx.sa.common.kafka;

import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.clients.CommonClientConfigs;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.common.config.SslConfigs;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Kafka client factory implementation.
 */
@Service
public class KafkaClientFactoryImpl implements KafkaClientFactory {

    /**
     * This is the source of every producer setting, and it is read again on each newProducer call
     * rather than copied at construction.
     */
    private KafkaConfigurationProperties kafkaProperties;

    @Autowired
    public KafkaClientFactoryImpl(KafkaConfigurationProperties kafkaProperties) {
        this.kafkaProperties = kafkaProperties;
    }

    /**
     * Creates a new Kafka producer.
     *
     * @return the newly created producer
     */
    @Override
    public Producer newProducer() {
        Properties props = new Properties();
        // Connection and serializer settings are always added, while the optional security
        // settings are added only when they are set.
        populateProducerSpecificProperties(props);
        populateSSLProperties(props);

        // The client validates the assembled settings here, so for example a serializer class name
        // that cannot be loaded makes this constructor throw a KafkaException.
        return new KafkaProducer(props);
    }

    /**
     * Copies the bootstrap servers, the client id and both serializer class names. Properties is a
     * Hashtable and rejects null values, so leaving any of these four unset makes newProducer fail
     * with a NullPointerException.
     */
    private void populateProducerSpecificProperties(Properties props) {
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG,
            kafkaProperties.getKafkaProducerConsumer().getBootStrapServers());
        props.put(ProducerConfig.CLIENT_ID_CONFIG, kafkaProperties.getKafkaProducerConsumer().getClientId());
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG,
            kafkaProperties.getKafkaProducerConsumer().getKeySerializerClass());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG,
            kafkaProperties.getKafkaProducerConsumer().getValueSerializerClass());
    }

    /**
     * Adds each security or TLS setting only when it is neither null nor empty, so an unset or
     * blank value leaves the Kafka client default in force. For example, a blank truststore
     * password adds no key at all. Only the endpoint identification algorithm is tested against
     * null alone.
     */
    private void populateSSLProperties(Properties props) {

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSecurityProtocol())) {
            props.put(CommonClientConfigs.SECURITY_PROTOCOL_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSecurityProtocol());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslTruststoreType())) {
            props.put(SslConfigs.SSL_TRUSTSTORE_TYPE_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslTruststoreType());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslTruststoreLocation())) {
            props.put(SslConfigs.SSL_TRUSTSTORE_LOCATION_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslTruststoreLocation());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslTruststorePassword())) {
            props.put(SslConfigs.SSL_TRUSTSTORE_PASSWORD_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslTruststorePassword());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslKeystoreType())) {
            props.put(SslConfigs.SSL_KEYSTORE_TYPE_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslKeystoreType());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslKeystoreLocation())) {
            props.put(SslConfigs.SSL_KEYSTORE_LOCATION_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslKeystoreLocation());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslKeystorePassword())) {
            props.put(SslConfigs.SSL_KEYSTORE_PASSWORD_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslKeystorePassword());
        }

        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslKeyPassword())) {
            props.put(SslConfigs.SSL_KEY_PASSWORD_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslKeyPassword());
        }

        /*
         * An explicitly configured empty string disables hostname verification
         * when creating Kafka clients; when the property is not configured, the
         * Kafka client default applies.
         */
        if (kafkaProperties.getKafkaProducerConsumer().getSslEndpointIdentificationAlgorithm() != null) {
            props.put(SslConfigs.SSL_ENDPOINT_IDENTIFICATION_ALGORITHM_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslEndpointIdentificationAlgorithm());
        }

        // The value is passed through as the raw string, and the client parses it as a
        // comma-separated list of protocols.
        if (StringUtils.isNotEmpty(kafkaProperties.getKafkaProducerConsumer().getSslEnabledProtocols())) {
            props.put(SslConfigs.SSL_ENABLED_PROTOCOLS_CONFIG,
                kafkaProperties.getKafkaProducerConsumer().getSslEnabledProtocols());
        }
    }
}
