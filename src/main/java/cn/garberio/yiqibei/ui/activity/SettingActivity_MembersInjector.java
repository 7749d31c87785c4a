/*
 * Fills a SettingActivity's presenter field for Dagger. The provider is kept at construction, and
 * each injectMembers call asks it for one SettingPresenter and writes that straight into
 * mPresenter.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.SettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingPresenter> mPresenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingPresenter> mPresenterProvider) {
    return new SettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // Nothing checks for an existing value, so a second injection replaces the presenter already
    // held.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SettingActivity instance, SettingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
