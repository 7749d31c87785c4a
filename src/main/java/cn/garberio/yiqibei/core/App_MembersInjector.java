/*
 * Supplies an App instance with its preferences helper: each injectMembers call takes one
 * PreferencesHelper from the provider given at construction and passes it to
 * GenApp_MembersInjector.injectPreferencesHelper, which does the assignment.
 */
package cn.garberio.yiqibei.core;

import cn.garberio.appcore.core.GenApp_MembersInjector;
import cn.garberio.appcore.util.PreferencesHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public App_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<App> create(Provider<PreferencesHelper> preferencesHelperProvider) {
    return new App_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The provider is asked again on every call, so repeated injections share a helper only if the
    // provider returns the same one.
    GenApp_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }
}
