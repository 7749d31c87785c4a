/*
 * Fills GenApp's @Inject preferencesHelper field from a Provider. The constructor or create keeps
 * the provider. Each injectMembers call asks it for one value and passes that value to the static
 * injectPreferencesHelper, which assigns the field directly, so the field must stay non-private
 * and reachable from this package.
 */
package cn.garberio.appcore.core;

import cn.garberio.appcore.util.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GenApp_MembersInjector implements MembersInjector<GenApp> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GenApp_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<GenApp> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GenApp_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(GenApp instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(GenApp instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
