package br.com.daldadex.jdi.core.injection;

import br.com.daldadex.jdi.core.annotation.Inject;
import br.com.daldadex.jdi.core.service.ServiceRegistry;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.stream.Stream;

/**
 *
 *  Class that instantiates classes and injects their dependencies from the service registry
 */
public class Injector {

	/**
	 * Created eagerly at class load; every caller shares this one injector.
	 */
	private final static Injector me = new Injector();

	/**
	 * It loads a singleton instance for the IoC injection framework
	 *
	 * @return singleton instance of the injector class
	 */
	public static Injector getInjector() {
		return me;
	}

	/**
	 * Scan the provided class contract and instantiate a new registry bean class
	 *
	 * @param contract The registry bean to be instantiated
	 * @param <T>      The type of the registry bean
	 * @param <D>      The type of the injected services
	 * @return The created instance object
	 * @throws IllegalAccessException     Exception thrown due Accessibility issues
	 * @throws InvocationTargetException  Exception thrown due Invocation issues
	 * @throws InstantiationException     Exception thrown due instantiation issues
	 * @throws IllegalStateException      Exception thrown when an Inject field's service cannot be created
	 */
	@SuppressWarnings("unchecked")
	public <T, D> T getInstance(Class<T> contract) throws IllegalAccessException, InvocationTargetException, InstantiationException {

		/**
		 * First it looks for the first public constructor that takes parameters
		 */
		Optional<Constructor<?>> optionalConstructor = Stream.of(contract.getConstructors()).filter( cons -> cons.getParameters().length > 0).findFirst();

		T newInstance;

		/**
		 * In case of having a constructor, it tries to fill each of the object params with a corresponding service instance
		 * in other case, just a default instantiation is raised.
		 */
		if(optionalConstructor.isPresent()) {

			Constructor<?> constructor = optionalConstructor.get();

			Class<?> [] params = constructor.getParameterTypes();

			Object [] objectParams = new Object[params.length];

			for(int index = 0; index < params.length; index++) {

				Class<?> injectClass = params[index];

				// Services are looked up by the parameter type's simple name, so two types with
				// the same simple name in different packages resolve to the same registry entry.
				D instance = (D) ServiceRegistry.getService(injectClass.getSimpleName());

				if(instance == null) {

					// A missing dependency is built recursively; a cycle between constructor
					// parameters never terminates and ends in a StackOverflowError.
					instance = (D) getInstance(injectClass);

				}

				objectParams[index] = instance;

			}

			newInstance = (T) constructor.newInstance(objectParams);

		} else {

			// Reached only when no public constructor takes parameters, so a public no-arg
			// constructor is required here.
			newInstance = contract.newInstance();
		}

		/**
		 * The new instance is registered, then each field annotated with Inject is filled with the service
		 * registered under the annotation name (or the field type's simple name), creating it when missing
		 */
		ServiceRegistry.register(newInstance.getClass(), newInstance);

		// Only fields declared on the contract class itself are scanned; inherited Inject fields
		// are left untouched.
		Stream.of(contract.getDeclaredFields()).filter( field -> field.isAnnotationPresent(Inject.class)).forEach( field -> {

			String key = field.getAnnotation(Inject.class).name();

			D fieldInstance = (D) ServiceRegistry.getService(key != null && !key.isEmpty() ? key : field.getType().getSimpleName());

			if(fieldInstance == null) {

				try {

					// A lambda cannot throw the checked exceptions, so a failure is rethrown unchecked
					// with the original as its cause.
					fieldInstance = (D) getInstance(field.getType());

				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e);
				} catch (InstantiationException e) {
					throw new IllegalStateException(e);
				}
			}

			try {
				// Needed for private fields; without it set throws IllegalAccessException.
				field.setAccessible(true);
				field.set(newInstance, fieldInstance);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		});

		return newInstance;
	}
}
