/*
 * A Dagger 1 module whose one binding is the shared OkHttpClient; its init has nothing to set up.
 */
package pl.beldaro.common.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import okhttp3.OkHttpClient;

@Module(
		library = true,
		complete = false,
		injects = {
				HttpClient.class,
		}
)
public class HttpClient implements Extension
{
	@Override
	public void init()
	{
	}

	// One client, so every service shares its connection pool.
	@Provides
	@Singleton
	OkHttpClient provideHttpClient()
	{
		return new OkHttpClient();
	}
}
