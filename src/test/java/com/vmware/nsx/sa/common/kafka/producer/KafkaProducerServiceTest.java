/*
 * Starts the example application against an embedded one-partition broker that has the topic
 * "events" and drives KafkaProducerService end to end. The tests cover the order of messages read
 * back, the error raised for a topic name Kafka rejects, closing a swapped-in producer, and
 * shutting down a whole context. One test replaces the shared service's producer, so it marks the
 * context dirty.
 */
package com.vmware.nsx.sa.common.kafka.producer;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.vmware.nsx.sa.common.kafka.KafkaProducerExample;
import com.vmware.nsx.sa.common.kafka.exceptions.FailedToPublishMsgException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.producer.MockProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.ByteArrayDeserializer;
import org.apache.kafka.common.serialization.ByteArraySerializer;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.context.EmbeddedKafka;
import org.springframework.kafka.test.utils.KafkaTestUtils;
import org.springframework.test.annotation.DirtiesContext;

@SpringBootTest(classes = KafkaProducerExample.class,
    properties = "kafka.kafka-producer-consumer.boot-strap-servers=${spring.embedded.kafka.brokers}")
@EmbeddedKafka(partitions = 1, topics = "events")
class KafkaProducerServiceTest {

    @Autowired
    private KafkaProducerService producerService;

    @Autowired
    private EmbeddedKafkaBroker broker;

    @Test
    void publishedMessagesAreReadBackInOrder() throws FailedToPublishMsgException {
        producerService.sendMessage("first".getBytes(StandardCharsets.UTF_8), "events");
        producerService.sendMessage("second".getBytes(StandardCharsets.UTF_8), "events");

        // The consumer joins group "readers" with auto-commit off; KafkaTestUtils makes it start
        // from the earliest offset, so it sees messages sent before it existed.
        Map<String, Object> props = KafkaTestUtils.consumerProps("readers", "false", broker);
        try (Consumer<byte[], byte[]> consumer =
                 new KafkaConsumer<>(props, new ByteArrayDeserializer(), new ByteArrayDeserializer())) {
            broker.consumeFromAnEmbeddedTopic(consumer, "events");
            // getRecords polls until records arrive or its timeout ends; order holds only because
            // the topic has one partition.
            List<String> values = StreamSupport.stream(KafkaTestUtils.getRecords(consumer).spliterator(), false)
                .map(record -> new String(record.value(), StandardCharsets.UTF_8))
                .collect(Collectors.toList());
            // containsExactly checks the order as well as the values.
            assertThat(values).containsExactly("first", "second");
        }
    }

    @Test
    void invalidTopicFailsWithTheTopicAndErrorId() {
        // Kafka rejects the space in "bad topic", and the exception must name both the error id
        // and the topic.
        assertThatThrownBy(() -> producerService.sendMessage(new byte[] { 1 }, "bad topic"))
            .isInstanceOf(FailedToPublishMsgException.class)
            .hasMessageContaining("SECURITY:102201")
            .hasMessageContaining("bad topic");
    }

    @Test
    @DirtiesContext
    void closeFlushesAndClosesTheProducerSet() {
        // With auto-complete off, a send stays pending until flush completes it.
        MockProducer<byte[], byte[]> mockProducer =
            new MockProducer<>(false, new ByteArraySerializer(), new ByteArraySerializer());
        producerService.setProducer(mockProducer);
        Future<?> pending = mockProducer.send(new ProducerRecord<>("events", new byte[] { 1 }));

        producerService.close();

        // A completed future shows that close flushed before it closed.
        assertThat(pending).isDone();
        assertThat(mockProducer.closed()).isTrue();
    }

    @Test
    void contextShutdownClosesTheProducer() {
        KafkaProducerService service;
        // A separate context is used so that closing it does not affect the shared context of the
        // other tests.
        try (ConfigurableApplicationContext context = SpringApplication.run(KafkaProducerExample.class,
                 "--kafka.kafka-producer-consumer.boot-strap-servers=" + broker.getBrokersAsString())) {
            service = context.getBean(KafkaProducerService.class);
        }
        // The context is closed by now, so the service's producer refuses the send.
        assertThatThrownBy(() -> service.sendMessage(new byte[] { 1 }, "events"))
            .hasMessageContaining("producer has been closed");
    }
}
