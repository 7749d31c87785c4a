/*
 * Injects a UserActivity's mPresenter. The provider given to create or the constructor is held
 * unchanged, and injectMembers hands the value of one get() call to injectMPresenter.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public UserActivity_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new UserActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(UserActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(UserActivity instance, UserPresenter mPresenter) {
    // This is a plain field write, so mPresenter must be reachable from this package, and a null
    // instance fails here.
    instance.mPresenter = mPresenter;
  }
}
