package br.com.daldadex.jdi.core.service;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *  Class that holds the service instances of the program, each under its class's simple name
 */
public class ServiceRegistry {

	/**
	 * One registry for the whole program: service name to instance.
	 */
	private final static Map<String, Object> services = new HashMap<>();

	/**
	 * Looks up a registered service instance by name
	 *
	 * @param name The simple class name the service was registered under
	 * @return The registered instance, or null when there is none
	 */
	public static Object getService(String name) {
		return services.get(name);
	}

	/**
	 * Registers a service instance under the simple name of the given class, replacing any earlier one
	 *
	 * @param service  The class whose simple name is the service's key
	 * @param instance The service instance
	 */
	public static void register(Class<?> service, Object instance) {
		// Only the simple name is the key, so classes of the same name in different packages share
		// one entry, and the later registration replaces the earlier.
		services.put(service.getSimpleName(), instance);
	}
}
