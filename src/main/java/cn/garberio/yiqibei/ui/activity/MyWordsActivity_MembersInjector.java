/*
 * Sets the mPresenter field of a MyWordsActivity: injectMembers asks the provider stored at
 * construction for a MyWordsPresenter and passes it to the static injectMPresenter to assign.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.MyWordsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWordsActivity_MembersInjector implements MembersInjector<MyWordsActivity> {
  private final Provider<MyWordsPresenter> mPresenterProvider;

  public MyWordsActivity_MembersInjector(Provider<MyWordsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyWordsActivity> create(
      Provider<MyWordsPresenter> mPresenterProvider) {
    return new MyWordsActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is asked again on each injection, so a second call can install a different
   * presenter instance.
   */
  @Override
  public void injectMembers(MyWordsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MyWordsActivity instance, MyWordsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
