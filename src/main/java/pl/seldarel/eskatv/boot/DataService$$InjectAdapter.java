/*
 * Dagger binding that builds the DataService module and fills its OkHttpClient field.
 * provideApiService later reads that field to configure Retrofit, so injection must happen before
 * the ApiService is first requested.
 */
package pl.seldarel.eskatv.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * A binding that creates {@link DataService} instances.
 */
public final class DataService$$InjectAdapter extends Binding<DataService>
    implements Provider<DataService>, MembersInjector<DataService> {
  private Binding<OkHttpClient> client;

  public DataService$$InjectAdapter() {
    super("pl.seldarel.eskatv.boot.DataService", "members/pl.seldarel.eskatv.boot.DataService", NOT_SINGLETON, DataService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The plain OkHttpClient key, with no qualifier, means whatever unqualified client binding the
    // graph holds is used.
    client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", DataService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(client);
  }

  @Override public DataService get() {
    DataService result = new DataService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DataService object) {
    object.client = client.get();
  }
}
