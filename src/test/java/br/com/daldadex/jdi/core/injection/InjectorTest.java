/*
 * Checks Injector.getInstance against the shared ServiceRegistry. Objects built for constructor
 * parameters and Inject fields are expected to be stored under their simple names and reused. An
 * instance that the caller registers is expected to be handed in. An interface with nothing
 * registered is expected to fail directly, or wrapped when it sits behind a field.
 */
package br.com.daldadex.jdi.core.injection;

import br.com.daldadex.jdi.core.annotation.Inject;
import br.com.daldadex.jdi.core.service.ServiceRegistry;
import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 *  Each test uses its own nested class names, since the registry is one map for the whole JVM
 */
public class InjectorTest {

	/**
	 * Only Top is requested, so Middle and Leaf have to be built by the injector itself.
	 */
	public static class Top { final Middle middle; public Top(Middle middle) { this.middle = middle; } }
	public static class Middle { final Leaf leaf; public Middle(Leaf leaf) { this.leaf = leaf; } }
	public static class Leaf {}

	@Test
	public void constructorParametersAreBuiltAndRegistered() throws Exception {
		Top top = Injector.getInjector().getInstance(Top.class);
		// Keys are simple names, so "Top" names this nested class and not the test class.
		assertSame(top, ServiceRegistry.getService("Top"));
		assertSame(top.middle, ServiceRegistry.getService("Middle"));
		assertSame(top.middle.leaf, ServiceRegistry.getService("Leaf"));
		assertNotNull(top.middle.leaf);
	}

	public interface Store {}
	public static class FileStore implements Store {}
	public static class Clock {}
	public static class Report {
		@Inject private Clock clock;
		/**
		 * The name "FileStore" differs from the field type's simple name "Store", so this field
		 * can only match the instance registered as FileStore.
		 */
		@Inject(name = "FileStore") Store store;
	}

	@Test
	public void injectFieldsAreFilledByTypeOrName() throws Exception {
		// Requested first, so that an instance exists under "FileStore" before Report's named
		// field is looked up.
		FileStore fileStore = Injector.getInjector().getInstance(FileStore.class);
		Report report = Injector.getInjector().getInstance(Report.class);
		assertSame(fileStore, report.store);
		assertNotNull(report.clock);
		assertSame(report.clock, ServiceRegistry.getService("Clock"));
	}

	public interface Greeter {}
	public static class Hello implements Greeter {}
	public static class Welcome { final Greeter greeter; public Welcome(Greeter greeter) { this.greeter = greeter; } }

	@Test
	public void callerRegisteredServiceIsHandedIn() throws Exception {
		Hello hello = new Hello();
		// Stored under "Greeter", the simple name of the type of Welcome's constructor parameter.
		ServiceRegistry.register(Greeter.class, hello);
		assertSame(hello, Injector.getInjector().getInstance(Welcome.class).greeter);
	}

	public interface Unbuildable {}

	@Test(expected = InstantiationException.class)
	public void contractThatCannotBeBuiltThrows() throws Exception {
		Injector.getInjector().getInstance(Unbuildable.class);
	}

	public interface Missing {}
	public static class Partial {
		@Inject Missing missing;
	}

	@Test
	public void fieldThatCannotBeBuiltFails() throws Exception {
		try {
			Injector.getInjector().getInstance(Partial.class);
			// Reached only when getInstance returns instead of throwing.
			fail("a Partial without its Missing service was returned");
		} catch (IllegalStateException e) {
			// The field's failure is expected to arrive wrapped, with the InstantiationException
			// as its cause.
			assertTrue(e.getCause() instanceof InstantiationException);
		}
	}

	/**
	 * Each class injects the other, and the test expects the cycle to close on the very Ping that
	 * was requested.
	 */
	public static class Ping { @Inject Pong pong; }
	public static class Pong { @Inject Ping ping; }

	@Test
	public void fieldCycleResolvesToRegisteredInstances() throws Exception {
		Ping ping = Injector.getInjector().getInstance(Ping.class);
		assertSame(ping, ping.pong.ping);
		assertSame(ping.pong, ServiceRegistry.getService("Pong"));
	}
}
