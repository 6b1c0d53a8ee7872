/*
 * Starts a Spring Boot context from the command-line arguments, then sends each non-option
 * argument as UTF-8 bytes to the configured events-processor topic, in argument order, before the
 * context closes.
 */
package com.vmware.nsx.sa.common.kafka;

import com.vmware.nsx.sa.common.kafka.exceptions.FailedToPublishMsgException;
import com.vmware.nsx.sa.common.kafka.producer.KafkaProducerService;

import java.nio.charset.StandardCharsets;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Does the host application's part: starts the beans and publishes each non-option argument to
 * the events-processor-topic. Spring's --name=value arguments override kafkaservice.properties.
 */
@SpringBootApplication
public class KafkaProducerExample {

    public static void main(String[] args) throws FailedToPublishMsgException {
        // Try-with-resources closes the context once sending ends or fails, which shuts down its
        // beans; the test contextShutdownClosesTheProducer shows that this closes the producer
        // too.
        try (ConfigurableApplicationContext context = SpringApplication.run(KafkaProducerExample.class, args)) {
            KafkaProducerService producerService = context.getBean(KafkaProducerService.class);
            String topic = context.getBean(KafkaConfigurationProperties.class).getKafkaProducerConsumer()
                .getEventsProcessorTopic();
            // Spring's --name=value options are excluded, so the arguments "--a=b hello world"
            // send "hello" and then "world".
            for (String message : context.getBean(ApplicationArguments.class).getNonOptionArgs()) {
                // A FailedToPublishMsgException ends the loop, leaves later arguments unsent, and
                // leaves main after the context has closed.
                producerService.sendMessage(message.getBytes(StandardCharsets.UTF_8), topic);
            }
        }
    }
}
