/*
 * Callback contract through which an implementer receives each BusEvent passed to onBusEvent.
 */
package com.soldalin.episode.cucumber.util.bus;

public interface IBusListener
{
	void onBusEvent(BusEvent event);
}
