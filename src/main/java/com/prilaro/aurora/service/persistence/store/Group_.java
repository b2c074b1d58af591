/*
 * Group record that adds nothing of its own and takes all behavior from Actor_.
 */
package com.prilaro.aurora.service.persistence.store;

public class Group_ extends Actor_
{

    /**
     * Constructor
     */
    public Group_() {
        super();
    }

}
