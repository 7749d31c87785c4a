/*
 * Wires the application's dependencies from a required CoreComponent and an optional ApiModule.
 * The Builder collects both, and initialize copies them into this component. httpApi feeds
 * CoreComponent's Retrofit through ApiModule.ofRetrofit, moshi forwards CoreComponent's Moshi, and
 * inject gives App a PreferencesHelper built from CoreComponent's application. A null from either
 * source fails fast with an exception at the call instead of spreading.
 */
package cn.garberio.yiqibei.di.component;

import cn.garberio.appcore.core.GenApp_MembersInjector;
import cn.garberio.appcore.dagger.component.CoreComponent;
import cn.garberio.appcore.util.PreferencesHelper;
import cn.garberio.yiqibei.core.App;
import cn.garberio.yiqibei.di.module.ApiModule;
import cn.garberio.yiqibei.model.api.HttpApi;

import com.squareup.moshi.Moshi;

import dagger.internal.Preconditions;

public final class DaggerAppComponent implements AppComponent {
  private CoreComponent coreComponent;

  private ApiModule apiModule;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new PreferencesHelper on every call and keeps none, so each injected App gets its
   * own instance.
   */
  private PreferencesHelper getPreferencesHelper() {
    return new PreferencesHelper(Preconditions.checkNotNull(coreComponent.application(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.coreComponent = builder.coreComponent;
    this.apiModule = builder.apiModule;
  }

  @Override
  public HttpApi httpApi() {
    // Nothing is cached here, so every httpApi call fetches Retrofit again and runs ofRetrofit
    // again.
    return Preconditions.checkNotNull(apiModule.ofRetrofit(Preconditions.checkNotNull(coreComponent.retrofit(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Moshi moshi() {
    return Preconditions.checkNotNull(coreComponent.moshi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(App application) {
    injectApp(application);
  }

  private App injectApp(App instance) {
    GenApp_MembersInjector.injectPreferencesHelper(instance, getPreferencesHelper());
    return instance;
  }

  public static final class Builder {
    private CoreComponent coreComponent;

    private ApiModule apiModule;

    private Builder() {
    }

    public AppComponent build() {
      // A missing module is replaced with a default, while a missing coreComponent is an error,
      // because this class has no way to create one.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (coreComponent == null) {
        // For example, calling builder().build() with no setter fails here with an
        // IllegalStateException whose message names CoreComponent.
        throw new IllegalStateException(CoreComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is rejected at once, so build never sees a null module passed in on purpose.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }
  }
}
