/*
 * Fills the mPresenter field of a CheckRecordActivity: injectMembers gets a CheckRecordPresenter
 * from the provider passed to the constructor and hands it to injectMPresenter, which assigns it.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.CheckRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckRecordActivity_MembersInjector implements MembersInjector<CheckRecordActivity> {
  private final Provider<CheckRecordPresenter> mPresenterProvider;

  public CheckRecordActivity_MembersInjector(Provider<CheckRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CheckRecordActivity> create(
      Provider<CheckRecordPresenter> mPresenterProvider) {
    return new CheckRecordActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is asked on each call, so injecting the same activity twice can replace its
   * presenter with a different instance.
   */
  @Override
  public void injectMembers(CheckRecordActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CheckRecordActivity instance,
      CheckRecordPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
