/*
 * Registers a Hello under the key "Greeter" and then asks the Injector for two objects. Welcome
 * needs a Greeter through its constructor, and Diary needs a Clock through an Inject field. The
 * registration has to run before the Welcome request.
 */
import br.com.daldadex.jdi.core.annotation.Inject;
import br.com.daldadex.jdi.core.annotation.Service;
import br.com.daldadex.jdi.core.injection.Injector;
import br.com.daldadex.jdi.core.service.ServiceRegistry;

/**
 *  Registers a Greeter, then builds one object through its constructor and one through an Inject field
 */
public class Example {

	public interface Greeter { String greet(String name); }

	@Service
	public static class Hello implements Greeter {
		public String greet(String name) { return "Hello, " + name; }
	}

	@Service
	public static class Clock {
		public String now() { return java.time.LocalDate.now().toString(); }
	}

	public static class Welcome {
		private final Greeter greeter;
		public Welcome(Greeter greeter) { this.greeter = greeter; }
	}

	public static class Diary {
		@Inject private Clock clock;
	}

	public static void main(String[] args) throws Exception {
		// The key is the interface's simple name, which matches the type of Welcome's constructor
		// parameter.
		ServiceRegistry.register(Greeter.class, new Hello());
		System.out.println(Injector.getInjector().getInstance(Welcome.class).greeter.greet("jdi"));
		// Clock has no registered instance at this point, so the field can only be filled by an
		// instance that getInstance builds.
		System.out.println("Today is " + Injector.getInjector().getInstance(Diary.class).clock.now());
	}
}
