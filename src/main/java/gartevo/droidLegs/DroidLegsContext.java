package gartevo.droidLegs;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import java.util.ArrayList;

/**
 * <p>
 *  DroidLegs context that can have custom services registered and unregistered.
 * </p>
 */
public class DroidLegsContext extends ContextWrapper {
	public static final String INJECTOR_SERVICE = "injectorservice";

	private ArrayList<ServiceProvider> _serviceProviders;
	private LayoutInflater _inflater;

	@Override
	public Object getSystemService(String name) {
		// The inflater is created once and cloned into this context, so views inflated through it
		// resolve services from this wrapper.
		if ((LAYOUT_INFLATER_SERVICE).equals(name)) {
			if (_inflater == null) {
				_inflater = LayoutInflater.from(getBaseContext());
                _inflater = _inflater.cloneInContext(this);
			}
			return _inflater;
		} else {
			if (_serviceProviders != null) {
				// The first provider with a matching name wins. Names with no provider fall
				// through to the base context's system services.
				for (ServiceProvider serviceProvider : _serviceProviders) {
					if (serviceProvider.getServiceName().equals(name)) {
						return serviceProvider.provideService();
					}
				}
			}
			return super.getSystemService(name);
		}
	}

	/**
	 * Instantiates a new droid legs context.
	 *
	 * @param baseContext the base Android Context object
	 */
	public DroidLegsContext(Context baseContext) {
		super(baseContext);

		// Clone services list from parent Context
		if (baseContext instanceof DroidLegsContext) {
			if (((DroidLegsContext)baseContext).getServiceProviders() != null) {
				// This is a shallow copy. A child starts with the parent's providers, but later
				// registrations on either side do not reach the other. The provider objects
				// themselves stay shared.
				_serviceProviders = (ArrayList<ServiceProvider>)((DroidLegsContext)baseContext).getServiceProviders().clone();
			}
		}
	}

	/**
	 * Registers the service.
	 *
	 * @param serviceName name of the service
	 * @param service object that needs to be registered under this name
	 */
	public void registerService(String serviceName, Object service) {
		int index = -1;
		// A null service or a null or empty name is ignored silently.
		if (service != null && serviceName != null && !serviceName.equals("")) {
			if (_serviceProviders != null) {
				for (int i = 0; i < _serviceProviders.size(); i++) { 
					if (_serviceProviders.get(i).getServiceName().equals(serviceName)) {
						index = i;
						break;
					}
				}
			} else {
				_serviceProviders = new ArrayList<ServiceProvider>();
			}

			// Registering a name again replaces its provider in place and keeps the list order.
			if (index == -1) {
				_serviceProviders.add(new StaticServiceProvider(serviceName, service));
			} else {
				_serviceProviders.set(index, new StaticServiceProvider(serviceName, service));
			}
		}
	}

	/**
	 * Registers the service provider.
	 *
	 * @param serviceProvider the service provider
	 */
	public void registerServiceProvider(ServiceProvider serviceProvider) {
		int index = -1;
		// A provider with a null or empty name is ignored, so every stored provider has a non-null
		// name.
		if (serviceProvider != null && serviceProvider.getServiceName() != null && !serviceProvider.getServiceName().equals("")) {
			if (_serviceProviders != null) {
				for (int i = 0; i < _serviceProviders.size(); i++) {
					if (_serviceProviders.get(i).getServiceName().equals(serviceProvider.getServiceName())) {
						index = i;
						break;
					}
				}
			} else {
				_serviceProviders = new ArrayList<ServiceProvider>();
			}

			if (index == -1) {
				_serviceProviders.add(serviceProvider);
			} else {
				_serviceProviders.set(index, serviceProvider);
			}
		}
	}

	/**
	 * Unregister service.
	 *
	 * @param serviceName the service name
	 */
	public void unregisterService(String serviceName) {
		if (_serviceProviders != null) {
			for (ServiceProvider serviceProvider : _serviceProviders) {
				if (serviceProvider.getServiceName().equals(serviceName)) {
					// Breaking right after remove keeps the for-each iterator from advancing over
					// the changed list. An unknown name does nothing.
					_serviceProviders.remove(serviceProvider);
					break;
				}
			}
		}
	}

	private ArrayList<ServiceProvider> getServiceProviders() {
		return _serviceProviders;
	}

	/**
	 * It always returns the object given at registration.
	 */
	private static class StaticServiceProvider extends ServiceProvider {
		private Object _service;

		public StaticServiceProvider(String serviceName, Object service) {
			super(serviceName);
			_service = service;
		}

		@Override
		public Object provideService() {
			return _service;
		}
	}

	/**
	 * The base class for service providers that can either hold static objects or create them on the fly.
	 *
	 */
	public static abstract class ServiceProvider {

		private String _serviceName;

		/**
		 * Instantiates a new service provider.
		 *
		 * @param serviceName the service name
		 */
		public ServiceProvider(String serviceName) {
			_serviceName = serviceName;
		}

		/**
		 * Gets the service name.
		 *
		 * @return the service name
		 */
		public String getServiceName() {
			return _serviceName;
		}

		/**
		 * Provide service.
		 *
		 * @return the service
		 */
		public abstract Object provideService();
	}
}
