package pl.seldarel.eskatv.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import pl.seldarel.eskatv.service.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@Module(
		injects = {
				DataService.class,
				ApiService.class,
		},
		complete = false,
		library = true
)
public class DataService implements Extension {

	@Inject OkHttpClient client;

	@Override public void init() {	}

	// @Singleton gives one Retrofit and one ApiService per graph, all sharing the injected client.
	@Provides
	@Singleton
	ApiService provideApiService() {
		// Retrofit tries converters in the order they are added, so scalars are matched before the
		// XML converter.
		// The eskatv.apiServer property, where set, sends every API call to that server instead of
		// the hosts named here and in ApiService.
		OkHttpClient apiClient = client;
		String apiServer = System.getProperty("eskatv.apiServer");
		if (apiServer != null) {
			HttpUrl server = HttpUrl.get(apiServer);
			apiClient = client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
					.url(chain.request().url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
					.build())).build();
		}
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://service.example/")
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(SimpleXmlConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.client(apiClient)
				.build();
		return retrofit.create(ApiService.class);
	}

}
