/*
 * Creator subclass whose createNewApplication builds a new RuidaAcsApplication; the application's
 * constructor installs it when no creator is set.
 */
package com.melvotix.ruida;

import telderex.exapplication.ExApplication;
import telderex.exapplication.ExApplicationCreator;

public class RuidaAcsApplicationCreator extends ExApplicationCreator {
	public RuidaAcsApplicationCreator() {
		super();
	}
	
	@Override
	public ExApplication createNewApplication() {
		return new RuidaAcsApplication();
	}
}
