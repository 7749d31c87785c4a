/*
 * Gives a CheckTotalActivity its presenter, which has type CheckTotalActivityPresenter:
 * injectMembers draws one from the stored provider, and the static injectMPresenter writes it into
 * the activity's mPresenter field.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.CheckTotalActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckTotalActivity_MembersInjector implements MembersInjector<CheckTotalActivity> {
  private final Provider<CheckTotalActivityPresenter> mPresenterProvider;

  public CheckTotalActivity_MembersInjector(
      Provider<CheckTotalActivityPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CheckTotalActivity> create(
      Provider<CheckTotalActivityPresenter> mPresenterProvider) {
    return new CheckTotalActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CheckTotalActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * This is a plain assignment with no null check, and any presenter already in the field is lost.
   */
  public static void injectMPresenter(CheckTotalActivity instance,
      CheckTotalActivityPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
