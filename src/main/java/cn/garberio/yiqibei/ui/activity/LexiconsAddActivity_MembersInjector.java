/*
 * Sets a LexiconsAddActivity's mPresenter: injectMembers takes one LexiconsAddPresenter from the
 * stored provider and passes it to the static injectMPresenter, which writes the field.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.LexiconsAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LexiconsAddActivity_MembersInjector implements MembersInjector<LexiconsAddActivity> {
  private final Provider<LexiconsAddPresenter> mPresenterProvider;

  public LexiconsAddActivity_MembersInjector(Provider<LexiconsAddPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LexiconsAddActivity> create(
      Provider<LexiconsAddPresenter> mPresenterProvider) {
    return new LexiconsAddActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LexiconsAddActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It can also be called directly with a presenter and no provider; there is no null check, and
   * the assignment replaces any previous presenter.
   */
  public static void injectMPresenter(LexiconsAddActivity instance,
      LexiconsAddPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
