/*
 * Sets a BadgesActivity's mPresenter: injectMembers asks the stored provider for a
 * BadgesPresenter, and the static injectMPresenter assigns that value to the field.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.BadgesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BadgesActivity_MembersInjector implements MembersInjector<BadgesActivity> {
  private final Provider<BadgesPresenter> mPresenterProvider;

  public BadgesActivity_MembersInjector(Provider<BadgesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BadgesActivity> create(
      Provider<BadgesPresenter> mPresenterProvider) {
    return new BadgesActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BadgesActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Callers that already hold a presenter can use this directly without a provider; there is no
   * null check and any previous value is replaced.
   */
  public static void injectMPresenter(BadgesActivity instance, BadgesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
