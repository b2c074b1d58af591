/*
 * SiteGeneratorException subtype with a no-argument constructor and one that carries a message
 * string.
 */
package com.prilaro.aurora.service.publish.sitegenerator;

public class ServiceConfigurationException extends SiteGeneratorException {

    public ServiceConfigurationException() {
    }

    public ServiceConfigurationException(String newExceptionString) {
        super(newExceptionString);
    }
}
