package com.soldalin.episode.cucumber.util.bus;

/**
 * Base class of the events that IBusListener receives.
 */
public class BusEvent {
}
