/*
 * Supplies an HttpApi when asked: get takes a Retrofit from the stored provider, passes it to the
 * module's ofRetrofit, and throws if that returns null. create is a static shortcut for the
 * constructor.
 */
package cn.garberio.yiqibei.di.module;

import cn.garberio.yiqibei.model.api.HttpApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_OfRetrofitFactory implements Factory<HttpApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_OfRetrofitFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HttpApi get() {
    // No result is kept, so each get builds through ofRetrofit again.
    return Preconditions.checkNotNull(module.ofRetrofit(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_OfRetrofitFactory(module, retrofitProvider);
  }
}
