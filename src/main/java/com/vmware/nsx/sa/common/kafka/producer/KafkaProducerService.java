/*
 * Publishes byte payloads to Kafka topics through one shared producer. Spring calls init after
 * construction to obtain that producer from the factory, so sendMessage must not run before then.
 * At shutdown, close flushes and then releases the producer. sendMessage blocks until the send
 * completes or the configured timeout passes, and it turns any failure into a
 * FailedToPublishMsgException.
 */
package com.vmware.nsx.sa.common.kafka.producer;

import com.vmware.nsx.logging.LogMessageId;
import com.vmware.nsx.logging.Logger;
import com.vmware.nsx.sa.common.kafka.KafkaClientFactory;
import com.vmware.nsx.sa.common.kafka.KafkaConfigurationProperties;
import com.vmware.nsx.sa.common.kafka.exceptions.FailedToPublishMsgException;
import com.vmware.nsx.sa.common.kafka.exceptions.KafkaErrorCodes;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.kafka.clients.producer.Producer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KafkaProducerService {

    private static final Logger logger = Logger.getLogger(LogMessageId.SECURITY);

    private Producer producer;

    private KafkaClientFactory kafkaClientFactory;

    private KafkaConfigurationProperties kafkaConfigurationProperties;

    @Autowired
    public KafkaProducerService(KafkaClientFactory kafkaClientFactory,
        KafkaConfigurationProperties kafkaConfigurationProperties) {
        this.kafkaClientFactory = kafkaClientFactory;
        this.kafkaConfigurationProperties = kafkaConfigurationProperties;
    }

    @PostConstruct
    public void init() {
        this.producer = kafkaClientFactory.newProducer();
    }

    public void sendMessage(byte[] bytes, String topic) throws FailedToPublishMsgException {
        try {
            logger.info("Publishing to topic: {} ", topic);
            // The record has no key, so the producer's partitioner picks the partition, and the
            // configured value serializer must accept a byte array.
            producer.send(new ProducerRecord(topic, bytes)).get(kafkaConfigurationProperties.getKafkaProducerConsumer()
                            .getSendMsgTimeout(), TimeUnit.MILLISECONDS);
            logger.debug("Published to topic {} ", topic);
        } catch (Exception e) {
            logger.error(KafkaErrorCodes.FAILED_TO_PUBLISH_MSG.getId(), e, "Failed to publish message to topic {}", topic);
            throw new FailedToPublishMsgException(KafkaErrorCodes.FAILED_TO_PUBLISH_MSG, topic, e.getMessage());
        }
    }

    public void setProducer(Producer producer) {
        this.producer = producer;
    }

    @PreDestroy
    public void close() {
        // Flush first blocks until every record already handed to the producer has completed.
        this.producer.flush();
        this.producer.close();
    }
}
