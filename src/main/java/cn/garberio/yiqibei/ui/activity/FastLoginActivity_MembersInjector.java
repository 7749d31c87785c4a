/*
 * Gives a FastLoginActivity its presenter: injectMembers takes a FastLoginPresenter from the
 * stored provider, and the static injectMPresenter assigns it to the activity's mPresenter field.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.FastLoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastLoginActivity_MembersInjector implements MembersInjector<FastLoginActivity> {
  private final Provider<FastLoginPresenter> mPresenterProvider;

  public FastLoginActivity_MembersInjector(Provider<FastLoginPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FastLoginActivity> create(
      Provider<FastLoginPresenter> mPresenterProvider) {
    return new FastLoginActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FastLoginActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * This works without a provider when the caller already has a presenter; a null argument leaves
   * the field null.
   */
  public static void injectMPresenter(FastLoginActivity instance, FastLoginPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
